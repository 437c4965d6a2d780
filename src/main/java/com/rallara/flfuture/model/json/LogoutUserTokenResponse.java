/*
 * Reply for member/removeUserToken. fetchData is empty, so this class reads no fields of its own
 * from the reply.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * 
 * 注销绑定,第三方平台退出登陆时会收到消息推送的通知
 * 
 * 
 */
public class LogoutUserTokenResponse extends FlResponseBase {
	public LogoutUserTokenResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {
		
	}

}
