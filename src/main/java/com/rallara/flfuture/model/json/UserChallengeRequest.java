/*
 * Request for action integral/challenge, which sends the uuid field.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChallengeRequest extends FlRequestBase {

	public UserChallengeRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "integral/challenge";
	}

	/**
	 * uuid
	 */
	public String uuid;

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// uuid is null until it is set. org.json removes a key that is put with null, so an
			// unset uuid yields an empty body.
			__jsonobject.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
