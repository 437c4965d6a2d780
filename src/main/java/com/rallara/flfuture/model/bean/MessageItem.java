/*
 * Serializable message record with public string fields; all but forumPlateName default to "0", so
 * only forumPlateName reads null when unset.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class MessageItem implements Serializable{

	private static final long serialVersionUID = -6346659779673915837L;
	
	public String fid="0";
	public String tid = "0";
	public String pid = "0";
	public String from = "0";
	public String forumPlateName;
	public String replyCnt = "0";//消息总数
	public String contentId = "0";
	
	
}
