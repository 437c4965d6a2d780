/*
 * Decides where launch goes: with no stored uuid it opens the login screen, otherwise it copies
 * the stored user info into the shared FutureApp.mUserInfo and opens the home screen. Either way
 * it finishes itself, so Back never returns here.
 */
package com.rallara.flfuture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.LoginActivity;
import com.fl.gamehelper.base.info.UserData;

/**
 * 启动页: 未登录进入登录页, 已登录进入首页
 */
public class WelcomeeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (TextUtils.isEmpty(UserData.getUuid(this))) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            FutureApp.mUserInfo = UserData.getUserInfo(this);
            intent = new Intent(this, HomeActicity.class);
        }
        startActivity(intent);
        finish();
    }
}
