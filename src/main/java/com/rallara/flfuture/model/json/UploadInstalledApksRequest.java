/*
 * Request for action usergame/matchGamePackage, which sends a single packages string.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传已安装APK
 * 
 * 
 */
public class UploadInstalledApksRequest extends FlRequestBase {

	public UploadInstalledApksRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "usergame/matchGamePackage";
	}

	/**
	 * packages
	 */
	public String packages = "";

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// packages defaults to the empty string, so the key is always sent. The value is
			// passed through unchanged, so its format is up to the caller.
			__jsonobject.put("packages", packages);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
