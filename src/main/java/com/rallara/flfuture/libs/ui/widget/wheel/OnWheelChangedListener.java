package com.rallara.flfuture.libs.ui.widget.wheel;

/**
 * 滚轮改变， 监听器接口
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮值改变以后调用
	 * 
	 * @param wheel
	 *            滚轮视图
	 * @param oldValue
	 *            旧的数据
	 * @param newValue
	 *            新的数据
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
