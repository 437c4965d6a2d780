/*
 * Shared string constants for the HTML element names img, a and blockquote and the href attribute
 * name.
 */
package com.rallara.flfuture.model.html;

public class HtmlTag {
	public static final String TAG_IMG = "img";
	public static final String TAG_A = "a";
	public static final String TAG_HREF = "href";
	public static final String TAG_BLOCKQUOTE = "blockquote";
}
