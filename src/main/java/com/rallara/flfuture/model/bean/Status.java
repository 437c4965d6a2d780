/*
 * Serializable holder of three public string fields, each defaulting to an empty string.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class Status implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tips = "";
	public String numberInfo = "";
	public String again="";
	
}
