/*
 * Holds a tips string and the user's bound-mobile list; isBind decides from the first entry alone
 * whether a mobile is bound.
 */
package com.rallara.flfuture.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HasBindMobileBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tips; //提示信息

    private ArrayList<MobileInfoBean> userMobile; //用户绑定手机号信息对象

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public void setUserMobile(ArrayList<MobileInfoBean> userMobile) {
        this.userMobile = userMobile;
    }

    public ArrayList<MobileInfoBean> getUserMobile() {
        return userMobile;
    }

    /**
     * True only if the first entry has a non-empty mobile and a bindtime that is neither null nor
     * the literal string "null". Later entries are ignored, an empty list gives false, and a null
     * list throws NullPointerException.
     */
    public boolean isBind(){
        return getUserMobile().isEmpty() ? false : !TextUtils.isEmpty(getUserMobile().get(0).getMobile()) && null!= getUserMobile().get(0).getBindtime() && !getUserMobile().get(0).getBindtime().equals("null");
    }

}
