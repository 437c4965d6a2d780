/*
 * Serializable holder for the icon string and name of one title icon, kept in lists such as those
 * returned by ThreadListItemDetail.getTitleIcons.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class TitleIcon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String icon;
	
	private String name;
	
	public void setIcon(String pIcon) {
		icon = pIcon;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setName(String pName) {
		name = pName;
	}
	
	public String getName() {
		return name;
	}
}
