/*
 * Parses another user's profile reply: fetchData copies the member object from the inherited root
 * node into mUserInfo. Three inherited hooks are overridden with empty bodies, so they do nothing
 * for this reply.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoResponse extends FlResponseBase {

	public UserInfo					mUserInfo	= new UserInfo();									// 用户信息

	public OtherUserInfoResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {
		if (iRootJsonNode.has("member")) {
			try {
				fetchOtherUserInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void fetchServiceInfo() throws JSONException {

	}

	@Override
	public void saveUserInfo() {

	}

	@Override
	protected void fetchPropertiesInfo() throws JSONException {

	}

	/**
	 * 保存个人信息
	 */
	private void fetchOtherUserInfo() throws JSONException {
		// All seven keys are required. getString throws on the first missing key, which leaves
		// earlier fields set and later ones at their defaults, and fetchData logs the exception.
		JSONObject jsonObject = iRootJsonNode.getJSONObject("member");
		mUserInfo.flnickname = jsonObject.getString("nickname");
		mUserInfo.gender = jsonObject.getString("gender");
		mUserInfo.userFace = jsonObject.getString("userface");
		mUserInfo.mUUid = jsonObject.getString("uuid");
		mUserInfo.levle = jsonObject.getString("level");
		mUserInfo.maxCount = jsonObject.getString("maxcount");
		mUserInfo.nowCount = jsonObject.getString("nowcount");
	}
}
