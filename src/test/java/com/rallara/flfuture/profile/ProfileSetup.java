package com.rallara.flfuture.profile;

import android.content.Context;

import com.rallara.flfuture.model.json.UploadInstalledApksRequest;
import com.rallara.flfuture.model.json.UploadInstalledApksResponse;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test set-up for the profile jobs. */
final class ProfileSetup {

    private ProfileSetup() {
    }

    /** The logged-in account uploads its installed games, as HomeActicity.uploadInstalledApks does. */
    static void games(String packages) {
        Context context = RuntimeEnvironment.getApplication();
        final CountDownLatch done = new CountDownLatch(1);
        NetDataEngine engine = new NetDataEngine(new NetDataCallBack() {
            public void onResult(ResponseData aData) {
                done.countDown();
            }

            public void onProtocolError(ResponseData aData) {
                done.countDown();
            }

            public void onError(ResponseErrorInfo aErrorInfo) {
                done.countDown();
            }
        }, context);
        DataCollection data = new DataCollection(context);
        UploadInstalledApksRequest request = new UploadInstalledApksRequest(data);
        request.packages = packages;
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        engine.setmRequest(request);
        engine.setmResponse(new UploadInstalledApksResponse(data));
        engine.connection();
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
