/*
 * Serializable bean for one honor entry, with private string fields reached through getter and
 * setter pairs. Unlike UserHonor, its fields have no initial values, so each getter returns null
 * until its setter runs. It adds an order field, and it has none of the fid, iseffect or middle
 * and big icon and URL fields that UserHonor carries.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class UserHonorData implements Serializable {
	private static final long serialVersionUID = 9031431501399519942L;

	
	private String honordescription;
	
	private String honorgray;
	
	/**
	 * Kept as a string, so sorting by it compares text: "10" comes before "9" unless callers parse
	 * it first.
	 */
	private String order;
	
	private String honorid;
	
	private String honoricon;
	
	private String type;
	
	private String honorname;
	
	private String uuid;
	
	private String tipsvalue;
	
	/**
	 * Stored as raw text. No parsing or checking happens here.
	 */
	private String validity;
	
	private String tips;
	
	private String honorurl;
	
	private String status;
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setTips(String tips) {
		this.tips = tips;
	}
	
	public String getTips() {
		return tips;
	}
	
	public void setHonorgray(String honorgray) {
		this.honorgray = honorgray;
	}
	
	public String getHonorgray() {
		return honorgray;
	}
	
	public void setTipsvalue(String tipsvalue) {
		this.tipsvalue = tipsvalue;
	}
	
	public String getTipsvalue() {
		return tipsvalue;
	}
	
	
	public void setOrder(String order) {
		this.order = order;
	}
	
	public String getOrder() {
		return order;
	}
	
	public void setHonoricon(String honoricon) {
		this.honoricon = honoricon;
	}
	
	public String getHonoricon() {
		return honoricon;
	}
	
	public void setHonorname(String honorname) {
		this.honorname = honorname;
	}
	
	public String getHonorname() {
		return honorname;
	}
	
	public void setHonordescription(String honordescription) {
		this.honordescription = honordescription;
	}
	
	public String getHonordescription() {
		return honordescription;
	}
	
	public void setHonorurl(String honorurl) {
		this.honorurl = honorurl;
	}
	
	public String getHonorurl() {
		return honorurl;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public void setValidity(String validity) {
		this.validity = validity;
	}
	
	public String getValidity() {
		return validity;
	}
	
	public void setHonorid(String honorid) {
		this.honorid = honorid;
	}
	
	public String getHonorid() {
		return honorid;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public String getUuid() {
		return uuid;
	}
}
