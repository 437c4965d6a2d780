/*
 * Serializable thread comment whose display text is derived from comment in two cached steps.
 * getShowMsg strips HTML tags once through HTMLSpirit and stores the result in delHtmlMsg.
 * getSpannableString then converts that text into a SpannableString held in a transient field.
 * Both caches fill only while null, so calling setComment after the first read leaves the
 * displayed text unchanged.
 */
package com.rallara.flfuture.model.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;

public class ThreadDetailCommentItem implements Serializable{

	private static final long serialVersionUID = -5177907322679678923L;
	
	private String id;
	private String tid;
	private String pid;
	private String author;
	private String dateline;
	private String authorid;
	private String comment;
	private String contentid;
	private String replyType;
	private String fid;
	private String islouzhu;

	/**
	 * Transient, so it is rebuilt after deserialization, from delHtmlMsg, which is serialized with
	 * the object.
	 */
	private transient SpannableString mSpannableString;
	
	public SpannableString getSpannableString() {
		if(mSpannableString == null){
			mSpannableString = StringUtils.convertNormalStringToSpannableString(getShowMsg());
		}
		return mSpannableString;
	}
	
	/**
	 * Public and non-transient, so a value assigned directly or restored by deserialization is
	 * returned without recomputation.
	 */
	public String delHtmlMsg;
	public String getShowMsg() {
		if(delHtmlMsg == null){
			delHtmlMsg = HTMLSpirit.delHTMLTag(comment);
		}
		return delHtmlMsg;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTid() {
		return tid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment() {
		return comment;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getDateline() {
		return dateline;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public String getContentid() {
		return contentid;
	}
	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}
	public String getReplyType() {
		return replyType;
	}
	/**
	 * dateline must be non-null; e.g. "2&nbsp;h" gives "2h".
	 */
	public String getNormalDateline() {
		return dateline.replace("&nbsp;", "");
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFid() {
		return fid;
	}
	public void setIslouzhu(String islouzhu) {
		this.islouzhu = islouzhu;
	}
	public String getIslouzhu() {
		// Null or empty becomes "0" and is stored, so the getter never returns null or empty.
		if(TextUtils.isEmpty(islouzhu)){
			islouzhu = "0";
		}
		return islouzhu;
	}
}
