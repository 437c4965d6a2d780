/*
 * Groups a list of UserHonorData entries with two top-level strings, toptips and toptipsvalue.
 * getHonors returns the list as stored, so it is null when never set.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserHonorsData implements Serializable {
	private static final long serialVersionUID = 9031431501399519942L;

	private ArrayList<UserHonorData> honors;
	
	private String toptipsvalue;
	
	private String toptips;
	
	
	public void setToptips(String toptips) {
		this.toptips = toptips;
	}
	
	public String getToptips() {
		return toptips;
	}
	
	public void setToptipsvalue(String toptipsvalue) {
		this.toptipsvalue = toptipsvalue;
	}
	
	public String getToptipsvalue() {
		return toptipsvalue;
	}
	
	public void setHonors(ArrayList<UserHonorData> honors) {
		this.honors = honors;
	}
	
	public ArrayList<UserHonorData> getHonors() {
		return honors;
	}
}
