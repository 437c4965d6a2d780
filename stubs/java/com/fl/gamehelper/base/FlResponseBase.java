// Stand-in for the maker's gamehelper SDK (not served): base of every protocol response.
package com.fl.gamehelper.base;

import android.content.Context;

import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.UserInfo;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.standard.kit.protocolbase.ResponseData;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse() reads the reply {"code": "0"|other, "tips": "...", "data": {...}}: code and tips from
 * it, iRootJsonNode = data (an empty object when there is none), then the hooks run in this order:
 * fetchServiceInfo() (data "uid" = the device uid from the activation, stored at once),
 * fetchPropertiesInfo() (data "uuid", "username", "nickname", "sign", "timestamp", "sourceid",
 * "uniqueid" = the account of a login/register reply, stored by savePropertiesInfo()),
 * fetchData() (the subclass's own fields), and, for code 0, saveUserInfo() (data "member" =
 * the logged-in member's profile: "nickname", "gender", "userface", "level", "maxcount",
 * "nowcount", stored at once). A subclass overrides a hook empty to keep it from running.
 */
public abstract class FlResponseBase extends ResponseData {

    protected DataCollection iDataSource;
    protected JSONObject iRootJsonNode = new JSONObject();
    protected PropertiesInfo mPropertiesInfo = new PropertiesInfo();

    public FlResponseBase(DataCollection aDataSource) {
        iDataSource = aDataSource;
    }

    public void parse(byte[] aData) throws JSONException {
        JSONObject root = new JSONObject(new String(aData, Charset.forName("UTF-8")));
        code = root.getInt("code");
        tips = root.optString("tips");
        JSONObject data = root.optJSONObject("data");
        iRootJsonNode = data != null ? data : new JSONObject();
        fetchServiceInfo();
        fetchPropertiesInfo();
        fetchData();
        if (code == 0) {
            saveUserInfo();
        }
    }

    protected void fetchData() {
    }

    protected void fetchServiceInfo() throws JSONException {
        if (iRootJsonNode.has("uid")) {
            String uid = iRootJsonNode.getString("uid");
            iDataSource.getServiceInfo().uid = uid;
            ServiceInfo.saveUid(getContext(), uid);
        }
    }

    protected void fetchPropertiesInfo() throws JSONException {
        if (iRootJsonNode.has("uuid")) {
            mPropertiesInfo.uuid = iRootJsonNode.getString("uuid");
            mPropertiesInfo.username = iRootJsonNode.optString("username");
            mPropertiesInfo.nickname = iRootJsonNode.optString("nickname");
            mPropertiesInfo.sign = iRootJsonNode.optString("sign");
            mPropertiesInfo.timestamp = iRootJsonNode.optString("timestamp");
            mPropertiesInfo.sourceid = iRootJsonNode.optString("sourceid");
            mPropertiesInfo.uniqueid = iRootJsonNode.optString("uniqueid");
        }
    }

    /** Makes the account of this reply the logged-in one. */
    public void savePropertiesInfo() {
        UserData.savePropertiesInfo(getContext(), mPropertiesInfo);
    }

    /** Keeps the nickname of this reply as the logged-in member's. */
    public void saveNickName() {
        UserData.saveNickName(getContext(), mPropertiesInfo.nickname);
    }

    /** Keeps the "member" profile of this reply as the logged-in member's. */
    public void saveUserInfo() {
        JSONObject member = iRootJsonNode.optJSONObject("member");
        if (member == null) {
            return;
        }
        UserInfo info = new UserInfo();
        info.flnickname = optString(member, "nickname");
        info.gender = optString(member, "gender");
        info.userFace = optString(member, "userface");
        info.levle = optString(member, "level");
        info.maxCount = optString(member, "maxcount");
        info.nowCount = optString(member, "nowcount");
        UserData.saveUserInfo(getContext(), info);
    }

    protected Context getContext() {
        return iDataSource.getContext();
    }

    /** The value as a string, or null when the key is missing. */
    private static String optString(JSONObject aObject, String aKey) {
        return aObject.has(aKey) ? aObject.optString(aKey) : null;
    }
}
