// Stand-in for the maker's gamehelper SDK (not served): reply to "user/active".
package com.fl.gamehelper.protocol.game;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * The data "uid" is stored by the base (fetchServiceInfo); uid here is the value afterwards.
 */
public class ActiveUserResponse extends FlResponseBase {

    public String uid = "";

    public ActiveUserResponse(DataCollection aDataSource) {
        super(aDataSource);
    }

    @Override
    protected void fetchData() {
        uid = iDataSource.getServiceInfo().uid;
    }
}
