package com.rallara.flfuture.model.push;

import java.io.Serializable;

/**
 * Serializable so it can travel as the "pushMessage" intent extra. Most fields default to "", but
 * tid, fid, pid and platName stay null when the payload omits them.
 */
public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 内容
	 */
	public String content = "";

	/**
	 * 图片链接
	 */
	public String picUrl = "";

	public String pushid = "";

	/**
	 * 标题
	 */
	public String title = "";

	public String forward = "";

	/**
	 * 铃声不做处理
	 */
	public String sound = "";

	/**
	 * 跳转类型 openApp 打开应用 openGame 进入游戏（通过游戏包名判断，如果本地安装该游戏，则启动，否则打开游戏地址）
	 * openWebview 进入网页 openTiezi 进入帖子详情
	 */
	public String openType="";

	/**
	 * 活动通知，开服通知，礼包通知，福利通知
	 */
	public String tieziType="";
	
	/**
	 * 游戏ID
	 */
	public String gameId="";

	/**
	 * 游戏包名
	 */
	public String gamePackageName="";
	
	/**
	 * 游戏地址
	 */
	public String gameUrl="";
	
	/**
	 * webview地址
	 */
	public String webviewUrl="";
	/**
	 * 帖子id
	 */
	public String tid;
	
	/**
	 * 版块id
	 */
	public String fid;

	public String pid;
	
	/**
	 * 板块名
	 */
	public String platName;
	
}
