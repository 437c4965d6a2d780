/*
 * Holds one private letter's sender flag, text and avatar url as strings, each null until set.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * One private letter; isown is "1" for letters the user sent.
 */
public class MessageDiscussItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text; test it with "1".equals(getIsown()), which also treats null as not own.
	 */
	private String isown;
	private String message;
	private String authoravatar;

	public void setIsown(String isown) {
		this.isown = isown;
	}

	public String getIsown() {
		return isown;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setAuthoravatar(String authoravatar) {
		this.authoravatar = authoravatar;
	}

	public String getAuthoravatar() {
		return authoravatar;
	}
}
