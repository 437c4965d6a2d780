/*
 * Drop-down of forum thread types under an anchor view. The given list is wrapped in a
 * ThreadTypeAdapter and passed, with the click and dismiss listeners, to DropDownPopupWindow,
 * which shows it and reports selections.
 */
package com.rallara.flfuture.controller.write;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.rallara.flfuture.libs.ui.widget.view.DropDownPopupWindow;
import com.rallara.flfuture.model.json.ForumTypeId;

import java.util.ArrayList;

/**
 * 发帖页选帖子分类的下拉列表, 创建时就弹出; 列表改了之后调notifyAdapteDateChange
 */
public class WriteThreadTypePopupWindow extends DropDownPopupWindow {

    public WriteThreadTypePopupWindow(Context context, View anchor, ArrayList<ForumTypeId> types,
            AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener) {
        super(context, anchor, new ThreadTypeAdapter(context, types), itemClickListener, dismissListener);
    }
}
