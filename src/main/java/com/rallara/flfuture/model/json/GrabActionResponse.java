/*
 * Fills its Status from the reply. Tips comes from the inherited field, while numberInfo and again
 * are required keys; if one is absent the error is only printed and later fields stay unset.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.Status;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;

public class GrabActionResponse extends FlResponseBase {

	public Status status = new Status();

	public GrabActionResponse(DataCollection aDataCollection) {
		super(aDataCollection);
	}

	@Override
	protected void fetchData() {
		try {
			fetchStatus();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void fetchStatus() throws JSONException {
		status.tips = tips;
		status.numberInfo = iRootJsonNode.getString("numberInfo");
		status.again = iRootJsonNode.getString("again");
	}
	

}
