/*
 * Wraps one list of UserGameInfo entries. getUserGameList creates and stores an empty list on
 * first call when none was set, so callers never receive null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserGameList implements Serializable {
	private static final long serialVersionUID = 3280904689386704868L;
 
	private ArrayList<UserGameInfo> userGameList;
	
	public void setUserGameList(ArrayList<UserGameInfo> pUserGameList) {
		userGameList = pUserGameList;
	}
	
	public ArrayList<UserGameInfo> getUserGameList() {
		if ( userGameList == null ) {
			userGameList = new ArrayList<UserGameInfo>();
		}
		return userGameList;
	}
}
