// Stand-in for the maker's gamehelper SDK (not served): the device/client data that goes with
// every request and response.
package com.fl.gamehelper.base;

import android.content.Context;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;

public class DataCollection {

    private Context mContext;
    private GameInfo mGameInfo;
    private ServiceInfo mServiceInfo;

    public DataCollection(Context aContext) {
        mContext = aContext;
        mServiceInfo = new ServiceInfo(aContext);
    }

    public Context getContext() {
        return mContext;
    }

    public void setmGameInfo(GameInfo aGameInfo) {
        mGameInfo = aGameInfo;
    }

    /** The device's service identity (uid given by the activation). */
    public ServiceInfo getServiceInfo() {
        return mServiceInfo;
    }
}
