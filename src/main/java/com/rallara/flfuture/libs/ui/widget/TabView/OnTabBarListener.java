package com.rallara.flfuture.libs.ui.widget.TabView;

import android.view.View;

/**
 * The listener interface for receiving onTabBar events.
 * 
 */
public interface OnTabBarListener {

	/**
	 * On tab click.
	 * 
	 * @param aView
	 *            the view
	 * @param aFromPosition
	 *            the from position
	 * @param aToPosition
	 *            the to position
	 */
	public void onTabClick(View aView, int aFromPosition, int aToPosition);

	/**
	 * On tab changed.
	 * 
	 * @param aFromPosition
	 *            the from position
	 * @param aToPosition
	 *            the to position
	 */
	public void onTabChanged(int aFromPosition, int aToPosition);

	/**
	 * On tab changed finished.
	 */
	public void onTabChangeFinished();

}
