/*
 * Parses a single honor reply: fetchData reads the honor object from the inherited root node and
 * copies each known field into userHonor. A reply without an honor object leaves userHonor as it
 * was constructed.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.UserHonor;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组用户具体勋章信息返回
 *
 */
public class HonorInfoResponse extends FlResponseBase {

	/**
	 * 他人的勋章请求信息
	 */
	public UserHonor userHonor = new UserHonor();

	public HonorInfoResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {
		if (iRootJsonNode.has("honor")) {
			try {
				fetchHonor();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 保存具体勋章信息
	 */
	private void fetchHonor() throws JSONException {
		JSONObject userHonorObject = iRootJsonNode.getJSONObject("honor");
		// Each key is optional and is checked with has. An absent key leaves that field of
		// userHonor at its default instead of throwing.
		if (userHonorObject.has("honorid")) {
			userHonor.honorid = userHonorObject.getString("honorid");
		}
		if (userHonorObject.has("honorname")) {
			userHonor.honorname = userHonorObject.getString("honorname");
		}
		if (userHonorObject.has("honordescription")) {
			userHonor.honordescription = userHonorObject
					.getString("honordescription");
		}
		if (userHonorObject.has("honorurl")) {
			userHonor.honorurl = userHonorObject.getString("honorurl");
		}
		if (userHonorObject.has("honoricon")) {
			userHonor.honoricon = userHonorObject.getString("honoricon");
		}
		if (userHonorObject.has("validity")) {
			userHonor.validity = userHonorObject.getString("validity");
		}

	}

	
}
