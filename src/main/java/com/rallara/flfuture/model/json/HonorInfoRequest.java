/*
 * Request for action honor/getHonorsByHid, which sends the honorId field under the key honorid.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 群组用户具体勋章信息请求
 *
 */
public class HonorInfoRequest extends FlRequestBase{
	
	public HonorInfoRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "honor/getHonorsByHid";
	}
	
	/**
	 * 请求他人勋章信息的id
	 */
	public String honorId;
	
	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// Set honorId before the body is built. org.json removes a key that is put with a null
			// value, so an unset id sends no honorid.
			__jsonobject.put("honorid", honorId);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;		
	}

}
