/*
 * Turns the raw bytes of a push payload into a PushMessage. The constructor decodes the bytes once
 * as UTF-8 JSON, and doParser then reads fields from the nested "flforum" object.
 */
package com.rallara.flfuture.model.push;

import org.json.JSONObject;

/**
 * 推送消息解析;
 * 
 * 
 */
public class PushMsgParser {

	/**
	 * Stays null if decoding or JSON parsing fails. doParser then fails on it and returns null.
	 */
	private JSONObject jsonObject = null;

	public PushMsgParser(byte[] aDatas) {
		initJsonObject(aDatas);
	}

	/**
	 * 获取推送消息JsonObject;
	 * 
	 * @param datas
	 */
	private void initJsonObject(byte[] datas) {
		try {
			jsonObject = new JSONObject(new String(datas, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析PushMessage;
	 * 
	 * @return
	 */
	public PushMessage doParser() {

		PushMessage message = null;
		try {
			message = new PushMessage();
			// A missing "flforum" object, or an earlier decoding failure, throws here. The catch
			// then returns null for the whole message.
			JSONObject aRootJson = jsonObject.getJSONObject("flforum");
			// Each field is copied only when its key exists, so absent keys keep PushMessage's
			// defaults: empty strings, but null for fid, tid, pid and platName. Three keys map to
			// fields of other names: "webview" to webviewUrl, "gameweb" to gameUrl and
			// "packageName" to gamePackageName. pushid and forward are never set here.
			if (aRootJson.has("title")) {
				message.title = aRootJson.getString("title");
			}
			if (aRootJson.has("content")) {
				message.content = aRootJson.getString("content");
			}
			if (aRootJson.has("picUrl")) {
				message.picUrl = aRootJson.getString("picUrl");
			}
			if (aRootJson.has("fid")) {
				message.fid = aRootJson.getString("fid");
			}
			if (aRootJson.has("tid")) {
				message.tid = aRootJson.getString("tid");
			}
			if (aRootJson.has("pid")) {
				message.pid = aRootJson.getString("pid");
			}
			if (aRootJson.has("platName")) {
				message.platName = aRootJson.getString("platName");
			}
			if (aRootJson.has("openType")) {
				message.openType = aRootJson.getString("openType");
			}
			if (aRootJson.has("tieziType")) {
				message.tieziType = aRootJson.getString("tieziType");
			}
			if (aRootJson.has("gameId")) {
				message.gameId = aRootJson.getString("gameId");
			}
			if (aRootJson.has("webview")) {
				message.webviewUrl = aRootJson.getString("webview");
			}
			if (aRootJson.has("gameweb")) {
				message.gameUrl = aRootJson.getString("gameweb");
			}
			if (aRootJson.has("packageName")) {
				message.gamePackageName = aRootJson.getString("packageName");
			}
			if (aRootJson.has("sound")) {
				message.sound = aRootJson.getString("sound");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partly filled message instead of returning it.
			message = null;
		}

		return message;

	}

}
