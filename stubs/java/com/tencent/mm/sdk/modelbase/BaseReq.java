// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): base of every request. A request
// travels in an intent's extras: toBundle writes them, fromBundle reads them back.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    /** Extra (int): the command type, one of ConstantsAPI.COMMAND_*. */
    public static final String EXTRA_COMMAND_TYPE = "wx_command_type";
    /** Extra (String): the transaction. */
    public static final String EXTRA_TRANSACTION = "wx_transaction";

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(EXTRA_COMMAND_TYPE, getType());
        bundle.putString(EXTRA_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(EXTRA_TRANSACTION);
    }
}
