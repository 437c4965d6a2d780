/*
 * Parses the home forum list reply. From the inherited root JSON node it fills mUserInfo from the
 * memberInfo object, and it appends one GameForum per forumList entry to mGameForums. fetchData
 * runs these two steps in that order inside one try. A JSONException while reading memberInfo
 * therefore also skips the forum list, and any failure keeps whatever was filled before it.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.GameForum;
import com.rallara.flfuture.model.bean.UserInfo;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeForumListResponse extends FlResponseBase {
	public UserInfo				mUserInfo	= new UserInfo(); // 用户信息
	public ArrayList<GameForum>	mGameForums	= new ArrayList<GameForum>();

	public HomeForumListResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	/**
	 * Either key may be absent. Its part is then skipped, and the defaults (an empty UserInfo and
	 * an empty list) remain.
	 */
	@Override
	protected void fetchData() {
		try {
			if (iRootJsonNode.has("memberInfo")) {
				fetchMyUserInfo();
			}
			if (iRootJsonNode.has("forumList")) {
				fetchForumList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存自己的个人信息
	 */
	private void fetchMyUserInfo() throws JSONException {
		JSONObject memberInfo = iRootJsonNode.getJSONObject("memberInfo");
		mUserInfo.nickName = memberInfo.getString("nickName");
		mUserInfo.gender = memberInfo.getString("gender");
		mUserInfo.level = memberInfo.getString("level");
		mUserInfo.uid = memberInfo.getString("uid");
		mUserInfo.userFace = memberInfo.getString("avatar");
	}

	/**
	 * 获取游戏列表
	 * 
	 * @throws JSONException
	 */
	private void fetchForumList() throws JSONException {
		JSONArray jsonArray = iRootJsonNode.getJSONArray("forumList");
		int length = jsonArray.length();
		// Entries are appended in array order. If entry 3 of 5 lacks a key, entries 0 to 2 stay in
		// mGameForums and the loop stops there.
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			GameForum gameForum = fetchGameForum(jsonObject);
			mGameForums.add(gameForum);
		}
	}

	/**
	 * 保存一条游戏数据.
	 * 
	 * @param jsonObject
	 * @return
	 */
	private GameForum fetchGameForum(JSONObject jsonObject) throws JSONException {
		// Every field is required: getString throws JSONException for a missing key, so one absent
		// field rejects the whole entry.
		GameForum gameForum = new GameForum();
		gameForum.forumName = jsonObject.getString("forumName");
		gameForum.icon = jsonObject.getString("icon");
		gameForum.fid = jsonObject.getString("fid");
		gameForum.lastLoginTime = jsonObject.getString("lastLoginTime");
		gameForum.newPosts = jsonObject.getString("newPosts");
		gameForum.gamePlayerNum = jsonObject.getString("gamePlayerNum");
		return gameForum;
	}

}
