/*
 * Declares the "version/update" request, which sends no command body.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONObject;

public class VersionUpdateRequest extends FlRequestBase {

	public VersionUpdateRequest(DataCollection dataSource) {
		super(dataSource);
		mAction = "version/update";
	}

	@Override
	protected JSONObject getCommandInfo() {
		// Returning null means the request carries no command fields.
		return null;
	}

}
