/*
 * Holds the ret and tips strings of a mobile-binding reply, and isBindSuccess turns ret into a
 * boolean.
 */
package com.rallara.flfuture.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BindMobileResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ret; //是否绑定成功 1-绑定成功，0-绑定失败

    private String tips; //提示信息

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return ret;
    }

    /**
     * True only when ret is exactly "1"; null, empty or any other value such as "0" gives false.
     */
    public boolean isBindSuccess(){
        return !TextUtils.isEmpty(getRet()) && null != getRet() && getRet().equals("1");
    }

}
