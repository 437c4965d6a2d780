package com.rallara.flfuture.model.html;

import com.rallara.flfuture.utils.HTMLSpirit;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将帖子内容拆分为文本、图片和引用三类项
 */
public class HtmlParser {

	/**
	 * Group 1 is set for an img tag, group 2 holds the inside of a blockquote.
	 */
	private static final Pattern ITEM_PATTERN = Pattern.compile("<(" + HtmlTag.TAG_IMG + ")\\b[^>]*>|<"
			+ HtmlTag.TAG_BLOCKQUOTE + "\\b[^>]*>([\\s\\S]*?)</" + HtmlTag.TAG_BLOCKQUOTE + ">", Pattern.CASE_INSENSITIVE);
	private static final Pattern IMG_PATTERN = Pattern.compile("<" + HtmlTag.TAG_IMG + "\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern SRC_PATTERN = Pattern.compile("\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern LINK_PATTERN = Pattern.compile("<" + HtmlTag.TAG_A + "\\b[^>]*?\\b" + HtmlTag.TAG_HREF
			+ "\\s*=\\s*[\"']?([^\"'\\s>]+)[^>]*>[\\s\\S]*?</" + HtmlTag.TAG_A + ">", Pattern.CASE_INSENSITIVE);
	private static final Pattern BR_PATTERN = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

	/**
	 * Items in the order of the source. Text items hold plain text (tags removed, a link replaced
	 * by its url, <br> as "\r\n"); image items hold the src url; a blockquote becomes one quote
	 * item with its text. Blank text between tags is dropped, so "a<img src=x>b" gives text a,
	 * image x, text b. A null source gives an empty list.
	 */
	public ArrayList<HtmlItem> getAllHtmlTags(String aHtml) {
		ArrayList<HtmlItem> aList = new ArrayList<HtmlItem>();
		if (aHtml == null) {
			return aList;
		}
		Matcher m = ITEM_PATTERN.matcher(aHtml);
		int aStart = 0;
		while (m.find()) {
			addText(aList, aHtml.substring(aStart, m.start()), HtmlItem.HtmlType.HtmlTypeText);
			if (m.group(1) != null) {
				String aSrc = getSrc(m.group());
				if (aSrc != null) {
					HtmlItem aItem = new HtmlItem(HtmlItem.HtmlType.HtmlTypeImage);
					aItem.mText = aSrc;
					aList.add(aItem);
				}
			} else {
				addText(aList, m.group(2), HtmlItem.HtmlType.HtmlTypeBLOCKQUOTE);
			}
			aStart = m.end();
		}
		addText(aList, aHtml.substring(aStart), HtmlItem.HtmlType.HtmlTypeText);
		return aList;
	}

	/**
	 * The src urls of every img tag, in order; empty for null.
	 */
	public ArrayList<String> getAllHtmlImgs(String aHtml) {
		ArrayList<String> aList = new ArrayList<String>();
		if (aHtml == null) {
			return aList;
		}
		Matcher m = IMG_PATTERN.matcher(aHtml);
		while (m.find()) {
			String aSrc = getSrc(m.group());
			if (aSrc != null) {
				aList.add(aSrc);
			}
		}
		return aList;
	}

	private String getSrc(String aTag) {
		Matcher m = SRC_PATTERN.matcher(aTag);
		return m.find() ? m.group(1) : null;
	}

	private void addText(ArrayList<HtmlItem> aList, String aHtml, HtmlItem.HtmlType aType) {
		String aText = LINK_PATTERN.matcher(aHtml).replaceAll("$1");
		aText = BR_PATTERN.matcher(aText).replaceAll("\r\n");
		aText = HTMLSpirit.delHTMLTag(aText);
		aText = aText.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
		if (aText.trim().length() > 0) {
			HtmlItem aItem = new HtmlItem(aType);
			aItem.mText = aText;
			aList.add(aItem);
		}
	}
}
