/*
 * Reply for integral/challenge. It reads randomcode from the root node into randomCode, which
 * stays the empty string when the key is absent.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;

public class UserChallengeResponse extends FlResponseBase {
	public UserChallengeResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	public String randomCode = "";

	@Override
	protected void fetchData() {
		try {
			if (iRootJsonNode.has("randomcode")) {
				randomCode = iRootJsonNode.getString("randomcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
