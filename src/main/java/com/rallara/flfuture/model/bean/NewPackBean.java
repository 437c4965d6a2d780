package com.rallara.flfuture.model.bean;

/**
 * Backpack check: result is "1" when a new item is waiting.
 */
public class NewPackBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String result;

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
