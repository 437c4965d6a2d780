/*
 * Two independent url strings per image, both null until set; nothing here falls back from one to
 * the other.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * One thread image: thumbnail and full-size url.
 */
public class ImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String small;
	private String big;

	public void setSmall(String small) {
		this.small = small;
	}

	public String getSmall() {
		return small;
	}

	public void setBig(String big) {
		this.big = big;
	}

	public String getBig() {
		return big;
	}
}
