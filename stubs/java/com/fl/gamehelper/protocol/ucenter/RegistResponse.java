// Stand-in for the maker's gamehelper SDK (not served): reply to "ucenter/regist".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

/**
 * The new account ("uuid", "username", "nickname", ...) is read by the base;
 * savePropertiesInfo() and saveNickName() make it the logged-in one.
 */
public class RegistResponse extends FlResponseBase {

    public RegistResponse(DataCollection aDataSource) {
        super(aDataSource);
    }
}
