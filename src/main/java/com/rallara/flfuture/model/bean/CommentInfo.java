/*
 * Holds one comment whose text is raw HTML. getShowMsg caches the tag-free text, and
 * getSpannableString caches a SpannableString built from it. dealCommandAndConvert instead
 * rebuilds the spannable from the parsed tags, keeping text and dropping images, and overwrites
 * that cache. The value getSpannableString returns therefore depends on whether
 * dealCommandAndConvert was called first.
 */
package com.rallara.flfuture.model.bean;

import android.text.SpannableString;

import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.html.HtmlParser;
import com.rallara.flfuture.utils.HTMLSpirit;
import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {
    private static final long serialVersionUID = -3499401894654067177L;
    private String id;

    private String tid;//帖子的tid

    private String pid;

    private String author;//作者名

    private String authorid;//作者id

    private String comment;//帖子内容

    private String dateline;//发帖时间

    /**
     * Transient, so it is rebuilt after deserialization by whichever of getSpannableString or
     * dealCommandAndConvert runs next.
     */
    private transient SpannableString mSpannableString;
    /**
     * Public, non-transient cache of comment with HTML tags removed; null means not yet computed,
     * and setComment does not reset it.
     */
    public String delHtmlMsg;

    private String replyType;

    private String contentid;

    private String fid;//版块ID


    private String Bright;

    public SpannableString getSpannableString() {
        if (null == mSpannableString) {
            // Only fills the cache when it is empty, so a spannable already set by
            // dealCommandAndConvert is returned unchanged.
            mSpannableString = StringUtils.convertNormalStringToSpannableString(getShowMsg());
        }
        return mSpannableString;
    }

    public String getShowMsg() {
        if (null == delHtmlMsg) {
            delHtmlMsg = HTMLSpirit.delHTMLTag(comment);
        }
        return delHtmlMsg;
    }

    // 丢弃图片，只拼接文本
    public void dealCommandAndConvert() {

        // Replaces any cached spannable every time it runs and leaves delHtmlMsg untouched, so
        // afterwards getShowMsg and getSpannableString can show different text.
        ArrayList<HtmlItem> aList = new HtmlParser().getAllHtmlTags(comment);
        HtmlItem aHtmlItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeText);
        for (HtmlItem aItem : aList) {
            if (!aItem.isImageType()) {
                // Text items are joined with joinTextNoBrek, not the joinText used in
                // CommentHeaderInfo.getHtmlItems.
                aHtmlItem.joinTextNoBrek(aItem.mText);
            }
        }
        mSpannableString = StringUtils.convertNormalStringToSpannableString(aHtmlItem.mText);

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

    /**
     * Removes only the literal "&nbsp;" entity. dateline must be non-null.
     */
    public String getNormalDateline() {
        return dateline.replace("&nbsp;", "");
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public void setBright(String bright) {
        Bright = bright;
    }

    public String getBright() {
        return Bright;
    }


}
