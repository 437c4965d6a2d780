/*
 * Serializable honor record exposed as public string fields. Each field starts as an empty string
 * rather than null, so reads need no null check unless a field is later set to null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class UserHonor implements Serializable
{

	private static final long serialVersionUID = 1L;

	public String type = "";

	public String status = "";

	public String uuid = "";

	public String validity = "";

	public String honorurlmiddle = "";

	public String honorurlbig = "";

	public String fid = "";

	public String honorid = "";

	public String honoriconmiddle = "";

	public String honoriconbig = "";

	public String iseffect = "";

	public String honorname = "";

	public String honordescription = "";

	public String honorurl = "";

	public String honoricon = "";
	
	public String tips ="";
	
	public String tipsvalue ="";
	public String honorgray ="";

}
