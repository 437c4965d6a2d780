// Stand-in for the maker's gamehelper SDK (not served): base of every protocol request.
package com.fl.gamehelper.base;

import android.content.Context;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body NetDataEngine posts is {"act": mAction, "data": getCommandInfo() or {}, "uuid": the
 * logged-in account's uuid or "", "uid": the device uid or ""}. The URL is the one given to
 * setmUrl, else the subclass's default (GMAE_TEST_URL unless it says otherwise).
 */
public abstract class FlRequestBase {

    protected String mAction = "";
    protected DataCollection iDataSource;
    protected GameInfo mGameInfo;
    private String mUrl = UrlDef.GMAE_TEST_URL;

    public FlRequestBase(DataCollection aDataSource) {
        iDataSource = aDataSource;
    }

    public FlRequestBase(DataCollection aDataSource, GameInfo aGameInfo) {
        iDataSource = aDataSource;
        mGameInfo = aGameInfo;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String aUrl) {
        mUrl = aUrl;
    }

    /** The request's own fields ("data" of the body); null when it has none. */
    protected abstract JSONObject getCommandInfo();

    public byte[] getDataBytes() {
        Context context = iDataSource.getContext();
        JSONObject data = getCommandInfo();
        JSONObject root = new JSONObject();
        try {
            root.put("act", mAction);
            root.put("data", data != null ? data : new JSONObject());
            root.put("uuid", UserData.getUuid(context));
            root.put("uid", UserData.getUid(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return root.toString().getBytes(Charset.forName("UTF-8"));
    }
}
