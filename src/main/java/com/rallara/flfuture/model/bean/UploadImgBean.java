package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Result of an image upload: the url of the stored image.
 */
public class UploadImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageurl;

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getImageurl() {
		return imageurl;
	}
}
