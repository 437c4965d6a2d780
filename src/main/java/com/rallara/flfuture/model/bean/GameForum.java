/*
 * Plain serializable holder of one game forum entry; every field is a public String that starts
 * empty rather than null.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class GameForum implements Serializable{

	private static final long serialVersionUID = 1L;

	public String forumName = "";//游戏论坛——名称 如：《妖神记》论坛
	
	public String icon = "";//游戏icon对应的Url
	
	public String fid = "";//游戏fid
	
	public String lastLoginTime = "";//该用户最后一次登录论坛的时间

    public String newPosts = "";//是否存在新帖

    public String gamePlayerNum = "";//游戏玩家数
}
