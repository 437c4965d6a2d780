/*
 * Holds one prize entry as a serializable bean whose fields are almost all strings, plus one
 * numeric countdown. The countdown is set once with setDiffSecond and then lowered by one on each
 * subDiffSecond call, stopping at zero. Most fields are read and written through plain getters and
 * setters. Two pairs of fields differ only in letter case, Fid/fid and PrizeID/prizeid, and each
 * field of a pair keeps its own value.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class BackPackListItemDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ayycode;
    private String uuid;
    /**
     * The only numeric field; all others, including deadline, are strings that a reader has to
     * parse.
     */
    private long diffSecond;//倒计时用的秒数
    private String Fid;//版块ID
    private String Round;//轮次
    private String Plat;//平台
    private String PrizeID;// 礼品ID
    private String isget;//0可以领取，1已领取，2礼品已领完
    private String sort;//奖品编号
    private String iscountdown;//是否倒计时的 0表示不是 1表示是
    private String deadline;//倒计时时间秒数
    private String AddTime;

    /**
     * Separate from PrizeID: the names differ only in case, and each has its own accessors
     * (getPrizeid/setPrizeid versus getPrizeID/setPrizeID), so a value set through one pair is not
     * seen through the other.
     */
    private String prizeid;
    /**
     * Separate from Fid, with its own accessors getfid/setfid, so writing one leaves the other
     * unchanged.
     */
    private String fid;

    private String androidcode;
    private String prizetype;

    /**
     * No setter for currentTime is declared, so this returns null unless the field is written
     * without one.
     */
    public String getCurrentTime() {
        return currentTime;
    }

    private String currentTime;

    private String prizename;
    private String prizecontent;
    private String tycode;
    private String ioscode;
    private String yycode;
    private String img;
    private String getoktip;
    private String limitcontent;

    private String bpid;

    /**
     * Like currentTime, ayycode has no setter here, so this returns null unless the field is
     * filled without one.
     */
    public String getAyycode() {
        return ayycode;
    }

    public String getBpid() {
        return bpid;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLimitcontent() {
        return limitcontent;
    }

    public void setLimitcontent(String limitcontent) {
        this.limitcontent = limitcontent;
    }

    public String getGetoktip() {
        return getoktip;
    }

    public void setGetoktip(String getoktip) {
        this.getoktip = getoktip;
    }

    public String getAndroidcode() {
        return androidcode;
    }

    public void setAndroidcode(String androidcode) {
        this.androidcode = androidcode;
    }

    /**
     * Stores the value as given, negatives included; only subDiffSecond clamps at zero.
     */
    public void setDiffSecond(long second){
        diffSecond=second;
    }

    public long getDiffSecond(){
        return diffSecond;
    }

    /**
     * Counts the countdown down by one, e.g. 5 becomes 4. At 0 the decrement gives -1 and Math.max
     * brings it back to 0, so calls made after the countdown ends keep it at zero.
     */
    public void subDiffSecond(){
        diffSecond--;
        diffSecond=Math.max(0,diffSecond);
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public String getRound() {
        return Round;
    }

    public void setRound(String round) {
        Round = round;
    }

    public String getPlat() {
        return Plat;
    }

    public void setPlat(String plat) {
        Plat = plat;
    }

    public String getPrizeID() {
        return PrizeID;
    }

    public void setPrizeID(String prizeID) {
        PrizeID = prizeID;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIscountdown() {
        return iscountdown;
    }

    public void setIscountdown(String iscountdown) {
        this.iscountdown = iscountdown;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getPrizeid() {
        return prizeid;
    }

    public void setPrizeid(String prizeid) {
        this.prizeid = prizeid;
    }

    /**
     * Reads the lowercase fid field, not Fid; getFid returns the other one.
     */
    public String getfid() {
        return fid;
    }

    public void setfid(String fid) {
        this.fid = fid;
    }

    public String getPrizetype() {
        return prizetype;
    }

    public void setPrizetype(String prizetype) {
        this.prizetype = prizetype;
    }

    public String getPrizename() {
        return prizename;
    }

    public void setPrizename(String prizename) {
        this.prizename = prizename;
    }

    public String getPrizecontent() {
        return prizecontent;
    }

    public void setPrizecontent(String prizecontent) {
        this.prizecontent = prizecontent;
    }

    public String getTycode() {
        return tycode;
    }

    public void setTycode(String tycode) {
        this.tycode = tycode;
    }

    public String getIoscode() {
        return ioscode;
    }

    public void setIoscode(String ioscode) {
        this.ioscode = ioscode;
    }

    public String getYycode() {
        return yycode;
    }

    public void setYycode(String yycode) {
        this.yycode = yycode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Static accessor for the fixed serialization version, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
