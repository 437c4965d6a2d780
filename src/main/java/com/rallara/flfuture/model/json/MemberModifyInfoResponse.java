/*
 * Reply for member/profile. fetchData is empty, so no fields are read from the reply body here.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

public class MemberModifyInfoResponse extends FlResponseBase {

	public MemberModifyInfoResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {

	}

}
