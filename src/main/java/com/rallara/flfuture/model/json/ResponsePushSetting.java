/*
 * Parses the push configuration reply. fetchData reads the list array from the inherited root node
 * and appends one PushSettingGame per element to pushSettingGames, each holding a game id, name
 * and switch value. A reply without a list leaves the collection empty.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.PushSettingGame;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 推送设置
 */
public class ResponsePushSetting extends FlResponseBase {

	public ResponsePushSetting(DataCollection aDataSource) {
		super(aDataSource);
	}

	/**
	 * 显示设置
	 */
	public ArrayList<PushSettingGame> pushSettingGames = new ArrayList<PushSettingGame>();

	@Override
	protected void fetchData() {
		if (iRootJsonNode.has("list")) {
			try {
				fetchSettingGame();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存所有推送设置信息
	 */
	private void fetchSettingGame() throws JSONException {
		JSONArray settingGamejsonArray = iRootJsonNode.getJSONArray("list");
		int length = settingGamejsonArray.length();
		// Elements are added in array order. A JSONException on element i stops the loop, keeping
		// the elements before i and dropping the rest.
		for (int i = 0; i < length; i++) {
			JSONObject settingGamejsonObject = settingGamejsonArray.getJSONObject(i);
			PushSettingGame aPushSettingGame = fetchPushSettingGame(settingGamejsonObject);
			pushSettingGames.add(aPushSettingGame);
		}
	}

	/**
	 * 得到单条推送设置信息
	 * 
	 * @param settingGameObject
	 * @return
	 * @throws JSONException
	 */
	private PushSettingGame fetchPushSettingGame(JSONObject settingGameObject) throws JSONException {
		PushSettingGame pushSettingGame = new PushSettingGame();
		// gameid, gamename and gameswitch are all required. gameswitch is kept as the raw string
		// without interpretation.
		pushSettingGame.gameID = settingGameObject.getString("gameid");
		pushSettingGame.gameName = settingGameObject.getString("gamename");
		pushSettingGame.gameSwitch = settingGameObject.getString("gameswitch");
		return pushSettingGame;
	}
}
