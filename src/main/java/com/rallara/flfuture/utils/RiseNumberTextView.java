/*
 * Holds only the EndListener callback interface and has no other members.
 */
package com.rallara.flfuture.utils;

/**
 * 只有RiseNumberBase的签名要用的类型; 没有地方创建或显示它
 */
public class RiseNumberTextView {

	public interface EndListener {
		public void onEndFinish();
	}
}
