/*
 * Request for the syjh/action action whose body holds only aid, which defaults to an empty string;
 * a JSONException yields a null body.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabActionRequest extends FlRequestBase {

	public String aid = ""; // 活动Id

	public GrabActionRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "syjh/action";
	}

	@Override
	protected JSONObject getCommandInfo() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("aid", aid);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
