/*
 * Holds one piece of parsed content tagged as text, image or blockquote, with text built up by
 * repeated joins. Text items convert to a SpannableString lazily in getSpannableString and cache
 * it in a transient field. Image items never convert, so their span stays null.
 */
package com.rallara.flfuture.model.html;

import android.text.SpannableString;

import com.rallara.flfuture.utils.StringUtils;

import java.io.Serializable;

public class HtmlItem implements Serializable {
	private static final long serialVersionUID = -1509356710890667149L;
	public String mText;
	private HtmlType mHtmlType;
	/**
	 * Cached result; text joined after the first conversion does not show here until
	 * conVert2SpannableString runs again.
	 */
	private transient SpannableString mSpannableString;

	public SpannableString getSpannableString() {
		// The span is not serialized, so a deserialized text item converts again here.
		if (mSpannableString == null) {
			conVert2SpannableString();
		}
		return mSpannableString;
	}

	public void conVert2SpannableString() {
		if (!isImageType()) {
			mSpannableString = StringUtils.convertNormalStringToSpannableString(mText);
		}
	}

	public HtmlItem(HtmlType aHtmlType) {
		mHtmlType = aHtmlType;
	}

	/**
	 * Puts CRLF between pieces but not before the first, so joinText("a") then joinText("b")
	 * leaves "a\r\nb".
	 */
	public void joinText(String aText) {
		final StringBuilder aSb = new StringBuilder();
		if (mText != null) {
			aSb.append(mText);
			aSb.append("\r\n");
		}
		aSb.append(aText);
		mText = aSb.toString();
	}

	public void joinTextNoBrek(String aText) {
		StringBuilder aSb = new StringBuilder();
		if (mText != null) {
			aSb.append(mText);
		}
		aSb.append(aText);
		mText = aSb.toString();
	}

	public boolean isImageType() {
		return mHtmlType == HtmlType.HtmlTypeImage;
	}

	public boolean isBlackQuote() {
		return mHtmlType == HtmlType.HtmlTypeBLOCKQUOTE;
	}

	public enum HtmlType {
		HtmlTypeText, HtmlTypeImage, HtmlTypeBLOCKQUOTE
	}
}
