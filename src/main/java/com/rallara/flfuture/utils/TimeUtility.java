package com.rallara.flfuture.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 列表中显示的时间
 */
public class TimeUtility {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * time is in milliseconds. Under a minute ago (or in the future) gives "刚刚", under an hour
	 * "N分钟前", under a day "N小时前"; older times give "MM-dd" in this year, else "yyyy-MM-dd".
	 */
	public static String getListTime(long time) {
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd").format(new Date(time));
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
