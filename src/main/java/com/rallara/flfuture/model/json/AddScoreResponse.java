/*
 * Response for the score-change request; its fetchData is empty, so no fields are parsed from the
 * reply.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

public class AddScoreResponse extends FlResponseBase{

	public AddScoreResponse(DataCollection aDataCollection) {
		super(aDataCollection);
	}

	@Override
	protected void fetchData() {
		
	}
	
	

}
