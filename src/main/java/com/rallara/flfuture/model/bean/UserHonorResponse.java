/*
 * Serializable bean for one honor record whose fields mostly use upper-case names. Each field has
 * a getter and setter that pass the value through with no conversion. It holds a big, middle and
 * plain icon, a gray value, a URL, ids, a name, a description, and the strings type, isShow, order
 * and VALIDITY, all null until set.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class UserHonorResponse implements Serializable {
	private static final long serialVersionUID = -1467968536918271826L;

	/**
	 * Each upper-case field is matched by a getter and setter with the same upper-case suffix,
	 * such as getHONORICONBIG.
	 */
	private String HONORICONBIG;
	private String HONORGRAY;
	private String HONORICONMIDDLE;
	private String HONORICON;
	private String HONORURL;
	private String type;
	/**
	 * Kept as a string. Callers compare or parse it themselves and must handle null when it was
	 * never set.
	 */
	private String isShow;
	private String FID;
	/**
	 * Text ordering applies here too: "10" sorts before "9" unless the value is parsed as a number
	 * first.
	 */
	private String order;
	private String VALIDITY;
	private String HONORID;// 勋章的id
	private String DAIHAO;
	private String HONORNAME;// 名称
	private String HONORDESCRIPTION;// 描述
	
	
	public void setHONORICONBIG(String pHONORICONBIG) {
		HONORICONBIG = pHONORICONBIG;
	}
	
	public String getHONORICONBIG() {
		return HONORICONBIG;
	}
	
	public void setHONORGRAY(String pHONORGRAY) {
		HONORGRAY = pHONORGRAY;
	}
	
	public String getHONORGRAY() {
		return HONORGRAY;
	}
	
	public void setHONORICONMIDDLE(String pHONORICONMIDDLE) {
		HONORICONMIDDLE = pHONORICONMIDDLE;
	}
	
	public String getHONORICONMIDDLE() {
		return HONORICONMIDDLE;
	}
	
	public void setHONORICON(String pHONORICON) {
		HONORICON = pHONORICON;
	}
	
	public String getHONORICON() {
		return HONORICON;
	}
	
	public void setHONORURL(String pHONORURL) {
		HONORURL = pHONORURL;
	}
	
	public String getHONORURL() {
		return HONORURL;
	}
	
	public void setType(String pType) {
		type = pType;
	}
	
	public String getType() {
		return type;
	}
	
	public void setIsShow(String pIsShow) {
		isShow = pIsShow;
	}
	
	public String getIsShow() {
		return isShow;
	}
	
	public void setFID(String pFID) {
		FID = pFID;
	}
	
	public String getFID() {
		return FID;
	}
	
	public void setOrder(String pOrder) {
		order = pOrder;
	}
	
	public String getOrder() {
		return order;
	}
	
	
	public void setVALIDITY(String pVALIDITY) {
		VALIDITY = pVALIDITY;
	}
	
	public String getVALIDITY() {
		return VALIDITY;
	}
	
	public void setHONORID(String pHONORID) {
		HONORID = pHONORID;
	}
	
	public String getHONORID() {
		return HONORID;
	}
	
	public void setDAIHAO(String pDAIHAO) {
		DAIHAO = pDAIHAO;
	}
	
	public String getDAIHAO() {
		return DAIHAO;
	}
	
	public void setHONORNAME(String pHONORNAME) {
		HONORNAME = pHONORNAME;
	}
	
	public String getHONORNAME() {
		return HONORNAME;
	}
	
	public void setHONORDESCRIPTION(String pHONORDESCRIPTION) {
		HONORDESCRIPTION = pHONORDESCRIPTION;
	}
	
	public String getHONORDESCRIPTION() {
		return HONORDESCRIPTION;
	}
}
