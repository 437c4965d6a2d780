/*
 * Request for action message/getGamePushConfig. getCommandInfo returns null, so this class
 * supplies no command fields.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONObject;

/***
 * 推送设置
 */
public class RequestPushSetting extends FlRequestBase {

	public RequestPushSetting(DataCollection aDataSource) {
		super(aDataSource);
		mAction="message/getGamePushConfig";
	}

	/**
	 * 无具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		return null;
	}
}
