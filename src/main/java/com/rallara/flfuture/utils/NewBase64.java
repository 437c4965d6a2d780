package com.rallara.flfuture.utils;

/**
 * The same encoding as Base64, returned as a String.
 */
public class NewBase64 {

	public static String encode(byte[] data) {
		return new String(Base64.encodeBase64(data));
	}
}
