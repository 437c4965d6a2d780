/*
 * Serializable game push setting: three public string fields, each defaulting to "0".
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class PushSettingGame implements Serializable{
	
	private static final long serialVersionUID = 7805460075818273837L;
	
	public String gameID="0";
	public String gameName="0";
	public String gameSwitch="0";
}
