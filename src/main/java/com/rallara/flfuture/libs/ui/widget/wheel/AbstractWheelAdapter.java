/*
 * Gives wheel adapters a null empty item, so WheelView draws nothing for positions outside a
 * non-cyclic range, and keeps data-set observers in a list made on first registration.
 */
package com.rallara.flfuture.libs.ui.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮适配器的基类: 没有空项视图, 管理数据集观察者
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            // Removing before any registration does nothing; a duplicate registration needs one
            // removal per add.
            datasetObservers.remove(observer);
        }
    }
}
