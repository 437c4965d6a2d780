/*
 * Reads a raw resource as UTF-8 text line by line and returns the lines joined with their line
 * breaks dropped, so a two-line file "a" and "b" comes back as "ab". Read errors are logged, and
 * whatever was read before the error is returned.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadRawUtil {
	public static String readRawResource(Context context, int resId) {
		StringBuilder content = new StringBuilder();
		InputStream inputStream = context.getResources().openRawResource(resId);
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String tempString = null;
			while ((tempString = bufferedReader.readLine()) != null) {
				content.append(tempString);
			}
		} catch (IOException e) {
			Log.e("debug", e.toString());
		}
		try {
			inputStream.close();
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return (content != null) ? content.toString() : "";
	}
}
