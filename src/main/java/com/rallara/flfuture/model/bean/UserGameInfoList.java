/*
 * Splits user game entries into two separate lists, up and down, plus an infotype string. The
 * getters return the lists as stored, so either one may be null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserGameInfoList implements Serializable {
	private static final long serialVersionUID = 4813610547965645769L;

	private ArrayList<UserGameInfo> up;
	private ArrayList<UserGameInfo> down;
	
	private String infotype;
	
	public void setInfotype(String pInfotype) {
		infotype = pInfotype;
	}
	
	public String getInfotype() {
		return infotype;
	}
	
	public void setUp(ArrayList<UserGameInfo> pUp) {
		up = pUp;
	}
	
	public ArrayList<UserGameInfo> getUp() {
		return up;
	}
	
	public void setDown(ArrayList<UserGameInfo> pDown) {
		down = pDown;
	}
	
	public ArrayList<UserGameInfo> getDown() {
		return down;
	}
}
