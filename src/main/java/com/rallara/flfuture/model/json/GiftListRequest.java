/*
 * Request for the resource/giftpack action that sends itemid, fid and aid. Each defaults to an
 * empty string, so unset ids go out as empty values rather than being omitted.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListRequest extends FlRequestBase {

	public String itemid = ""; // 游戏Id

	public String fid = ""; // 子频道Id

	public String aid = ""; // 文章Id

	public GiftListRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "resource/giftpack";
	}

	@Override
	protected JSONObject getCommandInfo() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("itemid", itemid);
			object.put("fid", fid);
			object.put("aid", aid);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
