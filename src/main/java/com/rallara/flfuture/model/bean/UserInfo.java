/*
 * Serializable user record whose public string fields each start as an empty string rather than
 * null, so readers can use them without null checks.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

/**
 * 
 * 用户信息
 *
 */
public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String nickName = "";
	
	public String gender = "";
	
	public String level="";
	
	public String uid = "";
	
	public String userFace = "";
	
	
	
	
}
