/*
 * Serializable send result with tips and ret strings; isSendSuccess derives success from ret.
 */
package com.rallara.flfuture.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RequsetSendMessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tips;
	private String ret;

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
	 * True only for a non-empty ret other than "0": null, "" and "0" give false, "1" gives true.
	 */
	public boolean isSendSuccess(){
		if(TextUtils.isEmpty(getRet()) || getRet() == null || getRet().equals("0")){
			return false;
		}else{
			return true;
		}
	}
}
