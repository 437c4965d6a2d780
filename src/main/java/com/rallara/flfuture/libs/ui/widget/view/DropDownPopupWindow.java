/*
 * Puts the given adapter in a white ListView as the content of a focusable popup, as wide as the
 * anchor and as tall as its rows.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 挂在某个view下面的下拉列表 (登录的账号列表、发帖的分类列表共用).
 * 创建时就弹出; 点列表项交给itemClickListener, 收起时通知dismissListener.
 */
public class DropDownPopupWindow extends PopupWindow {

    private View mAnchor;
    private BaseAdapter mAdapter;

    public DropDownPopupWindow(Context context, View anchor, BaseAdapter adapter,
            AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener) {
        // The anchor's width is read again on every showPopupWindow, so a width of 0 from an
        // anchor not yet laid out does not stick.
        super(new ListView(context), anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAnchor = anchor;
        mAdapter = adapter;
        ListView aListView = (ListView) getContentView();
        aListView.setBackgroundColor(Color.WHITE);
        aListView.setAdapter(adapter);
        aListView.setOnItemClickListener(itemClickListener);
        setOnDismissListener(dismissListener);
        // A background lets a touch outside the list close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        showPopupWindow();
    }

    /**
     * 在anchor下面弹出, 和它一样宽
     */
    public void showPopupWindow() {
        setWidth(mAnchor.getWidth());
        showAsDropDown(mAnchor);
    }

    public void dismissPopupWindow() {
        dismiss();
    }

    /**
     * 列表数据变了 (列表是构造时传入的同一个对象)
     */
    public void notifyAdapteDateChange() {
        mAdapter.notifyDataSetChanged();
    }
}
