package com.rallara.flfuture.libs.ui.widget.wheel;

/**
 * 点击滚轮项目监听器
 */
public interface OnWheelClickedListener {
	/**
	 * 用户点击了滚轮项目
	 * 
	 * @param wheel
	 *            滚轮视图
	 * @param itemIndex
	 *            改变项索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
