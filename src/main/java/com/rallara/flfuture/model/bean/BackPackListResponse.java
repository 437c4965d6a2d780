/*
 * Response wrapper that adds a list of BackPackListItemDetail entries, held in result, to the
 * fields inherited from BaseBean.
 */
package com.rallara.flfuture.model.bean;

import java.util.ArrayList;

public class BackPackListResponse extends BaseBean {
    private static final long serialVersionUID = 1L;
    private ArrayList<BackPackListItemDetail> result;

    public ArrayList<BackPackListItemDetail> getResult() {
        return result;
    }

    public void setResult(ArrayList<BackPackListItemDetail> result) {
        this.result = result;
    }
}
