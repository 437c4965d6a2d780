/*
 * A ProgressBar that is always built with the platform's horizontal progress bar style.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 经验条：水平进度条，进度 0-100
 */
public class ExperenceProgressBar extends ProgressBar {

	public ExperenceProgressBar(Context context) {
		this(context, null);
	}

	public ExperenceProgressBar(Context context, AttributeSet attrs) {
		// The style is passed as the default style attribute, so a style set in XML still takes
		// precedence.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
