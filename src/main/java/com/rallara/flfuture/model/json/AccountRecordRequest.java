/*
 * Builds the body for the member/accountrecord action, asking for records of account types "0",
 * "1" and "5" under the key accountTypes.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecordRequest extends FlRequestBase {

	public AccountRecordRequest(DataCollection aDataCollection, GameInfo aGameInfo) {
		super(aDataCollection, aGameInfo);
		mAction = "member/accountrecord";
	}

	@Override
	protected JSONObject getCommandInfo() {
		JSONArray jArray;
		JSONObject jData = null;
		try {
			jArray = new JSONArray();
			jArray.put("0");
			jArray.put("1");
			jArray.put("5");
			jData = new JSONObject();
			jData.put("accountTypes", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
			jData = null;
		}
		return jData;
	}
}
