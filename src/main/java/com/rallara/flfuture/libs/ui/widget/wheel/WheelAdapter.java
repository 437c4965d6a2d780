package com.rallara.flfuture.libs.ui.widget.wheel;

/**
 * Supplies wheel items as strings, indexed from 0.
 */
public interface WheelAdapter {

	/**
	 * 获取列表中的数据项数。
	 * 
	 * @return
	 */
	int getItemsCount();

	/**
	 * 获取该项的数据，从0开始为起始编号
	 * 
	 * @param index
	 * @return
	 */
	String getItem(int index);

	/**
	 * 获取列表项的最大长度
	 * 
	 * @return
	 */
	int getMaximumLength();

}
