/*
 * Five string fields, image, title, typeName, type and url, each with a plain getter and setter
 * and null until set; the class is Serializable with a fixed version id.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * One home banner, text ad, strategy or entertainment entry.
 */
public class HomeDataTopAd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;
	private String title;
	private String typeName;
	/**
	 * type and typeName are separate fields with no link kept between them, so each must be set on
	 * its own.
	 */
	private String type;
	private String url;

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
