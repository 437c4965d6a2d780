// Stand-in for the maker's gamehelper SDK (not served): login with a third-party account,
// action "ucenter/thirdlogin".
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data: {"city", "gender", "profileimage", "province", "screenname", "sourceid" (2 Weibo, 6 QQ),
 * "uniqueid" (the third party's user id)}.
 */
public class ThirdAuthLoginRequest extends FlRequestBase {

    private String mCity;
    private String mGender;
    private String mProfileImage;
    private String mProvince;
    private String mScreenName;
    private String mSourceId;
    private String mUniqueId;

    public ThirdAuthLoginRequest(DataCollection aDataSource, String aCity, String aGender,
            String aProfileImage, String aProvince, String aScreenName, String aSourceId,
            String aUniqueId, GameInfo aGameInfo) {
        super(aDataSource, aGameInfo);
        mAction = "ucenter/thirdlogin";
        setmUrl(UrlDef.UCENTER_TEST_URL);
        mCity = aCity;
        mGender = aGender;
        mProfileImage = aProfileImage;
        mProvince = aProvince;
        mScreenName = aScreenName;
        mSourceId = aSourceId;
        mUniqueId = aUniqueId;
    }

    @Override
    protected JSONObject getCommandInfo() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("city", mCity);
            jObj.put("gender", mGender);
            jObj.put("profileimage", mProfileImage);
            jObj.put("province", mProvince);
            jObj.put("screenname", mScreenName);
            jObj.put("sourceid", mSourceId);
            jObj.put("uniqueid", mUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
            jObj = null;
        }
        return jObj;
    }
}
