package com.rallara.flfuture.model.bean;

public class SignInResponse extends BaseBean{

	private static final long serialVersionUID = 582213037030150169L;
	
	private SignInInfo result;

	public void setResult(SignInInfo result) {
		this.result = result;
	}

	/**
	 * Never returns null: a missing result becomes a new SignInInfo, which is then kept.
	 */
	public SignInInfo getResult() {
		if(result == null){
			result = new SignInInfo();
		}
		return result;
	}
	
}
