/*
 * Turns an experience type key into a behavior name and sends an experience request for it through
 * a NetDataEngine. The request carries the user's uuid, the integral source and that behavior.
 * When the engine reports an AddExperenceResponse whose count is not empty, a toast showing the
 * count is posted to mHandler, which runs it on the main thread. Protocol errors and network
 * errors are dropped without any feedback.
 */
package com.rallara.flfuture.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.json.AddExperenceRequest;
import com.rallara.flfuture.model.json.AddExperenceResponse;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 增加用户经验值帮助类
 *
 */
public class AddExpHelper {

    /**
     * These three keys are the only values addExp reacts to; any other type string sends no
     * request.
     */
    public static String openAppType_exp = "openapp_exp";
    public static String openGameType_exp = "opengame_exp";
    public static String fenxiangType_exp = "fenxiang_exp";

    /**
     * type must not be null, because equals is called on it; the keys differ, so at most one
     * request goes out per call, e.g. "opengame_exp" sends behavior "openGame".
     */
    public static void addExp(Context context, String type) {
        if (type.equals(openAppType_exp)) {
            requestAddExp(context,"openApp");
        }
        if (type.equals(openGameType_exp)) {
            requestAddExp(context,"openGame");
        }
        if (type.equals(fenxiangType_exp)) {
            requestAddExp(context,"fenxiang");
        }
    }


    /**
     * 请求获取经验
     *
     * @param context
     * @param behavior
     */
    private static void requestAddExp(final Context context, String behavior) {
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onResult(ResponseData responseData) {
                // Only an AddExperenceResponse is acted on; any other result type is ignored.
                if (responseData instanceof AddExperenceResponse) {
                    final AddExperenceResponse response = (AddExperenceResponse) responseData;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty count shows nothing; otherwise count fills the
                            // format argument of add_exp_success_toast.
                            if (!TextUtils.isEmpty(response.count)) {
                                SuperToast.show(context.getString(R.string.add_exp_success_toast, response.count + ""), context);
                            }
                        }
                    });

                }
            }

            @Override
            public void onProtocolError(ResponseData responseData) {

            }

            @Override
            public void onError(ResponseErrorInfo errorInfo) {

            }
        }, context);

        // One DataCollection instance is handed to both the request and the response built below.
        DataCollection mDataCollection = new DataCollection(context);
        AddExperenceRequest request = new AddExperenceRequest(mDataCollection);
        request.uuid = UserData.getUuid(context);
        request.expsource = Config.INTERGRL_SOURCE;
        request.exphavior = behavior;
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);
        AddExperenceResponse response = new AddExperenceResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        // Request and response must both be set on the engine before connection(); the outcome
        // arrives later through the callback above.
        mDataEngine.connection();
    }

    /**
     * Bound to the main Looper, so the toast shows on the main thread whichever thread first
     * loads this class (a login result arrives on a network thread).
     */
    static Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Only Runnables are posted to this handler in this class, so no messages are handled
        // here.
        @Override
        public void handleMessage(Message msg) {

        }

    };
}
