/*
 * Reply for the token registration. fetchData is empty, so this class reads no fields from the
 * reply.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * 注册token
 * 
 * 
 */
public class RegistUserTokenResponse extends FlResponseBase {
	public RegistUserTokenResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {

	}

}
