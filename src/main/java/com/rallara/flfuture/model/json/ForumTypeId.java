package com.rallara.flfuture.model.json;

/**
 * One thread category of a forum: its id and display name.
 */
public class ForumTypeId {

	private String typeid;
	private String name;

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
