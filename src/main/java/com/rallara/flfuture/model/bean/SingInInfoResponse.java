/*
 * BaseBean response with a SignInInfoBean list; getResult returns the field as is, so it is null
 * until setResult stores a list.
 */
package com.rallara.flfuture.model.bean;

import java.util.ArrayList;

public class SingInInfoResponse extends BaseBean{

	private static final long serialVersionUID = -7932876163841372897L;
	
	private ArrayList<SignInInfoBean> result;

	public void setResult(ArrayList<SignInInfoBean> result) {
		this.result = result;
	}

	public ArrayList<SignInInfoBean> getResult() {
		return result;
	}
	
	
}
