/*
 * Wraps the system TelephonyManager to read the SIM's line number and to name its carrier from the
 * subscriber id prefix.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfoUtil {
	// 要用到系统的电话服务
	private TelephonyManager telephonyManager;
	private String IMSI;

	public SIMCardInfoUtil(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取电话号码
	 */
	public String getNativePhoneNumber() {
		String NativePhoneNumber = null;
		NativePhoneNumber = telephonyManager.getLine1Number();
		return NativePhoneNumber;
	}

	/**
	 * 获取手机服务商信息
	 */
	public String getProvidersName() {
		String ProvidersName = null;
		// 返回唯一的用户ID;就是这张卡的编号神马的
		IMSI = telephonyManager.getSubscriberId();
		// The id is kept in the IMSI field. A null id returns null, and so does any prefix other
		// than the four checked.
		if (IMSI == null) {
			return ProvidersName;
		}
		// IMSI号前面3位460是国家，紧接着后面2位00 中国移动，01中国联通，03中国电信
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}

}
