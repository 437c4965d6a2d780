package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Medal shown beside a user name: its id and icon url.
 */
public class HonorIdUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
