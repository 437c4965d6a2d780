/*
 * Request for action member/removeUserToken, carrying only the uuid field.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 注销绑定,第三方平台退出登陆时会收到消息推送的通知
 * 
 * 
 */
public class LogoutUserTokenRequest extends FlRequestBase {

	public LogoutUserTokenRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "member/removeUserToken";
	}

	/**
	 * 用户uuid
	 */
	public String uuid = "";

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// uuid defaults to the empty string rather than null. The uuid key is therefore always
			// present in the body, and it is empty if the caller never set it.
			__jsonobject.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}

}
