package com.rallara.flfuture;

import android.content.Context;

import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.json.AddScorePromt;
import com.rallara.flfuture.model.push.NotificationUtil;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.RegistRequest;
import com.fl.gamehelper.protocol.ucenter.RegistResponse;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Test set-up: a fresh backend and a new account registered and logged in on this device, the way
 * RegisterActivity stores it, with the forum uid that home fetches after login (for tests whose job starts after login).
 */
public final class Session {

    private Session() {
    }

    /**
     * Starts (once) and resets the backend stand-in, and forgets what the app keeps in statics (the
     * sandbox keeps them from one test to the next, the device would not after a fresh start).
     */
    public static void freshBackend() {
        BackendServer.start();
        BackendServer.reset();
        Config.mInfoUtil = null;
        FutureApp.mUserInfo = null;
        clearStatic(NotificationUtil.class, "mNotificationUtil");
        clearStatic(AddScorePromt.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers name/password on the backend and keeps it as this device's logged-in account. */
    public static String register(String name, String password) {
        Context context = RuntimeEnvironment.getApplication();
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = new String[1];
        NetDataEngine engine = new NetDataEngine(new NetDataCallBack() {
            @Override
            public void onResult(ResponseData aData) {
                RegistResponse response = (RegistResponse) aData;
                response.savePropertiesInfo();
                response.saveNickName();
                done.countDown();
            }

            @Override
            public void onProtocolError(ResponseData aData) {
                error[0] = aData.tips;
                done.countDown();
            }

            @Override
            public void onError(ResponseErrorInfo aErrorInfo) {
                error[0] = aErrorInfo.mErrorTips;
                done.countDown();
            }
        }, context);
        DataCollection data = new DataCollection(context);
        RegistRequest request = new RegistRequest(data, null);
        request.initData(name, password, "", "3", "5");
        request.setmUrl(UrlDef.UCENTER_TEST_URL);
        engine.setmRequest(request);
        engine.setmResponse(new RegistResponse(data));
        engine.connection();
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer to register");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (error[0] != null) {
            throw new AssertionError("register refused: " + error[0]);
        }
        String uuid = UserData.getUuid(context);
        UserData.saveForumUuid(context, BackendServer.forumUidOf(uuid));
        FutureApp.mUserInfo = UserData.getUserInfo(context);
        return uuid;
    }
}
