// Stand-in for the maker's gamehelper SDK (not served): reply to "ucenter/logout".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.UserData;

public class LogoutResponse extends FlResponseBase {

    public LogoutResponse(DataCollection aDataSource) {
        super(aDataSource);
    }

    /** Nobody is logged in afterwards: the account, forum id and profile are forgotten. */
    @Override
    public void savePropertiesInfo() {
        UserData.clear(getContext());
    }
}
