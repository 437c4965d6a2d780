/*
 * Holds the header post of a comment thread. message is raw HTML, and four views derived from it
 * are built on first use and cached: the tag-free text, a SpannableString made from that text, a
 * list of content items, and a list of image URLs. None of these caches is cleared by setMessage,
 * so the message must be set before the first call to getShowMsg, getSpannableString, getHtmlItems
 * or getAllImages. getHonorIcon trims the stored icon list to at most three entries.
 */
package com.rallara.flfuture.model.bean;

import android.text.SpannableString;

import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.html.HtmlParser;
import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentHeaderInfo implements Serializable{
    private static final long serialVersionUID = 9053594117929433748L;
    private String tid;//帖子的tid

    private String pid;

    private String author;//作者名

    private String authorid;//作者id

    private String message;//帖子内容

    private String dateline;//发帖时间

    private String position;

    /**
     * Transient, so it is dropped on serialization and rebuilt from getShowMsg on the next
     * getSpannableString call.
     */
    private transient SpannableString mSpannableString;
    /**
     * Public cache of message with HTML tags removed; null means not yet computed. It is not
     * transient, so a serialized copy keeps it.
     */
    public String delHtmlMsg;

    private String replyType;

    private String authoravatar;

    private String contentid;

    private String fid;//版块ID

    private String fluuid;

    private String UserLv;

    private String UserGroupId;

    public String getUserLv() {
        return UserLv;
    }

    public void setUserLv(String userLv) {
        UserLv = userLv;
    }

    public String getUserGroupId() {
        return UserGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        UserGroupId = userGroupId;
    }

    /**
     * Cache for getAllImages; null until the first call.
     */
    public ArrayList<String> mImages;

    /**
     * Cache for getHtmlItems; null until the first call.
     */
    public ArrayList<HtmlItem> mContent;

    public SpannableString getSpannableString(){
        if(null == mSpannableString){
            // Built from getShowMsg, so it also fixes the tag-free text cache as a side effect.
            mSpannableString =  StringUtils.convertNormalStringToSpannableString(getShowMsg());
        }
        return mSpannableString;
    }

    public String getShowMsg() {
        if (null == delHtmlMsg) {
            // Computed once from message; later setMessage calls do not refresh it.
            delHtmlMsg = HTMLSpirit.delHTMLTag(message);
        }
        return delHtmlMsg;
    }

    // 连续的文本合并为一项，图片单独成项
    public ArrayList<HtmlItem> getHtmlItems(){
        // Example: parsed items [text A, text B, image X, text C] give [text AB, image X, text C].
        // An image at the start gets an empty text item before it, and a text item is always
        // appended last, so the list is never empty.
        if(null == mContent){
            mContent = new ArrayList<HtmlItem>();
            ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(message);
            HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
            for(HtmlItem aItem : aList){
                if(aItem.isImageType()){
                    // The text run collected so far is converted and stored before the image,
                    // which keeps the order the items had in the message.
                    aHtmlItem.conVert2SpannableString();
                    mContent.add(aHtmlItem);
                    // A fresh text item is started so that text after the image does not merge
                    // with text before it.
                    aHtmlItem =  new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
                    mContent.add(aItem);
                }else{
                    aHtmlItem.joinText(aItem.mText);
                }
            }
            // Flushes the last text run; it is added even when empty.
            aHtmlItem.conVert2SpannableString();
            mContent.add(aHtmlItem);
        }
        return mContent;
    }

    public ArrayList<String> getAllImages() {
        if(null == mImages){
            // Parsed once from message and cached; later message changes are not seen.
            mImages = new HtmlParser().getAllHtmlImgs(message);
        }
        return mImages;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDateline() {
        return dateline;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setAuthoravatar(String authoravatar) {
        this.authoravatar = authoravatar;
    }

    public String getAuthoravatar() {
        return authoravatar;
    }

    /**
     * Removes only the literal "&nbsp;" entity. dateline must be non-null.
     */
    public String getNormalDateline(){
        return dateline.replace("&nbsp;","");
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

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public String getFluuid() {
        return fluuid;
    }

    public void setFluuid(String fluuid) {
        this.fluuid = fluuid;
    }
    
    private ArrayList<HonorIdUrl> HonorIcon;

	public void setHonorIcon(ArrayList<HonorIdUrl> honorIcon) {
		HonorIcon = honorIcon;
	}

	// 最多保留前3个荣誉图标
	public ArrayList<HonorIdUrl> getHonorIcon() {
		// Trims the stored list itself, not a copy, so icons after the third are dropped for good.
		// For example, five icons become the first three, and a null list becomes an empty list
		// that is kept.
		if(null == HonorIcon){
			HonorIcon = new ArrayList<HonorIdUrl>();
		}
		if(HonorIcon.size()>3){
			// The first three are copied aside before clear, because clearing first would lose
			// them.
			ArrayList<HonorIdUrl> tempArrayList = new ArrayList<HonorIdUrl>();
			tempArrayList.add(HonorIcon.get(0));
			tempArrayList.add(HonorIcon.get(1));
			tempArrayList.add(HonorIcon.get(2));
			HonorIcon.clear();
			HonorIcon.addAll(tempArrayList);
		}
		return HonorIcon;
	}

}
