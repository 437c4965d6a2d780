/*
 * Groups the header posts and the comment list of one comment detail reply.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDetailList implements Serializable {
    private static final long serialVersionUID = -7864535650832097356L;
    private ArrayList<CommentHeaderInfo> post;
    private ArrayList<CommentInfo> comment;

    public void setPost(ArrayList<CommentHeaderInfo> post) {
        this.post = post;
    }

    public ArrayList<CommentHeaderInfo> getPost() {
        return post;
    }

    public void setComment(ArrayList<CommentInfo> comment) {
        this.comment = comment;
    }

    public ArrayList<CommentInfo> getComment() {
        // Replaces a null comment list with an empty one and keeps it, so callers can iterate
        // without a null check; getPost has no such guard and may return null.
        if(null == comment){
            comment = new ArrayList<CommentInfo>();
        }
        return comment;
    }

}
