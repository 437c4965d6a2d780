/*
 * Serializable pair of a code string and a NewPackResult; both start null and the getters return
 * them unchanged, with no defaulting.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class NewModelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private NewPackResult result;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setResult(NewPackResult result) {
		this.result = result;
	}
	public NewPackResult getResult() {
		return result;
	}
	
	

}
