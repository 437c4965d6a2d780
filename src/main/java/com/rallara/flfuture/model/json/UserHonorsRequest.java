/*
 * Request for action honor/getHonors, which sends uuid, platid, type and isAll. type and isAll
 * both default to "0".
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自己勋章列表请求
 * 
 * 
 */
public class UserHonorsRequest extends FlRequestBase {

	public UserHonorsRequest(DataCollection aDataSource) {
		super(aDataSource);
		mAction = "honor/getHonors";
	}

	/**
	 * 用户Id
	 */
	public String uuid;

	/**
	 * 平台号
	 */
	public String platid;

	/**
	 * <p>
	 * 0我的勋章列表
	 * </P>
	 * <p>
	 * 1他人的勋章列表
	 * </p>
	 * <p>
	 * 2用户所在群组所有成员的勋章列表
	 * </p>
	 */
	public String type = "0";

	/**
	 * <p>
	 * 0当前勋章列表
	 * </P>
	 * <p>
	 * 1所有勋章列表
	 * </p>
	 */
	public String isAll = "0";

	/**
	 * 填充具体协议数据
	 */
	@Override
	protected JSONObject getCommandInfo() {
		JSONObject __jsonobject = null;
		try {
			__jsonobject = new JSONObject();
			// uuid and platid are null unless they are set, and org.json removes a key that is put
			// with null. Either of them may therefore be missing from the body, while type and
			// isAll are always sent.
			__jsonobject.put("uuid", uuid);
			__jsonobject.put("platid", platid);
			__jsonobject.put("type", type);
			__jsonobject.put("isAll", isAll);
		} catch (JSONException e) {
			e.printStackTrace();
			__jsonobject = null;
		}
		return __jsonobject;
	}
}
