package com.rallara.flfuture.utils;

/**
 * Base64 (no line breaks) for the Basic authorization header; NewBase64 hands on to it.
 */
public class Base64 {

	public static byte[] encodeBase64(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * Encodes the string's bytes in the platform charset.
	 */
	public static byte[] encodeBase64(String data) {
		return encodeBase64(data.getBytes());
	}
}
