// Stand-in for the maker's gamehelper SDK (not served): reply to "ucenter/login".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * The account ("uuid", "username", "nickname", ...) is read by the base; savePropertiesInfo()
 * and saveNickName() make it the logged-in one.
 */
public class LoginResponse extends FlResponseBase {

    public LoginResponse(DataCollection aDataSource) {
        super(aDataSource);
    }
}
