package com.rallara.flfuture.model.bean;

/**
 * Medal given after the avatar upload; result is null when none was given.
 */
public class NewUserHonorBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private UserHonorResponse result;

	public void setResult(UserHonorResponse result) {
		this.result = result;
	}

	public UserHonorResponse getResult() {
		return result;
	}
}
