package com.rallara.flfuture.utils;

import java.util.regex.Pattern;

/**
 * 帖子文字中的链接、邮箱和表情
 */
public class FuturePatterns {

	/**
	 * A url starting with http://, https://, ftp:// or www., up to the first character that
	 * cannot be part of it (a space, a Chinese character, a bracket...); a trailing punctuation
	 * mark such as "," or "." is left out.
	 */
	public static final Pattern WEB_URL = Pattern.compile(
			"(?:(?:https?|ftp)://|www\\.)[A-Za-z0-9\\-._~:/?#@!$&'*+,;=%]*[A-Za-z0-9\\-_~/#@$&*+=%]",
			Pattern.CASE_INSENSITIVE);

	public static final Pattern MAIL = Pattern.compile(
			"[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(?:\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}");

	/**
	 * Emotion codes as in SmileMap, e.g. "{:4_86:}".
	 */
	public static final Pattern EMOTION_URL = Pattern.compile("\\{:[^{}:\\s]+:\\}");
}
