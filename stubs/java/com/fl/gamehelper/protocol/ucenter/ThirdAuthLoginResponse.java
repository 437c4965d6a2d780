// Stand-in for the maker's gamehelper SDK (not served): reply to "ucenter/thirdlogin".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * The account is read by the base like a login; nickName and nickIcon are the data's "nickname"
 * and "userface".
 */
public class ThirdAuthLoginResponse extends FlResponseBase {

    public String nickName = "";
    public String nickIcon = "";

    public ThirdAuthLoginResponse(DataCollection aDataSource) {
        super(aDataSource);
    }

    @Override
    protected void fetchData() {
        nickName = iRootJsonNode.optString("nickname");
        nickIcon = iRootJsonNode.optString("userface");
    }
}
