// Stand-in for the maker's gamehelper SDK (not served): short tips as a Toast.
package com.fl.gamehelper.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class TipToast {

    private Context mContext;

    private TipToast(Context aContext) {
        mContext = aContext;
    }

    public static TipToast getToast(Context aContext) {
        return new TipToast(aContext);
    }

    public void show(String aTips) {
        Toast.makeText(mContext, aTips, Toast.LENGTH_SHORT).show();
    }

    /** Shown near the top of the screen. */
    public void showAtTop(String aTips) {
        Toast toast = Toast.makeText(mContext, aTips, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }
}
