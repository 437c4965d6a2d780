/*
 * Request for the main/start action carrying uuid. It returns the holder object even after a
 * JSONException, so the body is never null, and a null uuid is simply omitted.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeForumListRequest extends FlRequestBase {

	public String uuid;
	
	public HomeForumListRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "main/start";
	}

	@Override
	protected JSONObject getCommandInfo() {
		final JSONObject holder = new JSONObject();
		try {
			holder.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return holder;
	}

}
