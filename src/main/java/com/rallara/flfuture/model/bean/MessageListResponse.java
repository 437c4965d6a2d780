/*
 * Adds one page of message rows to the code and tips inherited from BaseBean.
 */
package com.rallara.flfuture.model.bean;

import java.util.ArrayList;

/**
 * Check isSuccess() before reading result, which may be null.
 */
public class MessageListResponse extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Message rows of one page; null until set.
	 */
	private ArrayList<MessageListItemDetail> result;

	public void setResult(ArrayList<MessageListItemDetail> result) {
		this.result = result;
	}

	public ArrayList<MessageListItemDetail> getResult() {
		return result;
	}
}
