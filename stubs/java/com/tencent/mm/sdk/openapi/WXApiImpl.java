// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): the IWXAPI that the factory hands
// out. There is no WeChat app here, so it acts as if WeChat were installed:
// - registerApp keeps the app id in registeredAppId (for tests to read) and returns true;
// - sendReq keeps the request in lastReq (for tests to read) and returns true;
// - handleIntent reads a request or response from the intent's extras and gives it to the handler,
//   as WeChat's call does when it starts the app's <package>.wxapi.WXEntryActivity.
// Extras (keys are the EXTRA_* constants of the classes named):
//   BaseReq.EXTRA_COMMAND_TYPE "wx_command_type" (int): 2 = SendMessageToWX.Resp (a share's result),
//       3 = GetMessageFromWX.Req, 4 = ShowMessageFromWX.Req;
//   BaseReq.EXTRA_TRANSACTION "wx_transaction" (String);
//   BaseResp.EXTRA_ERR_CODE "wx_err_code" (int, BaseResp.ErrCode), BaseResp.EXTRA_ERR_STR "wx_err_str";
//   message: WXMediaMessage.Builder.EXTRA_TITLE "wx_msg_title", EXTRA_DESCRIPTION "wx_msg_description",
//       EXTRA_THUMB_DATA "wx_msg_thumb_data" (byte[]), EXTRA_OBJECT_TYPE "wx_msg_object_type" (int: 2 image,
//       5 web page, 7 app data); WXAppExtendObject "wx_appdata_ext_info", "wx_appdata_file_path",
//       "wx_appdata_file_data"; WXWebpageObject "wx_webpage_url"; WXImageObject "wx_image_data";
//       SendMessageToWX.Req.EXTRA_SCENE "wx_scene".
// entryIntent(context, resp|req) builds the intent that starts WXEntryActivity with those extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXApiImpl implements IWXAPI {

    /** The last request any IWXAPI sent to WeChat. */
    public static volatile BaseReq lastReq;

    /** The app id last registered with WeChat. */
    public static volatile String registeredAppId;

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(BaseReq.EXTRA_COMMAND_TYPE)) {
            return false;
        }
        switch (extras.getInt(BaseReq.EXTRA_COMMAND_TYPE)) {
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
            GetMessageFromWX.Req getReq = new GetMessageFromWX.Req();
            getReq.fromBundle(extras);
            handler.onReq(getReq);
            return true;
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            ShowMessageFromWX.Req showReq = new ShowMessageFromWX.Req();
            showReq.fromBundle(extras);
            handler.onReq(showReq);
            return true;
        default:
            return false;
        }
    }

    /** The intent WeChat starts the app's WXEntryActivity with to deliver this response. */
    public static Intent entryIntent(Context context, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return entryIntent(context, extras);
    }

    /** The intent WeChat starts the app's WXEntryActivity with to deliver this request. */
    public static Intent entryIntent(Context context, BaseReq req) {
        Bundle extras = new Bundle();
        req.toBundle(extras);
        return entryIntent(context, extras);
    }

    private static Intent entryIntent(Context context, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtras(extras);
        return intent;
    }
}
