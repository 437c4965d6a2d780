/*
 * Response wrapper that carries a CheckNewMessageResult in result on top of the fields inherited
 * from BaseBean; getResult returns null if none was set.
 */
package com.rallara.flfuture.model.bean;

public class CheckNewMessageResponse extends BaseBean {

    private static final long serialVersionUID = -5355476656037361141L;
    private CheckNewMessageResult result;

    public void setResult(CheckNewMessageResult result) {
        this.result = result;
    }

    public CheckNewMessageResult getResult() {
        return result;
    }

}
