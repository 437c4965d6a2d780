/*
 * Holds the share texts, icons and links of one activity page as plain strings, each written by
 * its own setter and read back by its getter. It is Serializable with a fixed version id, and it
 * has no logic beyond storing values.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * Share texts and links of an activity page (getAcShare content).
 */
public class ActShareInfo implements Serializable {

	/**
	 * Kept at 1 so serialized forms match across builds; changing it makes earlier serialized
	 * instances fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is null until its setter runs; no getter supplies a default.
	 */
	private String subject;
	private String description;
	private String title;
	private String icon;
	private String weiboicon;
	private String weibourl;
	private String weixinurl;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setWeiboicon(String weiboicon) {
		this.weiboicon = weiboicon;
	}

	public String getWeiboicon() {
		return weiboicon;
	}

	public void setWeibourl(String weibourl) {
		this.weibourl = weibourl;
	}

	public String getWeibourl() {
		return weibourl;
	}

	public void setWeixinurl(String weixinurl) {
		this.weixinurl = weixinurl;
	}

	public String getWeixinurl() {
		return weixinurl;
	}
}
