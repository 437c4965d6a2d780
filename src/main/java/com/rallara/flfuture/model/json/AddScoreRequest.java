/*
 * Request for the integral/changeIntegral action whose public fields, filled in by the caller, are
 * copied one for one into the body.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AddScoreRequest extends FlRequestBase {

	public String uuid;

	public String serverKey;

	public String count;

	public String platid;

	public String changetype;

	public String source;

	public String behavior;

	public AddScoreRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "integral/changeIntegral";
	}

	@Override
	protected JSONObject getCommandInfo() {
		// Null fields are dropped from the body by org.json, and a JSONException makes the whole
		// body null.
		JSONObject jData = null;
		try {
			jData = new JSONObject();
			jData.put("uuid", uuid);
			jData.put("serverKey", serverKey);
			jData.put("count", count);
			jData.put("platid", platid);
			jData.put("changetype", changetype);
			jData.put("source", source);
			jData.put("behavior", behavior);
		} catch (JSONException e) {
			e.printStackTrace();
			jData = null;
		}
		return jData;
	}
}
