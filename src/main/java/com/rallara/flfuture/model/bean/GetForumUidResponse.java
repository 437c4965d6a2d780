/*
 * Response wrapper that carries a GetForumUserInfo in userinfo beside the fields inherited from
 * BaseBean.
 */
package com.rallara.flfuture.model.bean;

public class GetForumUidResponse extends BaseBean{
	
	private static final long serialVersionUID = -4214698979616107481L;

	private GetForumUserInfo userinfo;

	public GetForumUserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(GetForumUserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
