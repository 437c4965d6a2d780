/*
 * Turns forum post text into styled, clickable spannable text for Android TextViews, and holds a
 * few small formatting helpers. convertNormalStringToSpannableString finds URLs and mail
 * addresses, rewrites each URL as an icon marker plus a localized label, and makes the label
 * clickable with MyURLSpan. It then swaps emotion codes and the markers for images through
 * addEmotions and addOutlinkIcon. MyURLSpan opens ThreadDetailAct for forum thread URLs that carry
 * a thread id, and OutLinkThreadAct for any other URL. The two icon bitmaps are loaded lazily from
 * assets and kept in static fields shared by every call.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.gameForum.MyBackPackAct;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.model.bean.MessageItem;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Both markers contain "fl_0", which convertNormalStringToSpannableString searches for to find
	 * where each label begins; the forum marker fits the type 0 pattern in addOutlinkIcon and the
	 * web marker fits type 1.
	 */
	private static String forumIconString = "[:fl_0:]";
	private static String webIconString = "[<fl_0>]";

	/**
	 * Null until first needed; if loading fails they stay null and the load is tried again on the
	 * next match.
	 */
	private static Bitmap forumIconBitmap;
	private static Bitmap webIconBitmap;

	public static SpannableString convertNormalStringToSpannableString(
			String hackTxt) {
		SpannableString value;
		if (hackTxt != null) {
			String txt = hackTxt;
			if (txt.startsWith("{") && txt.endsWith("}")) {
				hackTxt = hackTxt + " ";
			}

			value = SpannableString.valueOf(hackTxt);
			Linkify.addLinks(value, FuturePatterns.WEB_URL, "http://");
			Linkify.addLinks(value, FuturePatterns.MAIL, "mail");

			// The spans are read before the text is rewritten, so each one still carries its
			// original URL, which later becomes the click target.
			URLSpan[] urlSpans = value.getSpans(0, value.length(), URLSpan.class);

			for (URLSpan urlSpan : urlSpans) {

				hackTxt = hackTxt.replaceFirst(Pattern.quote(urlSpan.getURL()),
						getReplaceString(urlSpan.getURL()));
			}

			value = SpannableString.valueOf(hackTxt);
			String target = "fl_0";
			for (URLSpan urlSpan : urlSpans) {
				MyURLSpan weiboSpan = new MyURLSpan(FutureApp.getInstance()
						.getActivity(), urlSpan.getURL());
				// The marker is 8 chars and "fl_0" starts 2 chars into it, so +6 lands just after
				// the marker on the first label char: a marker at index 10 gives indexOf 12 and
				// pos 18.
				int pos = hackTxt.indexOf(target) + 6;
				// Only the working string is changed, so the next indexOf finds the next marker
				// while the markers in value stay intact for addOutlinkIcon.
				hackTxt = hackTxt.replaceFirst(target, "****");
				value.removeSpan(urlSpan);
				try {
					// The bounds check skips a URL whose marker was not found (pos 5) and keeps
					// setSpan from throwing when the label is shorter than 4 chars. Only the first 4
					// label chars become clickable.
					if (pos > 5 && pos + 4 <= value.length()) {
						value.setSpan(weiboSpan, pos, pos + 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} catch (Exception e) {

				}
			}

			// Runs after the label spans are set; each marker's 8 chars get an image span, and the
			// label beside it stays clickable.
			addEmotions(value);
			addOutlinkIcon(value, 0);
			addOutlinkIcon(value, 1);
		} else {
			value = SpannableString.valueOf("");
		}
		return value;
	}

	private static boolean isThreadURL(String aUrl) {
		if (aUrl != null && aUrl.contains("bbs.8783.com/thread")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the marker followed by a string resource; it reads resources through FutureApp's
	 * current activity.
	 */
	private static String getReplaceString(String aText) {
		if (isThreadURL(aText)) {
			return forumIconString
					+ FutureApp
							.getInstance()
							.getActivity()
							.getResources()
							.getString(
									com.rallara.flfuture.R.string.outlink_furum);
		} else {
			return webIconString
					+ FutureApp.getInstance().getActivity().getResources()
							.getString(com.rallara.flfuture.R.string.outlink_web);
		}
	}

	/**
	 * Only matches shorter than 28 chars are looked up, keyed by the matched text; codes with no
	 * bitmap stay as plain text.
	 */
	private static void addEmotions(SpannableString cs) {
		Matcher m = FuturePatterns.EMOTION_URL.matcher(cs);
		while (m.find()) {
			String group = m.group(0);
			int start = m.start();
			int end = m.end();
			if (end - start < 28) {
				Bitmap b = FutureApp.getInstance().getEmotionsPics()
						.get(group);
				if (b != null) {
					ImageSpan span = new ImageSpan(FutureApp.getInstance()
							.getActivity(), b, ImageSpan.ALIGN_BASELINE);
					cs.setSpan(span, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * Decodes the asset as RGB_565 and scales it to a square linkicon_size dip wide; the original
	 * is recycled only when scaling produced a new bitmap. If anything throws, the method returns
	 * whatever b held at that point.
	 */
	private static Bitmap getBitmapByName(String name) {
		android.content.res.AssetManager assets = FutureApp.getInstance()
				.getAssets();

		InputStream is = null;
		Bitmap b = null;
		try {
			is = assets.open(name);
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.RGB_565;
			bfo.inInputShareable = true;
			b = BitmapFactory.decodeStream(is, null, bfo);

			if (b != null) {
				Bitmap temp = Bitmap.createScaledBitmap(b, Utility
						.dip2px(FutureApp
								.getInstance()
								.getResources()
								.getInteger(
										com.rallara.flfuture.R.integer.linkicon_size)),
						Utility.dip2px(FutureApp
								.getInstance()
								.getResources()
								.getInteger(
										com.rallara.flfuture.R.integer.linkicon_size)),
						true);
				if (b != temp) {
					b.recycle();
					b = temp;
				}
			}
		} catch (Exception e) {

		}
		return b;
	}

	/**
	 * Type 0 matches "[:…:]" and any other type matches "[<…>]", each with a lazy non-whitespace
	 * body; every match gets the cached icon, and a null icon leaves the marker as text.
	 */
	private static void addOutlinkIcon(SpannableString cs, int type) {
		Matcher m = null;
		if (type == 0) {
			m = Pattern.compile("\\[:(\\S+?)\\:]").matcher(cs);
		} else {
			m = Pattern.compile("\\[<(\\S+?)\\>]").matcher(cs);
		}

		while (m.find()) {
			int start = m.start();
			int end = m.end();
			Bitmap b = null;
			if (type == 0) {
				if (forumIconBitmap == null) {
					forumIconBitmap = getBitmapByName("link_forum.png");
				}
				b = forumIconBitmap;
			} else {
				if (webIconBitmap == null) {
					webIconBitmap = getBitmapByName("link_web.png");
				}
				b = webIconBitmap;
			}

			if (b != null) {
				ImageSpan span = new ImageSpan(FutureApp.getInstance()
						.getActivity(), b, ImageSpan.ALIGN_BASELINE);
				cs.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

	}

	/**
	 * Copies the text, clears all its spans, then adds back only the URL ranges as MyURLSpan; text
	 * that is not Spannable is returned unstyled.
	 */
	public static SpannableStringBuilder getUrlTextView(TextView aTextView) {
		SpannableStringBuilder value = null;
		CharSequence text = aTextView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) aTextView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			value = new SpannableStringBuilder(text);
			value.clearSpans();

			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(FutureApp.getInstance()
						.getActivity(), url.getURL());
				value.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}

		} else {
			value = new SpannableStringBuilder(aTextView.getText());
		}
		return value;
	}

	/**
	 * The thread id is the second piece after splitting on "-": "thread-123-1-1.html" gives tid
	 * "123". Fewer than two pieces gives null.
	 */
	private static MessageItem getMessageItem(String url) {
		String[] urlString = url.split("-");
		MessageItem messageItem = null;
		if (urlString.length >= 2) {
			String tid = urlString[1];
			messageItem = new MessageItem();
			messageItem.fid = "0";
			messageItem.tid = tid;
			messageItem.pid = "0";
			messageItem.from = "5";
			messageItem.forumPlateName = "";
		}
		return messageItem;
	}

	/**
	 * 内容中的链接
	 * 
	 */
	public static class MyURLSpan extends ClickableSpan {
		private Context mContext;
		private String mUrl;

		public MyURLSpan(Context aContext, String url) {
			mContext = aContext;
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			// getMessageItem is called twice, once as a guard and once for the extra; a thread URL
			// without a dash falls through to the web page screen.
			if (isThreadURL(mUrl) && getMessageItem(mUrl) != null) {
				Intent aIntent = new Intent(mContext, ThreadDetailAct.class);
				aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				aIntent.putExtra("messageItem",
						getMessageItem(mUrl));
				aIntent.putExtra("position", 0);
				mContext.startActivity(aIntent);
			} else {
				Intent aIntent = new Intent(mContext, OutLinkThreadAct.class);
				aIntent.putExtra("url",
						mUrl);
				mContext.startActivity(aIntent);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Uses the paint's link color and drops the underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * A plain substring test, true only for non-null URLs containing that host.
	 */
	private static boolean checkThreadUrl(String url) {
		if (url != null && url.contains("m.rallara.com")) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike convertNormalStringToSpannableString, the URL text is kept and each URLSpan is
	 * swapped for a MyURLSpan over the same range. All positions must lie within the text, or
	 * setSpan throws.
	 */
	public static SpannableString getSpannableStyle(int fColor, String hackTxt,
			int fStartPos, int fEndPos, int urlColor, int startPos,
			int endPos, boolean isLouzhu) {
		SpannableString value;
		if (hackTxt != null) {
			String txt = hackTxt;
			if (txt.startsWith("{") && txt.endsWith("}")) {
				hackTxt = hackTxt + " ";
			}

			value = SpannableString.valueOf(hackTxt);
			Linkify.addLinks(value, FuturePatterns.WEB_URL, "http://");
			Linkify.addLinks(value, FuturePatterns.MAIL, "mail");

			URLSpan[] urlSpans = value.getSpans(0, value.length(), URLSpan.class);

			for (URLSpan urlSpan : urlSpans) {
				MyURLSpan weiboSpan = new MyURLSpan(FutureApp.getInstance()
						.getActivity(), urlSpan.getURL());
				int start = value.getSpanStart(urlSpan);
				int end = value.getSpanEnd(urlSpan);
				value.removeSpan(urlSpan);
				value.setSpan(weiboSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			addEmotions(value);
			// The poster badge takes two chars at fEndPos, so the first colour range is stretched
			// by 3 and the second starts 3 later: with fStartPos 0 and fEndPos 5 the image covers
			// 5..7 and the colour covers 0..8.
			if (isLouzhu) {
				addLouzhuImg(value, fEndPos);
				value.setSpan(new ForegroundColorSpan(fColor), fStartPos,
						fEndPos + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				value.setSpan(new ForegroundColorSpan(urlColor),
						startPos + 3, endPos,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				value.setSpan(new ForegroundColorSpan(fColor), fStartPos,
						fEndPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				value.setSpan(new ForegroundColorSpan(urlColor),
						startPos, endPos,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} else {
			value = SpannableString.valueOf("");
		}
		return value;
	}

	/**
	 * Makes startPos..endPos open the backpack screen and tints that range with fColor; null text
	 * gives an empty string.
	 */
	public static SpannableString getMyBoxStyle(Context aContext, int fColor,
			String hackTxt, int startPos, int endPos,
			View.OnClickListener pListener) {
		SpannableString value;

		if (hackTxt != null) {
			String txt = hackTxt;

			value = SpannableString.valueOf(txt);

			MyGiftBoxSpan myGiftBoxSpan = new MyGiftBoxSpan(aContext,
					"我的背包》", fColor, pListener);
			value.removeSpan(myGiftBoxSpan);
			value.setSpan(myGiftBoxSpan, startPos, endPos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new ForegroundColorSpan(fColor), startPos, endPos,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		} else {
			value = SpannableString.valueOf("");
		}
		return value;
	}

	/**
	 * 楼主身份
	 * 
	 * @param cs
	 * @param startPos
	 */
	private static void addLouzhuImg(SpannableString cs, int startPos) {

		BitmapDrawable louzhuimg = (BitmapDrawable) FutureApp.getInstance()
				.getActivity().getResources()
				.getDrawable(R.drawable.fl_forum_thread_writer);
		Bitmap b = louzhuimg.getBitmap();
		if (b != null) {
			ImageSpan span = new ImageSpan(FutureApp.getInstance()
					.getActivity(), b, ImageSpan.ALIGN_BASELINE);
			// 楼层设置了规定的值，设置的图标也有规定的值
			cs.setSpan(span, startPos, startPos + 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * 我的背包链接
	 * 
	 */
	public static class MyGiftBoxSpan extends ClickableSpan {
		private Context mContext;
		private String mUrl;
		private int mColor;
		private View.OnClickListener mListener;

		public MyGiftBoxSpan(Context aContext, String url, int color,
				View.OnClickListener pListener) {
			mContext = aContext;
			mUrl = url;
			mColor = color;
			mListener = pListener;
		}

		/**
		 * The listener is told first, with a null view, and then MyBackPackAct is started from the
		 * stored context.
		 */
		@Override
		public void onClick(View widget) {

			if (mListener != null) {
				mListener.onClick(null);
			}
			Intent aIntent = new Intent(mContext, MyBackPackAct.class);
			mContext.startActivity(aIntent);

		}

		@Override
		public void updateDrawState(TextPaint ds) { // 改变文字颜色
			ds.setColor(0);
			ds.setUnderlineText(true);
		}
	}

	/**
	 * "\\s*" already covers tab, CR and LF, so every whitespace char is removed, spaces too: "a
	 * b\nc" becomes "abc". A null argument throws.
	 */
	public static String removeLineTag(String desc) {

		Pattern p = Pattern.compile("\\s*|\t|\r|\n");

		Matcher m = p.matcher(desc);

		String strNoBlank = m.replaceAll("");

		return strNoBlank;

	}

	public static SpannableString getSpannableString(String text, int color,
			int startPos, int stopPos) {
		SpannableString aText = null;
		if (text == null) {
			aText = SpannableString.valueOf("");
		} else {
			aText = SpannableString.valueOf(text);
			// The colour is applied only above API level 9; on older devices the text is returned
			// uncoloured.
			if (Build.VERSION.SDK_INT > 9) {
				aText.setSpan(new ForegroundColorSpan(color), startPos, stopPos,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return aText;
	}

	/**
	 * Gives now as a percent of max, raised to at least 10 when both are non-zero: 3 of 100 gives
	 * 10, and 50 of 200 gives 25. Zero or unparseable input gives 0.
	 */
	public static int getProgressData(String nowCount, String maxCount) {
		int progress = 0;

		try {
			long now = Long.parseLong(nowCount);
			long max = Long.parseLong(maxCount);
			
			if(now != 0 && max != 0){
				progress = (int) (100 * now / max);
				if(progress <= 10){
					progress = 10;
				}
			}
			

		} catch (Exception ex) {

		}
		return progress;
	}

	public static void setLinkTViClickableInLV(TextView textview) {

		textview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean ret = false;
				CharSequence text = ((TextView) v).getText();
				// Works around a list consuming clicks: the touch point is mapped to a char
				// offset, and the first ClickableSpan there fires on ACTION_UP.
				Spannable stext = Spannable.Factory.getInstance().newSpannable(
						text);
				TextView widget = (TextView) v;
				int action = event.getAction();

				if (text == null || stext == null || widget == null) {
					return false;
				}

				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Padding is removed and scroll added so that x and y are in layout
					// coordinates before the line and offset lookup.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					ClickableSpan[] link = stext.getSpans(off, off,
							ClickableSpan.class);

					if (link.length != 0) {

						if (action == MotionEvent.ACTION_UP) {

							link[0].onClick(widget);
						}
						// Returning true for both DOWN and UP over a link consumes the event, so
						// only touches away from links reach the view's own handling.
						ret = true;
					}

					return ret;
				}
				return ret;
			}

		});

	}

	public static String getTimeLeftString(long leftseconds) {
		// Seconds are turned into milliseconds and then into whole days, hours and minutes;
		// leftover seconds are dropped.
		long day = leftseconds * 1000 / (24 * 3600 * 1000);
		long hours = leftseconds * 1000 % (24 * 3600 * 1000) / (3600 * 1000);
		long minutes = leftseconds * 1000 % (24 * 3600 * 1000) % (3600 * 1000)
				/ (60 * 1000);

		String msg = "";

		int count = 0;
		if (day != 0) {
			msg += day
					+ FutureApp.getInstance().getResources()
							.getString(R.string.time_day);
			count++;
		}

		if (hours != 0) {
			msg += hours
					+ FutureApp.getInstance().getResources()
							.getString(R.string.time_hour);
			count++;
		}

		// At most two units are shown: 90061 s gives 1 day and 1 hour, and its 1 minute is dropped
		// because two units are already present.
		if (minutes != 0 && count < 2) {
			msg += minutes
					+ FutureApp.getInstance().getResources()
							.getString(R.string.time_min);
		}

		// Anything under one minute shows as 1 minute rather than an empty string.
		if (day == 0 && hours == 0 && minutes == 0) {
			msg = 1
					+ FutureApp.getInstance().getResources()
							.getString(R.string.time_min);
		}

		return msg;
	}

	/**
	 * 格式化号码，每4位插入一个空格
	 * 
	 * @param code
	 */
	public static String getCode(String code) {
		char cc[] = code.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cc.length; i++) {
			if (i == 0) {
				sb.append(cc[0]);
			} else {
				if (i % 4 != 0)
					sb.append(cc[i]);
				else
					sb.append(" ").append(cc[i]);
			}
		}
		return sb.toString();
	}

}
