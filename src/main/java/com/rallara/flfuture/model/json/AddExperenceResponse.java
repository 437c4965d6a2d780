/*
 * Reads the optional count string from the reply root; count stays an empty string when the key is
 * absent or cannot be read.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;

public class AddExperenceResponse extends FlResponseBase{

	public String count = "";

	public AddExperenceResponse(DataCollection aDataCollection) {
		super(aDataCollection);
	}

	@Override
	protected void fetchData() {
		if(iRootJsonNode.has("count")){
			try {
				count = iRootJsonNode.getString("count");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	

}
