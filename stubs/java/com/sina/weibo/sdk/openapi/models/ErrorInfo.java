// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): a Weibo open API error, read
// from its JSON {"error", "error_code", "request"}. Text that is not JSON becomes the error itself.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

    public String error;

    public String error_code;

    public String request;

    public static ErrorInfo parse(String jsonString) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            info.error = json.optString("error");
            info.error_code = json.optString("error_code");
            info.request = json.optString("request");
        } catch (JSONException e) {
            info.error = jsonString;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
