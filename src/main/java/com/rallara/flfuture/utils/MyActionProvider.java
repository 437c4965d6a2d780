/*
 * ActionBarSherlock action provider whose action view comes from a listener set later.
 * setActionProviderOnClickListener must run before the bar asks for the view, or
 * onCreateActionView returns null.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;

public class MyActionProvider extends ActionProvider {
	private ActionProviderOnClickListener mClickListener;

	public MyActionProvider(Context context) {
		super(context);
	}

	@Override
	public View onCreateActionView() {
		return mClickListener != null ? mClickListener.initLayoutView() : null;
	}

	public void method() {
	}

	public void setActionProviderOnClickListener(ActionProviderOnClickListener mListener) {
		this.mClickListener = mListener;
	}

	public interface ActionProviderOnClickListener {
		View initLayoutView();
	}
}
