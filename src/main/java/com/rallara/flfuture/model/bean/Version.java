/*
 * Serializable version record whose five public string fields all default to an empty string and
 * are read and written directly.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String version = "";
	
	public String size = "";
	
	public String downloadPrompt =  "";
	
	public String downloadUrl = "";
	
	public String name = "";

	
}
