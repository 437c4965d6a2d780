/*
 * Serializable record of four strings (forum_user_id, fl_user_id, mobile, bindtime), each with a
 * plain getter and setter; nothing is defaulted or checked, so unset fields read null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class MobileInfoBean implements Serializable {

	/**
	 * Fixed value; changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String forum_user_id;
	private String fl_user_id;
	private String mobile;
	private String bindtime;

	public void setForum_user_id(String forum_user_id) {
		this.forum_user_id = forum_user_id;
	}

	public String getForum_user_id() {
		return forum_user_id;
	}

	public void setFl_user_id(String fl_user_id) {
		this.fl_user_id = fl_user_id;
	}

	public String getFl_user_id() {
		return fl_user_id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setBindtime(String bindtime) {
		this.bindtime = bindtime;
	}

	public String getBindtime() {
		return bindtime;
	}

}
