/*
 * Serializable message entry with many string fields and derived display text. getShowMsg and
 * getNoteContentMsg turn note and noteReContent into plain strings. getSpannableString and
 * getContentSpannableString convert those strings and cache the SpannableString in transient
 * fields, building it only while the cache is null. dealNote and dealReplyContent always overwrite
 * the same caches with text built from parsed HTML items without images, so after either runs the
 * matching getter returns its result. List getters never return null, and getHonorIcon trims the
 * stored list to three entries.
 */
package com.rallara.flfuture.model.bean;

import android.text.SpannableString;

import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.html.HtmlParser;
import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListItemDetail implements Serializable{

	private static final long serialVersionUID = 7994982450484334195L;
	
	private String id;//消息ID

	private String type;//消息类型
	private String isnew;//是否为新消息
	private String uid;//用户ID
	
	private String authorid;//作者ID
	private String author;//作者名称
	private String authoravatar;//作者头像
	private String lastauthoravatar;//作者头像2
	private String note;//消息内容
	private String noteReContent;//消息引用的内容
	private String dateline;//消息时间
	
	private String fid;
	private String tid;
	private String pid;
	private String forumPlateName;//版块的名称
	private String forumName;//论坛名称
	private String contentid;

	private String url;//跳转地址
	
	private String fluuid;
	/**
	 * Capped at three entries by getHonorIcon, which trims this list itself rather than a copy.
	 */
	private ArrayList<HonorIdUrl> HonorIcon;
	private String UserLv;
	private String UserGroupId;
	private ArrayList<TitleIcon> TitleIcon;
	private String contentType;

	private String title;
	
	private String msgfrom;
	private String msgto;
	
	private String msgfromid;
	private String msgtoid;
	
	private String message;
	
	/**
	 * Hold the tag-stripped note and noteReContent, each filled on the first getShowMsg or
	 * getNoteContentMsg call while still null; no getter here returns them.
	 */
	private String delHtmlMsg;
	private String delNoteMsg;
	
	/**
	 * Transient, so not serialized: after deserialization both are null and are rebuilt on the
	 * next getter call.
	 */
	private transient SpannableString mSpannableString;
	private transient SpannableString mContentSpannableString;
	
	public void setTitleIcon(ArrayList<TitleIcon> titleIcon) {
		TitleIcon = titleIcon;
	}
	/**
	 * Creates and stores an empty list when none is set, so the result is never null and edits to
	 * it persist.
	 */
	public ArrayList<TitleIcon> getTitleIcons() {
		if(TitleIcon == null){
			TitleIcon = new ArrayList<TitleIcon>();
		}
		return TitleIcon;
	}
	/**
	 * Builds from getShowMsg only while the cache is null, so a value already set by dealNote is
	 * returned as is.
	 */
	public SpannableString getSpannableString() {
		if(mSpannableString == null){
			mSpannableString = StringUtils.convertNormalStringToSpannableString(getShowMsg());
		}
		return mSpannableString;
	}
	
	/**
	 * Same lazy caching as getSpannableString but over getNoteContentMsg, so noteReContent must be
	 * non-null on the first call.
	 */
	public SpannableString getContentSpannableString() {
		if(mContentSpannableString == null){
			mContentSpannableString = StringUtils.convertNormalStringToSpannableString(getNoteContentMsg());
		}
		return mContentSpannableString;
	}
	
	/**
	 * Returns note with every "&nbsp;" removed, tags kept, e.g. "a&nbsp;b" gives "ab". Throws
	 * NullPointerException when note is null.
	 */
	public String getShowMsg() {
		// delHtmlMsg is filled only on the first call, while still null; the value returned below
		// is recomputed from note on every call.
		if(delHtmlMsg == null){
			delHtmlMsg = HTMLSpirit.delHTMLTag(note);
		}
		return note.replace("&nbsp;", "");
	}
	
	/**
	 * Returns noteReContent with every "&nbsp;" removed, e.g. "x&nbsp;y" gives "xy"; throws
	 * NullPointerException when noteReContent is null.
	 */
	public String getNoteContentMsg() {
		if(delNoteMsg == null){
			delNoteMsg = HTMLSpirit.delHTMLTag(noteReContent);
		}
		return noteReContent.replace("&nbsp;", "");
	}
	
	/**
	 * Parses note into HtmlItems, joins the text of every non-image item through joinTextNoBrek
	 * into one text item and converts it, replacing mSpannableString unconditionally; e.g. items
	 * text "a", an image, text "b" yield the joined text of "a" and "b" with the image dropped.
	 */
	public void dealNote(){
		ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(note);
		HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
		for(HtmlItem aItem : aList){
			if(!aItem.isImageType()){
				aHtmlItem.joinTextNoBrek(aItem.mText);
			}
		}
		mSpannableString = StringUtils.convertNormalStringToSpannableString(aHtmlItem.mText);
	}
	
	/**
	 * Same steps as dealNote over noteReContent, replacing mContentSpannableString.
	 */
	public void dealReplyContent(){
		ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(noteReContent);
		HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
		for(HtmlItem aItem : aList){
			if(!aItem.isImageType()){
				aHtmlItem.joinTextNoBrek(aItem.mText);
			}
		}
		mContentSpannableString = StringUtils.convertNormalStringToSpannableString(aHtmlItem.mText);
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	public String getUserGroupId() {
		return UserGroupId;
	}
	public void setUserGroupId(String userGroupId) {
		UserGroupId = userGroupId;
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
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	
	public void setNoteReContent(String noteReContent){
		this.noteReContent = noteReContent;
	}
	
	public String getNoteReContent(){
		return noteReContent;
	}
	
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getDateline() {
		return dateline;
	}
	/**
	 * dateline must be non-null; e.g. "5&nbsp;min" gives "5min".
	 */
	public String getNormalDateline() {
		return dateline.replace("&nbsp;", "");
	}
	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
	public String getIsnew() {
		return isnew;
	}
	public void setAuthoravatar(String authoravatar) {
		this.authoravatar = authoravatar;
	}
	public String getAuthoravatar() {
		return authoravatar;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * A null type is replaced by "1" and stored, so later reads and serialization see "1".
	 */
	public String getType() {
		if(type == null){
			type = "1";
		}
		return type;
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
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}
	public void setForumPlateName(String forumPlateName) {
		this.forumPlateName = forumPlateName;
	}
	public String getForumPlateName() {
		return forumPlateName;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public String getForumName() {
		return forumName;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public String getContentid() {
		return contentid;
	}
	public String getFluuid() {
		return fluuid;
	}
	public void setFluuid(String fluuid) {
		this.fluuid = fluuid;
	}
	public void setHonorIcon(ArrayList<HonorIdUrl> honorIcon) {
		HonorIcon = honorIcon;
	}
	/**
	 * Null becomes a stored empty list. More than three entries are cut in place to the first
	 * three: e.g. five icons keep indices 0 to 2 and lose the other two. The cut applies to the
	 * stored list and so also to any list passed to setHonorIcon, since it is the same object.
	 */
	public ArrayList<HonorIdUrl> getHonorIcon() {
		if(HonorIcon == null){
			HonorIcon = new ArrayList<HonorIdUrl>();
		}
		if(HonorIcon.size()>3){
			ArrayList<HonorIdUrl> tempArrayList = new ArrayList<HonorIdUrl>();
			tempArrayList.add(HonorIcon.get(0));
			tempArrayList.add(HonorIcon.get(1));
			tempArrayList.add(HonorIcon.get(2));
			HonorIcon.clear();
			HonorIcon.addAll(tempArrayList);
		}
		return HonorIcon;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getContentType() {
		return contentType;
	}
	public String getUserLv() {
		return UserLv;
	}
	public void setUserLv(String userLv) {
		UserLv = userLv;
	}
	public void setLastauthoravatar(String lastauthoravatar) {
		this.lastauthoravatar = lastauthoravatar;
	}
	public String getLastauthoravatar() {
		return lastauthoravatar;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}
	public String getMsgfromid() {
		return msgfromid;
	}
	public void setMsgfromid(String msgfromid) {
		this.msgfromid = msgfromid;
	}
	public String getMsgtoid() {
		return msgtoid;
	}
	public void setMsgtoid(String msgtoid) {
		this.msgtoid = msgtoid;
	}
	public void setMsgto(String msgto) {
		this.msgto = msgto;
	}
	public String getMsgto() {
		return msgto;
	}
	public String getMsgfrom() {
		return msgfrom;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	
	
}
