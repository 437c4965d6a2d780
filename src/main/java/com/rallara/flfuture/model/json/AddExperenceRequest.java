/*
 * Request for the member/addUserExp action that sends the public uuid, expsource and exphavior
 * fields as its body, so they must be set before the request goes out.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AddExperenceRequest extends FlRequestBase {
	public String uuid;

	public String expsource;

	public String exphavior;

	public AddExperenceRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "member/addUserExp";
	}

	@Override
	protected JSONObject getCommandInfo() {
		// With org.json a null field's key is dropped rather than sent as null, and a
		// JSONException makes the whole body null.
		JSONObject jData = null;
		try {
			jData = new JSONObject();
			jData.put("uuid", uuid);
			jData.put("expsource", expsource);
			jData.put("exphavior", exphavior);
		} catch (JSONException e) {
			e.printStackTrace();
			jData = null;
		}
		return jData;
	}
}
