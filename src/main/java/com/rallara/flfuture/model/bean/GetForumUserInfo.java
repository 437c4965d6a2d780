package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Forum user of the logged-in account (getfid.json userinfo).
 */
public class GetForumUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
