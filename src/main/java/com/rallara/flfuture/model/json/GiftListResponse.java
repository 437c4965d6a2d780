/*
 * Parses the giftpack reply into two GiftInfo lists, marking entries from giftpackList with type
 * "0" and those from otherGiftpackList with type "1". Both lists are created in the constructor,
 * so a missing key leaves a list empty rather than null. Each entry goes through
 * fetchGiftpackItem, which requires every field and strips markup from the resource info and the
 * description.
 */
package com.rallara.flfuture.model.json;

import android.text.Html;
import android.text.Spanned;

import com.rallara.flfuture.model.bean.GiftInfo;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListResponse extends FlResponseBase {

	public ArrayList<GiftInfo> giftpackLists = null;

	public ArrayList<GiftInfo> otherGiftpackList = null;

	public GiftListResponse(DataCollection aDataCollection) {
		super(aDataCollection);
		giftpackLists = new ArrayList<GiftInfo>();
		otherGiftpackList = new ArrayList<GiftInfo>();
	}

	@Override
	protected void fetchData() {
		// One exception stops all parsing: a bad entry in giftpackList leaves that list partly
		// filled and skips otherGiftpackList entirely.
		try {
			if (iRootJsonNode.has("giftpackList")) {
				fetchGiftpackList();
			}
			if (iRootJsonNode.has("otherGiftpackList")) {
				fetchOtherGiftpackList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void fetchGiftpackList() throws JSONException {
		JSONArray giftpackArray = iRootJsonNode.getJSONArray("giftpackList");
		int length = giftpackArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = giftpackArray.getJSONObject(i);
			GiftInfo giftpackItem = fetchGiftpackItem(jsonObject);
			giftpackItem.type = "0";
			giftpackLists.add(giftpackItem);
		}
	}

	private void fetchOtherGiftpackList() throws JSONException {
		JSONArray giftpackArray = iRootJsonNode.getJSONArray("otherGiftpackList");
		int length = giftpackArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = giftpackArray.getJSONObject(i);
			GiftInfo giftpackItem = fetchGiftpackItem(jsonObject);
			giftpackItem.type = "1";
			otherGiftpackList.add(giftpackItem);
		}
	}

	private GiftInfo fetchGiftpackItem(JSONObject jsonObject) throws JSONException {
		GiftInfo giftpackItem = new GiftInfo();
		giftpackItem.qid = jsonObject.getString("qid");
		giftpackItem.subject = jsonObject.getString("subject");
		
		giftpackItem.isGetNumber = jsonObject.getString("isGetNumber");

		// Html.fromHtml renders the markup, and toString keeps only the visible text.
		Spanned resSpanned = Html.fromHtml(jsonObject.getString("resourceInfo"));
		if (resSpanned != null) {
			giftpackItem.resourceInfo = resSpanned.toString();
		}

		giftpackItem.numberInfo = jsonObject.getString("numberInfo");
		giftpackItem.iconPic = jsonObject.getString("iconPic");
		giftpackItem.endTime = jsonObject.getString("endTime");

		giftpackItem.describition = splitAndFilterString(jsonObject.getString("desc"));
		return giftpackItem;
	}

	/**
	 * Null or blank input gives "". Otherwise it removes named entities of 1 to 10 letters, then
	 * tags, then any leftover ( ) / < > characters, so "a&nbsp;<b>x</b> (y)" becomes "ax y".
	 */
	private String splitAndFilterString(String input) {
		if (input == null || input.trim().equals("")) {
			return "";
		}

		input = input.replaceAll("\\&[a-zA-Z]{1,10};", "");
		input = input.replaceAll("<[^>]*>", "");
		input = input.replaceAll("[(/>)<]", "");

		return input;
	}
}
