package com.rallara.flfuture.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤所有标签类
 *
 */
public class HTMLSpirit {

	/**
	 * Script and style blocks are stripped with their contents before the generic tag pass;
	 * otherwise their bodies would be left behind as text. A null input throws from
	 * Pattern.matcher. Entities such as &amp; are left as they are.
	 */
	public static String delHTMLTag(String htmlStr) {
		// The lazy *? ends each match at the first closing tag, so two script blocks are removed
		// separately and the text between them is kept.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		return htmlStr.trim(); // 返回文本字符串
	}
	
	public static String delHTMLTagNormal(String htmlStr) {
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		return htmlStr.trim(); // 返回文本字符串
	}
	
    //将html中的回车换行去掉（\\s或者(\r\n)都可以）
	public static String delHTMLLineSpageTag(String htmlStr) {
		// This removes every whitespace character, not only line breaks. For example, "a b\r\nc"
		// becomes "abc".
		String regEx_space = "\\s*|(\r\n)"; // 定义空白字符的正则表达式

		Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_space.matcher(htmlStr);
		htmlStr = m_space.replaceAll(""); // 过滤空白字符

		return htmlStr.trim(); // 返回文本字符串
	}
	
	 //将html中的strong标签去掉
	public static String delHTMLStrongTag(String htmlStr) {
		// Only bare tags match, in any letter case; "<strong class=x>" is left in place.
		String regEx_strong = "<strong>|</strong>"; // 定义strong标签的正则表达式

		Pattern p_strong = Pattern.compile(regEx_strong, Pattern.CASE_INSENSITIVE);
		Matcher m_strong = p_strong.matcher(htmlStr);
		htmlStr = m_strong.replaceAll(""); // 过滤strong标签

		return htmlStr.trim(); // 返回文本字符串
	}
    
	public static String delFontTag(String htmlStr) {
		// Removes opening tags with any attributes, plus closing tags; the enclosed text is kept.
		String regEx_font = "<font[^>]*?>|</font>"; // 定义 字体的正则表达式

		Pattern p_font = Pattern.compile(regEx_font, Pattern.CASE_INSENSITIVE);
		Matcher m_font = p_font.matcher(htmlStr);
		htmlStr = m_font.replaceAll("");
		
		return htmlStr.trim(); // 返回文本字符串
	}
	
	public static String delHideTag(String htmlStr) {
		// Only the [hide] markers are removed; the hidden text itself stays in the result.
		String regEx_hide = "\\[hide\\]|\\[/hide\\]"; // 定义hide标签的正则表达式

		Pattern p_hide = Pattern.compile(regEx_hide, Pattern.CASE_INSENSITIVE);
		Matcher m_hide = p_hide.matcher(htmlStr);
		htmlStr = m_hide.replaceAll(""); // 过滤hide标签

		return htmlStr.trim(); // 返回文本字符串
	}
}
