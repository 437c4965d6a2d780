/*
 * Request for action member/guide. Both the data source and a GameInfo are passed to the base
 * constructor.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 进入应用后，获取引导论坛
 * 
 * 
 */
public class MemberGuideRequest extends FlRequestBase {

	public MemberGuideRequest(DataCollection aDataSource, GameInfo aGameInfo) {
		super(aDataSource, aGameInfo);
		mAction = "member/guide";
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
			// A null uuid is left out here, so the body is then an empty object with no uuid key.
			if (null != uuid) {
				__jsonobject.put("uuid", uuid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
