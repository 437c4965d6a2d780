// Stand-in for the maker's gamehelper SDK (not served): new account, action "ucenter/regist".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;

import org.json.JSONException;
import org.json.JSONObject;

/** data: {"username", "password", "email", "accounttype", "sourceid"}. */
public class RegistRequest extends FlRequestBase {

    private String mUserName;
    private String mPassword;
    private String mEmail;
    private String mAccountType;
    private String mSourceId;

    public RegistRequest(DataCollection aDataSource, GameInfo aGameInfo) {
        super(aDataSource, aGameInfo);
        mAction = "ucenter/regist";
        setmUrl(UrlDef.UCENTER_TEST_URL);
    }

    public void initData(String aUserName, String aPassword, String aEmail, String aAccountType, String aSourceId) {
        mUserName = aUserName;
        mPassword = aPassword;
        mEmail = aEmail;
        mAccountType = aAccountType;
        mSourceId = aSourceId;
    }

    @Override
    protected JSONObject getCommandInfo() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("username", mUserName);
            jObj.put("password", mPassword);
            jObj.put("email", mEmail);
            jObj.put("accounttype", mAccountType);
            jObj.put("sourceid", mSourceId);
        } catch (JSONException e) {
            e.printStackTrace();
            jObj = null;
        }
        return jObj;
    }
}
