package com.rallara.gameplatform.listener;

/**
 * 登录结果回调，由接入平台的游戏实现
 */
public interface FLOnLoginListener {

	/**
	 * Called after a successful login with the account's uuid, sign and timestamp.
	 */
	public void OnLoginComplete(String uuid, String sign, String timestamp);
}
