/*
 * Reads attach and attachlocal from the optional attachInfo object. Both stay empty when
 * attachInfo is absent, and if only attachlocal is missing, attach alone is set.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachUploadResponse extends FlResponseBase {

	public String url = "";
	public String attach = "";
	public String attachLocal = "";

	public AttachUploadResponse(DataCollection aDataCollection) {
		super(aDataCollection);
	}

	@Override
	protected void fetchData() {
		try {
			if (iRootJsonNode.has("attachInfo")) {
				JSONObject mJsonObject = iRootJsonNode.getJSONObject("attachInfo");
				attach = mJsonObject.getString("attach");
				attachLocal = mJsonObject.getString("attachlocal");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
