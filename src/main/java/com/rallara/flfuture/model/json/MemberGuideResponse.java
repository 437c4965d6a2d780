/*
 * Decodes the guide reply with Gson in place of the inherited parse. The bytes become a UTF-8
 * string, which is mapped onto GuideForumResponse in mForumResponse. The result code and tips are
 * then copied into the inherited code and tips fields.
 */
package com.rallara.flfuture.model.json;

import com.rallara.flfuture.model.bean.GuideForumResponse;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 进入应用后，获取引导论坛
 * 
 * 
 */
public class MemberGuideResponse extends FlResponseBase {


	public MemberGuideResponse(DataCollection aDataSource) {
		super(aDataSource);
	}
	
	public GuideForumResponse mForumResponse;

	@Override
	protected void fetchData() {
	}

	@Override
	public void parse(byte[] aData) {
		try {
			String data = new String(aData, "UTF-8");
			Gson gson = new Gson();
			mForumResponse = gson.fromJson(data,
					GuideForumResponse.class);
			// If the reply decodes to null or has no result object, code and tips keep their prior
			// values.
			if (null != mForumResponse && null != mForumResponse.getResult()) {
				code = Integer.parseInt(mForumResponse.getResult().getCode());
				tips = mForumResponse.getResult().getTips();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
