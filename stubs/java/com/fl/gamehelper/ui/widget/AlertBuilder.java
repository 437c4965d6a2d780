// Stand-in for the maker's gamehelper SDK (not served): a message dialog with an OK and a cancel
// button.
package com.fl.gamehelper.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * The button listeners replace the dialog's own closing, so they call dismiss() themselves. An
 * empty button text stands for the default "确定" / "取消".
 */
public class AlertBuilder {

    private Context mContext;
    private String mMessage;
    private String mOkText = "确定";
    private String mCancelText = "取消";
    private View.OnClickListener mOkListener;
    private View.OnClickListener mCancelListener;
    private AlertDialog mDialog;

    public AlertBuilder(Context aContext) {
        mContext = aContext;
    }

    public void setMessage(String aMessage) {
        mMessage = aMessage;
    }

    public void setOkButtonText(String aText) {
        if (!TextUtils.isEmpty(aText)) {
            mOkText = aText;
        }
    }

    public void setCancelButtonText(String aText) {
        if (!TextUtils.isEmpty(aText)) {
            mCancelText = aText;
        }
    }

    public void setOkButtonListener(View.OnClickListener aListener) {
        mOkListener = aListener;
    }

    public void setCancelButtonListener(View.OnClickListener aListener) {
        mCancelListener = aListener;
    }

    public void show() {
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage(mMessage)
                .setPositiveButton(mOkText, null)
                .setNegativeButton(mCancelText, null)
                .create();
        mDialog.show();
        if (mOkListener != null) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(mOkListener);
        }
        if (mCancelListener != null) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mCancelListener);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
