/*
 * Holds one shared table, built once when the class loads, that maps emoticon codes of the form
 * {:4_N:} to image file names, and hands it out through getInstance. The private constructor fills
 * general. huahua is created empty here. Both getters return the live maps, so callers read or
 * change the same objects. Three int position constants, 0 to 2, are declared alongside.
 */
package com.rallara.flfuture.model.smile;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileMap {
	/**
	 * Instance field initializers run before this constructor body, so general already exists when
	 * the puts run. Codes 4_86 to 4_115 map to image numbers that do not follow code order. The
	 * LinkedHashMap keeps iteration in this listed order of codes, not by image number.
	 */
	private SmileMap() {
		general.put("{:4_86:}", "5.png");
		general.put("{:4_87:}", "8.png");
		general.put("{:4_88:}", "27.png");
		general.put("{:4_89:}", "13.png");
		general.put("{:4_90:}", "18.png");
		general.put("{:4_91:}", "12.png");
		general.put("{:4_92:}", "15.png");
		general.put("{:4_93:}", "23.png");
		general.put("{:4_94:}", "3.png");
		general.put("{:4_95:}", "24.png");
		general.put("{:4_96:}", "29.png");
		general.put("{:4_97:}", "14.png");
		general.put("{:4_98:}", "6.png");
		general.put("{:4_99:}", "1.png");
		general.put("{:4_100:}", "21.png");
		general.put("{:4_101:}", "19.png");
		general.put("{:4_102:}", "11.png");
		general.put("{:4_103:}", "20.png");
		general.put("{:4_104:}", "2.png");
		general.put("{:4_105:}", "28.png");
		general.put("{:4_106:}", "7.png");
		general.put("{:4_107:}", "17.png");
		general.put("{:4_108:}", "16.png");
		general.put("{:4_109:}", "25.png");
		general.put("{:4_110:}", "26.png");
		general.put("{:4_111:}", "4.png");
		general.put("{:4_112:}", "30.png");
		general.put("{:4_113:}", "22.png");
		general.put("{:4_114:}", "10.png");
		general.put("{:4_115:}", "9.png");
	}

	/**
	 * Built during class initialization, so every getInstance call returns this same object.
	 */
	private static SmileMap instance = new SmileMap();
	private Map<String, String> general = new LinkedHashMap<String, String>();
	private Map<String, String> huahua = new LinkedHashMap<String, String>();
	public static final int GENERAL_EMOTION_POSITION = 0;
	public static final int HUAHUA_EMOTION_POSITION = 1;
	public static final int EMOJI_EMOTION_POSITION = 2;

	public static SmileMap getInstance() {
		return instance;
	}

	public Map<String, String> getGeneral() {
		return general;
	}

	public Map<String, String> getHuahua() {
		return huahua;
	}

}
