/*
 * Parses a version-update reply into the Version held in version. It copies five string fields
 * from the "version" object, but only when that object exists.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.Version;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级返回
 * 
 */
public class VersionUpdateResponse extends FlResponseBase {

	public Version version = new Version();

	public VersionUpdateResponse(DataCollection dataSource) {
		super(dataSource);
	}

	@Override
	protected void fetchData() {
		try {
			if (iRootJsonNode.has("version")) {
				fetchVersionUpdate();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void fetchVersionUpdate() throws JSONException {
		JSONObject jsonObject = iRootJsonNode.getJSONObject("version");
		// Each getString throws on a missing key. Fields after the first missing one keep their
		// previous values, and fetchData only prints the exception.
		version.version = jsonObject.getString("version");
		version.size = jsonObject.getString("size");
		version.downloadPrompt = jsonObject.getString("downloadPrompt");
		version.downloadUrl = jsonObject.getString("downloadUrl");
		version.name = jsonObject.getString("name");
	}

}
