/*
 * Builds the "member/show" request, whose command body carries only the uuid field.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户信息_rq
 * 
 */
public class UserInfoRequest extends FlRequestBase {

	public String uuid;

	public UserInfoRequest(DataCollection dataSource) {
		super(dataSource);
		mAction = "member/show";
	}

	protected JSONObject getCommandInfo() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// org.json removes a key that is put with a null value, so an unset uuid gives an
			// empty body rather than a null entry.
			jsonObject.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed build returns null instead of a partly filled object.
			jsonObject = null;
		}
		return jsonObject;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
