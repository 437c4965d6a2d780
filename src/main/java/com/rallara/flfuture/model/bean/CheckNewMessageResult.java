/*
 * Holds three unread flags, for letters, notifications and replies, as strings with plain getters
 * and setters.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;

public class CheckNewMessageResult implements Serializable{
    private static final long serialVersionUID = -4974586054082931581L;

    private String newletter;//int 未读短消息 1, 为空则没有新短信

    /**
     * Stored as a String although the value is an int, so a reader has to parse it and handle
     * null.
     */
    private String newnotify;//int 未读通知 1

    /**
     * Same as the two fields above: a numeric flag kept as a String, which may be null.
     */
    private String newreply;//int 回帖未读列表 1

    public void setNewletter(String newletter) {
        this.newletter = newletter;
    }

    public String getNewletter() {
        return newletter;
    }

    public void setNewnotify(String newnotify) {
        this.newnotify = newnotify;
    }

    public String getNewnotify() {
        return newnotify;
    }

    public void setNewreply(String newreply) {
        this.newreply = newreply;
    }

    public String getNewreply() {
        return newreply;
    }

}
