package com.rallara.flfuture.model.bean;

public class SignInResponse extends BaseBean{

	private static final long serialVersionUID = 582213037030150169L;
	
	private SignInInfoBean result;

	public void setResult(SignInInfoBean result) {
		this.result = result;
	}

	/**
	 * Never returns null: a missing result becomes a new SignInInfoBean, which is then kept.
	 */
	public SignInInfoBean getResult() {
		if(result == null){
			result = new SignInInfoBean();
		}
		return result;
	}
	
}
