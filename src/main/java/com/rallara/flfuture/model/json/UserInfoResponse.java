/*
 * Parses a member-info reply into the UserInfo held in mUserInfo. It copies seven string fields
 * from the "member" object, but only when that object is present.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户信息_rp
 * 
 */
public class UserInfoResponse extends FlResponseBase {

	public UserInfo mUserInfo = new UserInfo();

	public UserInfoResponse(DataCollection dataSource) {
		super(dataSource);
	}

	protected void fetchData() {
		if (iRootJsonNode.has("member")) {
			try {
				fetchMyUserInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void fetchMyUserInfo() throws JSONException {
		JSONObject jsonObject = iRootJsonNode.getJSONObject("member");
		// Fields are copied in this order with getString. A missing key stops the copy at that
		// point, so earlier fields are set and later ones are left untouched.
		mUserInfo.flnickname = jsonObject.getString("nickname");
		mUserInfo.gender = jsonObject.getString("gender");
		mUserInfo.userFace = jsonObject.getString("userface");
		mUserInfo.mUUid = jsonObject.getString("uuid");
		mUserInfo.levle = jsonObject.getString("level");
		mUserInfo.maxCount = jsonObject.getString("maxcount");
		mUserInfo.nowCount = jsonObject.getString("nowcount");
	}

	@Override
	public void saveUserInfo() {
		super.saveUserInfo();
	}

}
