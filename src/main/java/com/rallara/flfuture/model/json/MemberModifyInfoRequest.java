/*
 * Request for action member/profile. It sends uuid, gender and nickname from mUserInfo, which must
 * be set before the body is built.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberModifyInfoRequest extends FlRequestBase {
	public MemberModifyInfoRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "member/profile";
	}

	public UserInfo mUserInfo; // 用户信息

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			__jsonobject.put("uuid", mUserInfo.mUUid);
			__jsonobject.put("gender", mUserInfo.gender);
			__jsonobject.put("nickname", mUserInfo.flnickname);
			// 如果图片是本地的，则需要上传
			if (!mUserInfo.userFace.contains("http")) {
				__jsonobject.put("userface", mUserInfo.userFace);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
