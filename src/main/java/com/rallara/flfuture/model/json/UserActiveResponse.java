/*
 * Reply for user/active. uid is taken from the data source's service info rather than from this
 * reply's JSON, while isNewUser comes from the root node.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;

/***
 * 新激活协议:
 * 
 * 
 */
public class UserActiveResponse extends FlResponseBase {
	public String uid = "";
	/**
	 * Stays "0" when the reply has no isNewUser key.
	 */
	public String isNewUser = "0";

	public UserActiveResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {
		uid = iDataSource.getServiceInfo().uid;
		try {
			if (iRootJsonNode.has("isNewUser")) {
				isNewUser = iRootJsonNode.getString("isNewUser");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
