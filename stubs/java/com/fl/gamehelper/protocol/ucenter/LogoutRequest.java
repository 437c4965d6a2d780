// Stand-in for the maker's gamehelper SDK (not served): logout, action "ucenter/logout".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;

import org.json.JSONObject;

/** data: {} (the account is the body's "uuid"). */
public class LogoutRequest extends FlRequestBase {

    public LogoutRequest(DataCollection aDataSource, GameInfo aGameInfo) {
        super(aDataSource, aGameInfo);
        mAction = "ucenter/logout";
        setmUrl(UrlDef.UCENTER_TEST_URL);
    }

    @Override
    protected JSONObject getCommandInfo() {
        return null;
    }
}
