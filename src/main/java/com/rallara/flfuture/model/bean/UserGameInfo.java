/*
 * Serializable bean of strings for one game entry of a user: ids, a last stat time, a user count,
 * a day count, a login time, and a forum name and picture. Each field has a plain getter and
 * setter with no parsing or defaults, so each value stays a raw string and is null until set.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class UserGameInfo implements Serializable {
	private static final long serialVersionUID = -3846317059271424303L;

	private String uuid;
	
	private String gameid;
	
	private String statLastTime;
	
	/**
	 * The count is stored as text. Callers must parse it themselves and handle null or non-numeric
	 * values.
	 */
	private String gameUserCount;
	
	private String countDays;
	
	private String loginTime;

	private String forumpicurl;
	
	private String forumname;
	
	public void setUuid(String pUuid) {
		uuid = pUuid;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setGameid(String pGameid) {
		gameid = pGameid;
	}
	
	public String getGameid() {
		return gameid;
	}
	
	public void setStatLastTime(String pStatLastTime) {
		statLastTime = pStatLastTime;
	}
	
	public String getStatLastTime() {
		return statLastTime;
	}
	
	public void setGameUserCount(String pGameUserCount) {
		gameUserCount = pGameUserCount;
	}
	
	public String getGameUserCount() {
		return gameUserCount;
	}
	
	public void setCountDays(String pCountDays) {
		countDays = pCountDays;
	}
	
	public String getCountDays() {
		return countDays;
	}
	
	public void setLoginTime(String pLoginTime) {
		loginTime = pLoginTime;
	}
	
	public String getLoginTime() {
		return loginTime;
	}
	
	public void setForumpicurl(String forumpicurl) {
		this.forumpicurl = forumpicurl;
	}
	
	public String getForumpicurl() {
		return forumpicurl;
	}
	
	public void setForumname(String forumname) {
		this.forumname = forumname;
	}
	
	public String getForumname() {
		return forumname;
	}
}
