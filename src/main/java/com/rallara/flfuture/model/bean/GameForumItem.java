/*
 * Carries one game forum row of the home list: ids, names, picture and website links, post and
 * user counts, status texts and the linked activity. Each value is stored exactly as the string
 * the server sent and is reached through a plain getter and setter pair. isBlank is the one public
 * field and has no accessor; none of the setters touch it.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * One game forum on the home list. Every value stays the string received; status fields are
 * compared as text, e.g. checkIn "1" once signed in today.
 */
public class GameForumItem implements Serializable {

	/**
	 * Fixed serial version id, the same value the other beans here use.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The ids are kept as text, so comparisons must use equals rather than ==, and leading zeros
	 * or spaces stay as received.
	 */
	private String forumid;
	private String forumname;
	private String gameid;
	private String forumpicurl;
	private String sdkname;
	private String website;
	/**
	 * todayposts, posts and gameUserCount are counts held as strings; any arithmetic needs parsing
	 * first, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String todayposts;
	private String posts;
	private String gameUserCount;
	/**
	 * Kept as text in whatever form the server sends; nothing here parses it into a date.
	 */
	private String statLastTime;
	private String forumStatus;
	private String forumContent;
	/**
	 * Compare as "1".equals(getCheckIn()), which also treats a null value as not signed in.
	 */
	private String checkIn;
	private String itemid;
	/**
	 * itemidStatus and itemidStatusShow are independent fields; setting one never changes the
	 * other.
	 */
	private String itemidStatus;
	private String itemidStatusShow;
	private String aid;
	private String acType;
	private String acImage;

	/**
	 * Marks the placeholder row of an empty list; not part of the server data.
	 */
	public boolean isBlank;

	public void setForumid(String forumid) {
		this.forumid = forumid;
	}

	public String getForumid() {
		return forumid;
	}

	public void setForumname(String forumname) {
		this.forumname = forumname;
	}

	public String getForumname() {
		return forumname;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getGameid() {
		return gameid;
	}

	public void setForumpicurl(String forumpicurl) {
		this.forumpicurl = forumpicurl;
	}

	public String getForumpicurl() {
		return forumpicurl;
	}

	public void setSdkname(String sdkname) {
		this.sdkname = sdkname;
	}

	public String getSdkname() {
		return sdkname;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}

	public String getTodayposts() {
		return todayposts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getPosts() {
		return posts;
	}

	public void setGameUserCount(String gameUserCount) {
		this.gameUserCount = gameUserCount;
	}

	public String getGameUserCount() {
		return gameUserCount;
	}

	public void setStatLastTime(String statLastTime) {
		this.statLastTime = statLastTime;
	}

	public String getStatLastTime() {
		return statLastTime;
	}

	public void setForumStatus(String forumStatus) {
		this.forumStatus = forumStatus;
	}

	public String getForumStatus() {
		return forumStatus;
	}

	public void setForumContent(String forumContent) {
		this.forumContent = forumContent;
	}

	public String getForumContent() {
		return forumContent;
	}

	/**
	 * Setters accept any string, null included, without checks.
	 */
	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckIn() {
		return checkIn;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemidStatus(String itemidStatus) {
		this.itemidStatus = itemidStatus;
	}

	public String getItemidStatus() {
		return itemidStatus;
	}

	public void setItemidStatusShow(String itemidStatusShow) {
		this.itemidStatusShow = itemidStatusShow;
	}

	public String getItemidStatusShow() {
		return itemidStatusShow;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAid() {
		return aid;
	}

	public void setAcType(String acType) {
		this.acType = acType;
	}

	public String getAcType() {
		return acType;
	}

	public void setAcImage(String acImage) {
		this.acImage = acImage;
	}

	public String getAcImage() {
		return acImage;
	}
}
