package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定用户推送Token,第三方平台在登陆时发起推送绑定请求。
 * 
 * 
 */
public class RegistUserTokenRequest extends FlRequestBase {

	public RegistUserTokenRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "member/registUserToken";
	}

	/**
	 * 用户注册推送服务时传进来的字符串
	 */
	public String token = "";

	public String devicetype = "1";

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// Sends the push token and the devicetype (default "1"). token defaults to "", so its
			// key is present even when unset.
			__jsonobject.put("token", token);
			__jsonobject.put("devicetype", devicetype);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
