/*
 * Builds the "integral/getIntegral" request, sending uuid and source as its command body.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户积分_rq
 * 
 * 
 */
public class UserIntegralRequest extends FlRequestBase {

	public String uuid;
	public String source;
	public UserIntegralRequest(DataCollection dataSource) {
		super(dataSource);
		mAction = "integral/getIntegral";
	}

	protected JSONObject getCommandInfo() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// A null uuid or source is left out of the body, because org.json removes keys put
			// with null. A JSONException returns null instead of a body.
			jsonObject.put("uuid", uuid);
			jsonObject.put("source", source);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

}
