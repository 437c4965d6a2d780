/*
 * Reply for usergame/matchGamePackage. fetchData is empty, so this class keeps no fields from the
 * reply.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * 上传已安装APK
 * 
 * 
 */
public class UploadInstalledApksResponse extends FlResponseBase {

	public UploadInstalledApksResponse(DataCollection aDataSource) {
		super(aDataSource);
	}

	@Override
	protected void fetchData() {
	}
}
