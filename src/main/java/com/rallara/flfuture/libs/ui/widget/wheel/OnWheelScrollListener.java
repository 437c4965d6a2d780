package com.rallara.flfuture.libs.ui.widget.wheel;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 轮滚动时调用
	 * 
	 * @param wheel
	 *            滚轮视图
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 当滚动完成时调用
	 * 
	 * @param wheel
	 *            滚轮视图
	 */
	void onScrollingFinished(WheelView wheel);
}
