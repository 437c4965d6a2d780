package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class ForumQuote implements Serializable {
    private static final long serialVersionUID = 4918131919441385012L;
    private String mQuoteContent;
    private String mQuoteUser;

    public String getmQuoteContent() {
        if(null == mQuoteContent){
            mQuoteContent = "";
        }
        return mQuoteContent;
    }
    public void setmQuoteContent(String mQuoteContent) {
        this.mQuoteContent = mQuoteContent;
    }
    public String getmQuoteUser() {
        if(null == mQuoteUser){
            mQuoteUser = "";
        }
        return mQuoteUser;
    }
    public void setmQuoteUser(String mQuoteUser) {
        this.mQuoteUser = mQuoteUser;
    }

    // 第一行为被引用的用户，其后为引用内容；用户行去掉 [..] 标签
    public ForumQuote(String aOldContent) {
        // Example: "[b]Tom[/b]\r\nhi" gives the user "Tom\r\n" and the content "hi". The user part
        // keeps its line break. A quote without a line break is all content, with an empty user.
        try{
            int aIndex = aOldContent.indexOf("\r\n");
            aIndex = aIndex < 0 ? 0 : aIndex + "\r\n".length();
            String aContent = aOldContent.substring(aIndex,aOldContent.length());
            String aUser = aOldContent.substring(0, aIndex);
            mQuoteContent = aContent;
            // Removes each bracketed tag that holds no nested brackets, such as [b] or [/b].
            mQuoteUser =  aUser.replaceAll("[\\[][^\\[\\]]+[\\]]","");
        }catch(Exception e){
            // On any failure, such as null input, the whole text becomes the content. The user
            // stays null, and its getter turns that into "".
            mQuoteContent = aOldContent;
        }
    }

}
