/*
 * Serializable vote record with public string fields that have no initializer, so each one starts
 * as null until it is assigned.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class VoteInfoData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String voteid;
	public String votetitle;
	public String image;
	public String votedcount;
	public String hasvoted;

}
