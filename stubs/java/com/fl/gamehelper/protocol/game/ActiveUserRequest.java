// Stand-in for the maker's gamehelper SDK (not served): device activation, action "user/active".
package com.fl.gamehelper.protocol.game;

import android.content.Context;
import android.os.Build;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data: {"deviceid": id generated once on this device, "model": Build.MODEL, "sdk": SDK level,
 * "gameid", "coopid": from the GameInfo or ""}. The reply's data "uid" becomes the device uid.
 */
public class ActiveUserRequest extends FlRequestBase {

    public ActiveUserRequest(DataCollection aDataSource, GameInfo aGameInfo) {
        super(aDataSource, aGameInfo);
        mAction = "user/active";
    }

    @Override
    protected JSONObject getCommandInfo() {
        Context context = iDataSource.getContext();
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("deviceid", ServiceInfo.getDeviceId(context));
            jObj.put("model", Build.MODEL);
            jObj.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            jObj.put("gameid", mGameInfo != null ? mGameInfo.getmGameId() : "");
            jObj.put("coopid", mGameInfo != null ? mGameInfo.getmCoopId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
            jObj = null;
        }
        return jObj;
    }
}
