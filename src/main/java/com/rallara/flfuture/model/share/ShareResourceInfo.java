/*
 * Carries the content of one share from ShareInfoProvider to the WeChat sender: text, link,
 * thumbnail and thread ids. fid, tid, gameName and shareType start as empty strings, while
 * description, name and webpageUrl start as null.
 */
package com.rallara.flfuture.model.share;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享封装资源信息
 */
public class ShareResourceInfo implements Serializable {

	private static final long	 serialVersionUID	= 1L;
	
	public String				 description;
	
	public String                name;
	
	public Bitmap                icon;
	
	public String                webpageUrl;
	
	public boolean               isPicture          = false;

	public String                fid                = "";

	public String                tid                = "";
	
	public String                gameName           = "";

	/**
	 * WeixinApi uses this as the prefix of the request transaction id on the webpage paths.
	 */
	public String                shareType          = "";

}
