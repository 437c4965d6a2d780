/*
 * Scales a user count by a per-game factor: a static map from game id strings, plus the key
 * "uuid", to multipliers, filled once by the first constructor call and shared by every instance
 * afterwards.
 */
package com.rallara.flfuture.controller.guide;

import java.util.HashMap;
import java.util.Map;

public class GuideNumUtils {

	/**
	 * 游戏ID,包括sg,xy,gcld,papa,wqxy
	 */
	/**
	 * ios
	 */
	// 斗西游
	public static final String DOUXIYOU_IOS = "100083";
	// 斗三国
	public static final String DOUSANGUO_IOS = "100087";
	// papa三国
	public static final String PAPASANGUO_IOS = "100091";
	// 攻城掠地
	public static final String GONGCHENGLUEDI_IOS = "100131";
	// 三国演义
	public static final String SANGUOYANYI_IOS = "100133";
	public static final String WOQUXIYOU_IOS = "100112";

	/**
	 * android
	 */
	// 斗西游
	public static final String DOUXIYOU_ANDROID = "100097";
	// 斗三国
	public static final String DOUSANGUO_ANDROID = "100105";
	// 攻城掠地
	public static final String GONGCHENGLUEDI_ANDROID = "100132";
	// 我去西游记
	public static final String WOQUXIYOU_ANDROID = "100126";
	// 三国演义
	public static final String SANGUOYANYI_ANDROID = "100145";

	/**
	 * Null until the first GuideNumUtils is built; getMap itself returns a new map and does not
	 * assign this field.
	 */
	public static Map<String, Double> map;

	public GuideNumUtils() {
		if (map == null) {
			map = getMap();
		}
	}

	/**
	 * Looks up gameId and multiplies, truncating toward zero; an unknown id or a null map returns
	 * users unchanged. E.g. 3 users for PAPASANGUO_IOS gives (int) 10.5 = 10, and 100 for "uuid"
	 * gives 250.
	 */
	public int getPaPaSanGuoUsers(String gameId, int users) {
		if (map != null) {
			Double mDouble = map.get(gameId);
			if (mDouble != null) {
				users = (int) (users * mDouble);
			}
		}
		return users;
	}

	/** 几倍 */
	public static final double multiple1 = 3.5;
	public static final double multiple2 = 5;
	public static final double multiple3 = 4;
	public static final double multiple4 = 9;
	public static final double multiple5 = 14;
	/**
	 * The cast comes before the division so the value is 2.5, not the integer quotient 2.
	 */
	public static final double multiple6 = (double) 25 / 10;

	public Map<String, Double> getMap() {
		Map<String, Double> map = new HashMap<String, Double>();
		map.put(PAPASANGUO_IOS, multiple1);
		map.put(GONGCHENGLUEDI_IOS, multiple1);
		map.put(GONGCHENGLUEDI_ANDROID, multiple1);
		map.put(DOUSANGUO_IOS, multiple2);
		map.put(DOUSANGUO_ANDROID, multiple1);
		map.put(WOQUXIYOU_IOS, multiple3);
		map.put(WOQUXIYOU_ANDROID, multiple3);
		map.put(DOUXIYOU_IOS, multiple4);
		map.put(DOUXIYOU_ANDROID, multiple4);
		map.put(SANGUOYANYI_IOS, multiple5);
		map.put(SANGUOYANYI_ANDROID, multiple5);
		map.put("uuid", multiple6);
		return map;
	}

}
