/*
 * Parses a server reply into a list of honor entries plus two top-level tip strings. fetchData
 * reads the "userhonors" object, then "toptips" and "toptipsvalue", each in its own try block, so
 * a failure in one still lets the others be read. Inside "userhonors" the honor array is found
 * under the key held in the uuid field, so uuid must hold that key before fetchData runs.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.UserHonor;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHonorsResponse extends FlResponseBase {
	public ArrayList<UserHonor> mUserHonors = new ArrayList<UserHonor>();
	public String uuid;
	public String toptips;
	public String toptipsvalue;

	public UserHonorsResponse(DataCollection dataSource) {
		super(dataSource);
	}

	protected void fetchData() {
		if (iRootJsonNode.has("userhonors")) {
			try {
				fetchUserHonor();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (iRootJsonNode.has("toptips")) {
			try {
				toptips = iRootJsonNode.getString("toptips");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (iRootJsonNode.has("toptipsvalue")) {
			try {
				toptipsvalue = iRootJsonNode.getString("toptipsvalue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void fetchUserHonor() throws JSONException {
		JSONObject jsonObject = iRootJsonNode.getJSONObject("userhonors");
		// The array key is the value of uuid, not a fixed name. If uuid does not name an array
		// inside "userhonors", a JSONException ends all honor parsing.
		JSONArray userHonorjsonArray = jsonObject.getJSONArray(uuid);
		int count = userHonorjsonArray.length();
		// Entries are added in array order. Honors added before a failing entry stay in
		// mUserHonors, because fetchData only prints the exception.
		for (int index = 0; index < count; index++) {
			UserHonor aUserHonor = fetchaUserHonor(userHonorjsonArray
					.getJSONObject(index));
			mUserHonors.add(aUserHonor);
		}

	}

	private UserHonor fetchaUserHonor(JSONObject userHonorObject)
			throws JSONException {
		// Every field is read with getString, so one missing key throws. That honor is dropped,
		// along with every honor after it in the array.
		UserHonor userHonor = new UserHonor();
		userHonor.type = userHonorObject.getString("type");
		userHonor.status = userHonorObject.getString("status");
		userHonor.uuid = userHonorObject.getString("uuid");
		userHonor.validity = userHonorObject.getString("validity");
		userHonor.honorurlmiddle = userHonorObject.getString("honorurlmiddle");
		userHonor.honorurlbig = userHonorObject.getString("honorurlbig");
		userHonor.fid = userHonorObject.getString("fid");
		userHonor.honorid = userHonorObject.getString("honorid");
		userHonor.honoriconmiddle = userHonorObject.getString("honoriconmiddle");
		userHonor.honoriconbig = userHonorObject.getString("honoriconbig");

		userHonor.honorname = userHonorObject.getString("honorname");
		userHonor.honordescription = userHonorObject
				.getString("honordescription");
		userHonor.honorurl = userHonorObject.getString("honorurl");
		userHonor.honoricon = userHonorObject.getString("honoricon");
		userHonor.tips = userHonorObject.getString("tips");
		userHonor.tipsvalue = userHonorObject.getString("tipsvalue");
		userHonor.honorgray = userHonorObject.getString("honorgray");
		return userHonor;

	}

}
