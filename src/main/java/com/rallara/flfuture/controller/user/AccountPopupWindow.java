/*
 * Drop-down of saved accounts anchored under a view. It wraps the given records in an
 * AccountAdapter and passes them, with the item-click and dismiss listeners, to
 * DropDownPopupWindow.
 */
package com.rallara.flfuture.controller.user;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.rallara.flfuture.controller.user.adapter.AccountAdapter;
import com.rallara.flfuture.libs.ui.widget.view.DropDownPopupWindow;
import com.fl.gamehelper.protocol.ucenter.AccountRecord;

import java.util.ArrayList;

/**
 * 登录页用户名下面的历史账号列表, 创建时就弹出
 */
public class AccountPopupWindow extends DropDownPopupWindow {

    public AccountPopupWindow(Context context, View anchor, ArrayList<AccountRecord> records,
            AdapterView.OnItemClickListener itemClickListener, PopupWindow.OnDismissListener dismissListener) {
        super(context, anchor, new AccountAdapter(context, records), itemClickListener, dismissListener);
    }
}
