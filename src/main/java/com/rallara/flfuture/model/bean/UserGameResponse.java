/*
 * Response wrapper whose result is a UserGameInfoList holding the up and down game lists. It is
 * null until set.
 */
package com.rallara.flfuture.model.bean;

public class UserGameResponse extends BaseBean {
	private static final long serialVersionUID = -7024218649327917031L;

	private UserGameInfoList result;
	
	public void setResult(UserGameInfoList pResult) {
		result = pResult;
	}
	
	public UserGameInfoList getResult() {
		return result;
	}
	
}
