// Stand-in for the maker's gamehelper SDK (not served): account login, action "ucenter/login".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;

import org.json.JSONException;
import org.json.JSONObject;

/** data: {"username", "password"}. */
public class LoginRequest extends FlRequestBase {

    private String mUserName;
    private String mPassword;

    public LoginRequest(DataCollection aDataSource, String aUserName, String aPassword, GameInfo aGameInfo) {
        super(aDataSource, aGameInfo);
        mAction = "ucenter/login";
        setmUrl(UrlDef.UCENTER_TEST_URL);
        mUserName = aUserName;
        mPassword = aPassword;
    }

    @Override
    protected JSONObject getCommandInfo() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("username", mUserName);
            jObj.put("password", mPassword);
        } catch (JSONException e) {
            e.printStackTrace();
            jObj = null;
        }
        return jObj;
    }
}
