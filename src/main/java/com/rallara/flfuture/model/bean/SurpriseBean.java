/*
 * Serializable record with public fields: strings default to null and isbackpack to 0.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class SurpriseBean implements Serializable{

	private static final long serialVersionUID = -6006675151989914055L;
	
	public String name;
	public int isbackpack;
	public String images;
	public String content;
	
}
