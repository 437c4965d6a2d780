/*
 * Reads the "integralCount" string from a reply into integralCount.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;

/**
 * 查询用户积分_rp
 */
public class UserIntegralResponse extends FlResponseBase {
	/**
	 * Stays empty when the reply has no integralCount key or when reading it fails.
	 */
	public String integralCount = "";

	public UserIntegralResponse(DataCollection dataSource) {
		super(dataSource);
	}

	@Override
	protected void fetchData() {
		try {
			if (iRootJsonNode.has("integralCount")) {
				integralCount = iRootJsonNode.getString("integralCount");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
