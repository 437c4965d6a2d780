/*
 * Serializable holder of per-game user data carried in GuideForumResponse. Every field is a String
 * with a plain getter and setter, so numeric values such as counts, days and times must be parsed
 * by the reader.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class GuideInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The fields have no access modifier, so classes in this package can read and write them
	 * directly without the setters.
	 */
	String gameOrder;
	String loginTime;
	String gamename;
	String isShowMyself;
	String activeTime;
	String gameUserCount;
	String countDays;
	String uuid;
	String gameid;
	String gameCounts;
	String gameStartTime;
	String isSanGuo;

	/**
	 * Stored apart from gameUserCount; the two count fields are set and returned independently.
	 */
	public String getGameCounts() {
		return gameCounts;
	}

	public void setGameCounts(String gameCounts) {
		this.gameCounts = gameCounts;
	}

	public String getGameStartTime() {
		return gameStartTime;
	}

	public void setGameStartTime(String gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	public String getIsSanGuo() {
		return isSanGuo;
	}

	public void setIsSanGuo(String isSanGuo) {
		this.isSanGuo = isSanGuo;
	}

	/**
	 * 游戏名称
	 */

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	/**
	 * 游戏排名
	 */

	public String getGameOrder() {
		return gameOrder;
	}

	public void setGameOrder(String gameOrder) {
		this.gameOrder = gameOrder;
	}

	/**
	 * Returned as the raw string; no time format is checked here.
	 */
	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getIsShowMyself() {
		return isShowMyself;
	}

	public void setIsShowMyself(String isShowMyself) {
		this.isShowMyself = isShowMyself;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public String getGameUserCount() {
		return gameUserCount;
	}

	public void setGameUserCount(String gameUserCount) {
		this.gameUserCount = gameUserCount;
	}

	/**
	 * Raw string; a missing value comes back as null, not "0".
	 */
	public String getCountDays() {
		return countDays;
	}

	public void setCountDays(String countDays) {
		this.countDays = countDays;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
}
