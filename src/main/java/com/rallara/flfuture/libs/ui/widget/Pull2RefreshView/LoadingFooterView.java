/*
 * A centered horizontal row built in code, a spinner then a text, with two states switched by
 * setLoading and setEmpty. The constructor starts it in the loading state.
 */
package com.rallara.flfuture.libs.ui.widget.Pull2RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.flfuture.R;

/**
 * List footer: a spinner with the loading text while more can be loaded, or only a text (such as
 * "all loaded") after setEmpty.
 */
public class LoadingFooterView extends LinearLayout {

    private ProgressBar mProgressBar;

    private TextView mTextView;

    public LoadingFooterView(Context context) {
        this(context, null);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 48dp keeps the footer a touch-sized row even when the text is short; at density 3.0 that
        // is 144px.
        setMinimumHeight((int) (48 * density));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding((int) (8 * density), 0, 0, 0);
        addView(mTextView);
        setLoading();
    }

    public void setLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    public void setEmpty(String text) {
        // GONE rather than INVISIBLE, so the text centers on its own; setLoading makes the spinner
        // visible again.
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(text);
    }

}
