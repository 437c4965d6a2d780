/*
 * Holds one forum thread or post as strings and turns its HTML message into forms ready for
 * display. Numeric strings such as displayorder, digest, islouzhu, replies, heats and the two
 * timestamps are parsed only when needed, and a parse failure gives false, the current time or an
 * unchanged value. The message goes through three lazy paths that share state: getShowMsg and
 * getSpannableString give plain text, dealCommandAndConvert gives text without quotes plus an
 * image list, and getHtmlItems gives text and image items in turn. The Spannable caches are
 * transient and are rebuilt on first use. getHtmlItems rewrites message itself, so any path that
 * runs after it sees the filtered HTML.
 */
package com.rallara.flfuture.model.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.html.HtmlParser;
import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ThreadListItemDetail implements Serializable
{
	private static final long serialVersionUID = 1318732212284120100L;
	
	public String hasvoted;
	public String isvote;
	public String isvotefinish;
	public String isvotesingle;
	public String isvoteresultvisible;
	public String votepersoncount;
	public String voteTips;
	
	public ArrayList<VoteInfoData> voteInfo;
	
	private String fid;
	private String tid;// 主题的唯一ID
	private String typeid;
	private String author;// 主题的发表者
	private String subject;// 主题的标题

	private String dateline;
	private String lastpost;// 最后一次回复时间	Unix时间戳
	private String lastposter;// 最后一次回复的用户名
	private String views;// 主题的浏览次数
	private String replies;// 回复数
	private String displayorder;// 1的时候是置顶
	private String digest;// 1的时候是加精
	private String attachment;
	private String heats;
	private String status;
	private String hidden;
	
	private String message;
	/**
	 * Filled by getAllImages or dealCommandAndConvert. isHaveImg reads it without parsing, so it
	 * reports false until one of those has run.
	 */
	public ArrayList<String> mImages;
	/**
	 * Cache for getHtmlItems. Once it is non-null the message is never split again, even if
	 * setMessage changes it.
	 */
	public ArrayList<HtmlItem> mContent;
	/**
	 * getShowMsg copies message here while this is null, so it keeps the message as it was at that
	 * first call.
	 */
	public String delHtmlMsg;
	/**
	 * Set only by dealCommandAndConvert. When the message has several block quotes, the last one
	 * parsed replaces the earlier ones.
	 */
	private ForumQuote mForumQuote;
	private String islouzhu;// 1 表示是楼主
	private String fluuid;
	/**
	 * Transient, so both come back null after serialization, and their getters rebuild them from
	 * the current message or subject on the next call.
	 */
	private transient SpannableString mSpannableString;
	private transient SpannableString mTitleSpanString;
	
	//=============
	private String authoravatar;
	private String position;
	private String first;
	private String comment;
	private String contentid;
	private ArrayList<TitleIcon> TitleIcon;
	private ArrayList<HonorIdUrl> HonorIcon;
	private ArrayList<ImageBean> images;
	private String cmdate;
	private String typeName;
	private String iRecommend;
	private String acDisplay;
	private String acType;
	private String acUrl;
	private String forumname;
	private String forumpicurl;
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	private String pid;

	
	/**
	 * 评论相关
	 */
	private String replyType;
	private ArrayList<ThreadDetailCommentItem> commentList;//评论的list

	private String commentLastCount;//评论的列表最后一个元素的位置
	
	/**
	 * Both are copied from isTop() and isRecomment() only by dealCommand. They stay false until
	 * then and don't follow later changes to displayorder or digest.
	 */
	public boolean isTop;//是否置顶
	public boolean isGoodThread;//是否精华
	public void setTitleIcon(ArrayList<TitleIcon> pTitleIcon) {
		TitleIcon = pTitleIcon;
	}
	
	/**
	 * Creates and stores an empty list on first call when none was set, so callers can add to the
	 * returned list.
	 */
	public ArrayList<TitleIcon> getTitleIcons() 
	{
		if ( TitleIcon == null ) {
			TitleIcon = new ArrayList<TitleIcon>();
		}
		return TitleIcon;
	}
	
	public ArrayList<ImageBean> getImages() {
		return images;
	}
	public void setImages(ArrayList<ImageBean> images) {
		this.images = images;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean flag;
	
	public boolean isBlank;
	
	/**
	 * Built once from getShowMsg and cached. dealCommandAndConvert may later replace the cache
	 * with text that leaves out images and quotes, and whichever runs last wins.
	 */
	public SpannableString getSpannableString() {
		if (mSpannableString == null) {
			mSpannableString = StringUtils
					.convertNormalStringToSpannableString(getShowMsg());
		}
		return mSpannableString;
	}

	/**
	 * True only when islouzhu parses to 1, so "1" and "01" both count. Null, empty or non-numeric
	 * values give false instead of throwing.
	 */
	public boolean isLouzhu() {
		try {
			return Integer.parseInt(islouzhu) == 1;
		} catch (Exception e) {

		}
		return false;
	}

	public String getIslouzhu() {
		return islouzhu;
	}

	public void setIslouzhu(String islouzhu) {
		this.islouzhu = islouzhu;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	
	public void setTypeName(String pTypeName) {
		typeName = pTypeName;
	}
	
	public String getTypeName() {
		return typeName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	private String authorid;
	
	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	/**
	 * Puts the type name in brackets before the subject when the type name is non-empty: "Guide"
	 * and "Tips" give "[Guide]Tips". With a null or empty type name the raw subject is returned,
	 * which may be null.
	 */
	public String getSubject() {
		return TextUtils.isEmpty(getTypeName()) ? subject : "[" + typeName
				+ "]" + subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDateline() {
		return dateline;
	}

	/**
	 * Treats dateline as Unix seconds and returns milliseconds, so "1000" becomes 1000000. A null
	 * or non-numeric value gives the current time.
	 */
	public long getDataLineLong() {
		long time = 0;
		try {
			time = Long.parseLong(getDateline()) * 1000L;
		} catch (Exception e) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	/**
	 * Same conversion as getDataLineLong, but for lastpost, also falling back to the current time
	 * when it can't be parsed.
	 */
	public long getRreplyDataLineLong() {
		long time = 0;
		try {
			time = Long.parseLong(getLastpost()) * 1000L;
		} catch (Exception e) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public String getLastposter() {
		return lastposter;
	}

	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}
	
	private String UserGroupId;
	private String UserLv;
	
	public String getUserGroupId() {
		return UserGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		UserGroupId = userGroupId;
	}

	public String getUserLv() {
		return UserLv;
	}

	public void setUserLv(String userLv) {
		UserLv = userLv;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	/**
	 * Adds one to heats when it parses as an int, so "41" becomes "42". A null or non-numeric
	 * value is left unchanged and the exception is swallowed.
	 */
	public void addOneHeadt() {
		try {
			int lastHeats = Integer.parseInt(heats);
			lastHeats = lastHeats+1;
			heats = String.valueOf(lastHeats);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same as addOneHeadt, but for replies. isNeedAutoRefreshAfaterComment reads the updated
	 * count.
	 */
	public void addOnComment() {
		try {
			int lastReplies = Integer.parseInt(replies);
			lastReplies = lastReplies+1;
			replies = String.valueOf(lastReplies);
		} catch (Exception e) {
		}
	}

	/**
	 * True only when replies parses to a value below 19: "18" gives true and "19" gives false. An
	 * unparseable value gives false.
	 */
	public boolean isNeedAutoRefreshAfaterComment() {
		try {
			int lastReplies = Integer.parseInt(replies);
			return lastReplies < 19;
		} catch (Exception e) {
		}
		return false;
	}
	
	public String getHeats() {
		return heats;
	}

	public void setHeats(String heats) {
		this.heats = heats;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getAuthoravatar() {
		return authoravatar;
	}

	public void setAuthoravatar(String authoravatar) {
		this.authoravatar = authoravatar;
	}

	public String getCmdate() {
		return cmdate;
	}

	public void setCmdate(String pCmdate) {
		cmdate = pCmdate;
	}
	
	
	/**
	 * @desc : 展示用的消息内容，未设置时取原始消息
	 * @return
	 */
	public String getShowMsg(){
		if(delHtmlMsg == null){
			delHtmlMsg = message;
		}
		return delHtmlMsg;
	}
	
	/**
	 * @desc : 这里进行预处理（置顶，精华）
	 */
	public void dealCommand(){
		// Called for its side effect of fixing delHtmlMsg to the current message.
		getShowMsg();
		isTop = isTop();
		isGoodThread = isRecomment();
	}
	
	/**
	 * Returns an empty string when no quote has been found, which is the case until
	 * dealCommandAndConvert runs.
	 */
	public String getQuoteContent(){
		return mForumQuote == null ? "" :mForumQuote.getmQuoteContent();
	}
	
	public String getQuoteUser(){
		return mForumQuote == null ? "" :mForumQuote.getmQuoteUser();
	}
	
	public boolean isQuote(){
		return mForumQuote != null;
	}
	
	/**
	 * Parses message twice, once for image URLs and once for tags. Image items are skipped, block
	 * quotes become mForumQuote, and the text of every other item is joined into one item that
	 * becomes the cached Spannable.
	 */
	public void dealCommandAndConvert(){
		mImages = new HtmlParser().getAllHtmlImgs(message);
		ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(message);
		HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
		for(HtmlItem aItem  : aList){
			if(!aItem.isImageType()){
				if(aItem.isBlackQuote()){
					mForumQuote = new ForumQuote(aItem.mText);
				}else{
					aHtmlItem.joinTextNoBrek(aItem.mText);
				}
			}
		}
		mSpannableString = StringUtils.convertNormalStringToSpannableString(aHtmlItem.mText);
	}
	
	/**
	 * Rebuilds the title cache at once from getSubject, so a type name or subject set after the
	 * first getmTitleSpanString call is picked up.
	 */
	public void dealTitleConvert(){
		mTitleSpanString = StringUtils.convertNormalStringToSpannableString(getSubject());
	}
	
	/**
	 * Parses images only while mImages is null. dealCommandAndConvert always parses again and
	 * overwrites the list.
	 */
	public ArrayList<String> getAllImages(){
		if(mImages == null){
			mImages = new HtmlParser().getAllHtmlImgs(message);
		}
		return mImages;
	}
	
	/**
	 * On first call, passes message through the three HTMLSpirit filters and stores the result
	 * back, then splits it into text runs separated by images. Text A, image I, text B give [A, I,
	 * B]. A message that is only an image gives [empty text, I, empty text].
	 */
	public ArrayList<HtmlItem> getHtmlItems(){
		if(mContent == null){
			mContent = new ArrayList<HtmlItem>();
			message = HTMLSpirit.delHTMLStrongTag(message);
			message = HTMLSpirit.delFontTag(message);
			message = HTMLSpirit.delHideTag(message);
			ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(message);
			HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
			for(HtmlItem aItem  : aList){
				if(aItem.isImageType()){
					// The pending text is converted before it is added, because a fresh item
					// replaces it and it is not touched again.
					aHtmlItem.conVert2SpannableString();
					mContent.add(aHtmlItem);
					aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
					mContent.add(aItem);
				}else{
					aHtmlItem.joinText(aItem.mText);
				}
			}
			// The last text run is added even when empty, so the list always starts and ends with
			// a text item.
			aHtmlItem.conVert2SpannableString();
			mContent.add(aHtmlItem);
		}
		return mContent;
	}
	
	public boolean isHaveImg(){
		return mImages != null && mImages.size() > 0;
	}
	
	/**
	 * True only when displayorder parses to 1. Other numbers, null or non-numeric values give
	 * false.
	 */
	public boolean isTop(){
		try {
			return Integer.parseInt(displayorder) == 1;
		} catch (Exception e) {
			
		}
		return false;
	}

	/**
	 * Same rule as isTop, applied to digest.
	 */
	public boolean isRecomment(){
		try{
			return Integer.parseInt(digest) == 1;
		}catch(Exception e){
			
		}
		return false;
	}
	
	/*=============================
	 * 评论相关内容
	 * =============================*/
	public void setPosition(String pPosition) {
		position = pPosition;
	}
	
	public String getPosition() {
		return position;
	}
	
	public void setFirst(String pFirst) {
		first = pFirst;
	}
	
	public String getFirst() {
		return first;
	}
	
	public void setComment(String pComment) {
		comment = pComment;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setContentid(String pContentid) {
		contentid = pContentid;
	}
	
	public String getContentid() {
		return contentid;
	}
	
	
	public void setReplyType(String pReplyType) {
		replyType = pReplyType;
	}
	
	public String getReplyType() {
		return replyType;
	}
	
	public void setCommentList(ArrayList<ThreadDetailCommentItem> pCommentList) {
		commentList = pCommentList;
	}
	
	/**
	 * Creates an empty list on first call if none was set, so callers can append comments
	 * directly.
	 */
	public ArrayList<ThreadDetailCommentItem> getCommentList() {
		if ( commentList == null ) {
			commentList = new ArrayList<ThreadDetailCommentItem>();
		}
		return commentList;
	}
	
	public void setCommentLastCount(String pCommentLastCount) {
		commentLastCount = pCommentLastCount;
	}
	
	public String getCommentLastCount() {
		return commentLastCount;
	}

	public String getFluuid() {
		return fluuid;
	}

	public void setFluuid(String fluuid) {
		this.fluuid = fluuid;
	}

	/**
	 * Built from getSubject on first call and cached. A later change to the subject or type name
	 * shows only after dealTitleConvert runs.
	 */
	public SpannableString getmTitleSpanString() {
		if (mTitleSpanString == null) {
			mTitleSpanString = StringUtils
					.convertNormalStringToSpannableString(getSubject());
		}
		return mTitleSpanString;
	}
	
	public void setHonorIcon(ArrayList<HonorIdUrl> pHonorIcon) {
		HonorIcon = pHonorIcon;
	}
	
	/**
	 * Trims the stored list in place to its first three entries, so every later caller sees only
	 * three. A null list becomes an empty one.
	 */
	public ArrayList<HonorIdUrl> getHonorIcon() {
		if ( HonorIcon == null ) {
			HonorIcon = new ArrayList<HonorIdUrl>();
		}
		
		// 最多保留前三个勋章
		if (HonorIcon.size() > 3) {
			ArrayList<HonorIdUrl> tempHonorIcons = new ArrayList<HonorIdUrl>();
			tempHonorIcons.add(HonorIcon.get(0));
			tempHonorIcons.add(HonorIcon.get(1));
			tempHonorIcons.add(HonorIcon.get(2));
			
			HonorIcon.clear();
			HonorIcon.addAll(tempHonorIcons);
		}
		
		return HonorIcon;
	}
	
	public void setiRecommend(String pIRecommend) {
		iRecommend = pIRecommend;
	}
	
	public String getiRecommend() {
		return iRecommend;
	}
	
	public String getAcDisplay() {
		return acDisplay;
	}

	public void setAcDisplay(String acDisplay) {
		this.acDisplay = acDisplay;
	}

	public String getAcType() {
		return acType;
	}

	public void setAcType(String acType) {
		this.acType = acType;
	}

	public String getAcUrl() {
		return acUrl;
	}

	public void setAcUrl(String acUrl) {
		this.acUrl = acUrl;
	}
	
	public String getForumpicurl() {
		return forumpicurl;
	}
	
	public String getForumname() {
		return forumname;
	}
}
