/*
 * Holds what a share dialog shows, text, url and a Bitmap, plus thread or activity ids, as plain
 * fields with getters and setters.
 */
package com.rallara.flfuture.model.share;

import android.graphics.Bitmap;

/**
 * 微博、微信分享对话框的内容：文字、链接、图片，以及帖子或活动的编号
 */
public class SinaShareInfo {

	private String shareText;
	private String url;
	/**
	 * The setter stores the Bitmap reference itself; recycling that bitmap elsewhere, as
	 * Util.bmpToByteArray does with needRecycle, leaves this field pointing at a recycled bitmap.
	 */
	private Bitmap mBitmap;
	private String fid;
	private String tid;
	private String actid;

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareText() {
		return shareText;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFid() {
		return fid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public String getActid() {
		return actid;
	}
}
