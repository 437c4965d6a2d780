package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Common envelope of the forum API: code "0" means success, tips is the text to show.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String tips;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTips() {
		return tips;
	}

	public boolean isSuccess() {
		return "0".equals(code);
	}
}
