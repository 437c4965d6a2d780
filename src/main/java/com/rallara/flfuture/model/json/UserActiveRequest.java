/*
 * Request for action user/active. getCommandInfo returns null, so this class supplies no command
 * fields.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONObject;

/***
 * 新激活协议:
 * 
 * 
 */
public class UserActiveRequest extends FlRequestBase {
	public UserActiveRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "user/active";
	}

	/**
	 * 无具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		return null;
	}
}
