/*
 * Serializable sign-in and prize record whose fields are public and initialised to "" or 0. An
 * unset field therefore reads empty rather than null; null appears only if a setter or a direct
 * assignment stores it. The getters and setters are plain pass-throughs with no checks, so reading
 * a field directly or through its accessor gives the same result.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class SignInInfoBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Because they start as "", these fields are non-null unless null is assigned, so comparing or
	 * displaying them needs no null check.
	 */
	public String id="";
	public String signNo = "";
	public String fid = "";
	public String startTime = "";
	public String endTime = "";
	public String PrizePic = "";
	public String PrizeTitle = "";
	public String PrizeNum = "";
	public String PrizeExplain = "";
	public String PrizeVIP = "";
	public String PrizeVIPtimes = "";
	/**
	 * Both int fields default to 0 and are stored as given, with no range check.
	 */
	public int already = 0;
	public int PrizeStatus = 0;
	/**
	 * Has a getter but no setter, so it changes only through direct assignment to this public
	 * field.
	 */
	public String Backpack="";
	
	public String getBackpack(){
		return Backpack;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}
	public String getSignNo() {
		return signNo;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFid() {
		return fid;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setPrizePic(String prizePic) {
		PrizePic = prizePic;
	}
	public String getPrizePic() {
		return PrizePic;
	}
	public void setPrizeTitle(String prizeTitle) {
		PrizeTitle = prizeTitle;
	}
	public String getPrizeTitle() {
		return PrizeTitle;
	}
	public void setPrizeNum(String prizeNum) {
		PrizeNum = prizeNum;
	}
	public String getPrizeNum() {
		return PrizeNum;
	}
	public void setPrizeExplain(String prizeExplain) {
		PrizeExplain = prizeExplain;
	}
	public String getPrizeExplain() {
		return PrizeExplain;
	}
	public void setPrizeVIP(String prizeVIP) {
		PrizeVIP = prizeVIP;
	}
	public String getPrizeVIP() {
		return PrizeVIP;
	}
	public void setPrizeVIPtimes(String prizeVIPtimes) {
		PrizeVIPtimes = prizeVIPtimes;
	}
	public String getPrizeVIPtimes() {
		return PrizeVIPtimes;
	}
	public void setAlready(int already) {
		this.already = already;
	}
	public int getAlready() {
		return already;
	}
	public int getPrizeStatus() {
		return PrizeStatus;
	}
	public void setPrizeStatus(int prizeStatus) {
		PrizeStatus = prizeStatus;
	}
	
}
