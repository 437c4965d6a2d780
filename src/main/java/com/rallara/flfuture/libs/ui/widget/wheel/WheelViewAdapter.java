package com.rallara.flfuture.libs.ui.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图的适配器。
 */
public interface WheelViewAdapter {

	/**
	 * 获取列表中的数据项数。
	 * 
	 * @return
	 */
	int getItemsCount();

	/**
	 * 获取数据，从0开始为起始编号
	 * 
	 * @param index
	 * @param convertView
	 *            可复用的视图部件
	 * @param parent
	 * @return
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空项视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个数据集观察者
	 * 
	 * @param observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销数据集观察
	 * 
	 * @param observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
