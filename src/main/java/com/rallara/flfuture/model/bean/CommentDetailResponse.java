/*
 * Response wrapper whose getResult never returns null: a missing result is replaced by an empty
 * CommentDetailList, which is stored and reused on later calls.
 */
package com.rallara.flfuture.model.bean;

public class CommentDetailResponse extends BaseBean {

    private static final long serialVersionUID = 582213037030150169L;

    private CommentDetailList result;

    public void setResult(CommentDetailList result) {
        this.result = result;
    }

    public CommentDetailList getResult() {
        if (null == result) {
            result = new CommentDetailList();
        }
        return result;
    }
}
