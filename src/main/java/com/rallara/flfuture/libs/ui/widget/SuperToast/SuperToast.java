/*
 * Shows text as a short Toast through one static method, and declares a click callback that
 * receives a view and a Parcelable token.
 */
package com.rallara.flfuture.libs.ui.widget.SuperToast;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

/**
 * App-wide short toast.
 */
public class SuperToast {

    public static void show(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public interface OnClickListener {

        public void onClick(View view, Parcelable token);

    }

}
