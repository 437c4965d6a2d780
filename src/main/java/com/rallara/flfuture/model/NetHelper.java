package com.rallara.flfuture.model;

import com.rallara.flfuture.utils.Base64;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers for the AsyncHttpClient calls made outside the base activities; the same Basic
 * authorization as BaseActionBarAct.getRequestHeaders().
 */
public class NetHelper {

	public static Header[] getRequestHeaders() {
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Authorization", "Basic " + new String(Base64.encodeBase64("USERNAME:PASSWORD".getBytes()))));
		return headers.toArray(new Header[headers.size()]);
	}
}
