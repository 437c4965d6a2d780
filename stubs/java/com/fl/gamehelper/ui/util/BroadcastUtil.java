// Stand-in for the maker's gamehelper SDK (not served): the SDK's broadcasts.
package com.fl.gamehelper.ui.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {

    /** Sent when the user cancels a login. */
    public static final String ACTION_LOGIN_CANCEL = "com.fl.gamehelper.action.LOGIN_CANCEL";

    public static void sendLoginCancelBroadcast(Context aContext) {
        aContext.sendBroadcast(new Intent(ACTION_LOGIN_CANCEL));
    }
}
