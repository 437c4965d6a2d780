/*
 * Fetches one honor by id from the server and shows it in a dialog. requestHonorInfo builds an
 * HonorInfoRequest and an HonorInfoResponse over one shared DataCollection, hands both to a
 * NetDataEngine and starts the connection. When the callback receives an HonorInfoResponse, it
 * posts showHonorDialog to mHandler. The dialog title depends on whether flUuid, given at
 * construction, matches the uuid stored for the current user.
 */
package com.rallara.flfuture.model.json;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.view.UserHonorBuilder;
import com.rallara.flfuture.model.bean.UserHonor;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.standard.kit.text.TextUtil;

/**
 * 请求我或者他人的勋章信息
 *
 */
public class HonorInfoPromt {

    public Context mContext;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, and the
     * posted dialog code runs on that thread. The object must therefore be created on a thread
     * that has a Looper, normally the UI thread.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {

        }
    };

    private String flUuid;

    public HonorInfoPromt(Context aContext, String aUserUuid) {
        mContext = aContext;
        flUuid = aUserUuid;
    }

    private static HonorInfoPromt instance = null;

    /***
     * 请求勋章信息接口
     */
    public void requestHonorInfo(String aHonorId) {
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
            @Override
            public void onResult(ResponseData aData) {
                // Results of any other type are ignored. onError and onProtocolError do nothing,
                // so a failed request shows no dialog.
                if (!(aData instanceof HonorInfoResponse)) {
                    return;
                }
                final HonorInfoResponse response = (HonorInfoResponse) aData;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        //把勋章数据传进去
                        showHonorDialog(response.userHonor);
                    }
                });
            }

            @Override
            public void onError(ResponseErrorInfo aError) {
            }

            @Override
            public void onProtocolError(ResponseData aData) {
            }
        }, mContext);

        DataCollection mDataCollection = new DataCollection(mContext);
        HonorInfoRequest request = new HonorInfoRequest(mDataCollection);
        request.honorId = aHonorId;
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);
        HonorInfoResponse response = new HonorInfoResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }

    /***
     * 显示勋章信息
     *
     * @param aUserHonor
     */
    private void showHonorDialog(UserHonor aUserHonor) {
        if (mContext != null) {
            final UserHonorBuilder aBuilder = new UserHonorBuilder(mContext);
            aBuilder.initData(aUserHonor);
            // Example: flUuid "u1" with a stored uuid of "u1" gives my_honor_title. A null or
            // empty flUuid, or any other value, gives ta_honor_title.
            if (TextUtil.isEmpty(flUuid) || !flUuid.equals(UserData.getUuid(mContext))) {
                aBuilder.setTitle(mContext.getString(R.string.ta_honor_title));
            } else {
                aBuilder.setTitle(mContext.getString(R.string.my_honor_title));
            }
            aBuilder.setCloseButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    aBuilder.dismiss();
                }
            });
            aBuilder.show();
        }
    }
}
