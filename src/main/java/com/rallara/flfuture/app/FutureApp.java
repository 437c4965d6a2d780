/*
 * Application object that sets up the libraries once per process and holds process-wide state.
 * That state is the static instance set in onCreate, the logged-in user, the activity registered
 * through setActivity, and a lazily built map from emotion codes to bitmaps. getEmotionsPics reads
 * SmileMap's general table and decodes each image from assets only on its first call; later calls
 * return that same map.
 */
package com.rallara.flfuture.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.smile.SmileMap;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;

/**
 * 应用入口: 持有当前界面、登录用户和表情图片
 */
public class FutureApp extends Application {

    /**
     * Filled by WelcomeeActivity from stored user data at launch when a uuid is present.
     */
    public static UserInfo mUserInfo;

    private static FutureApp instance;

    private Activity mActivity;

    private Map<String, Bitmap> mEmotionsPics;

    public static FutureApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance returns this object for code that runs later in this method
        // and afterwards.
        instance = this;
        Config.initConfig();
        RoboGuice.setUseAnnotationDatabases(false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TCAgent.init(this, TalkingDataConstants.APP_ID, "");
        CrashReport.initCrashReport(this, Config.BUGLY_APP_ID, false);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 表情代码 → 图片, 第一次调用时从 assets/emotion 读入
     */
    public Map<String, Bitmap> getEmotionsPics() {
        // Built once and shared by every caller. An entry whose asset fails to open is left out,
        // so a lookup for that code returns null.
        if (mEmotionsPics == null) {
            mEmotionsPics = new HashMap<String, Bitmap>();
            for (Map.Entry<String, String> entry : SmileMap.getInstance().getGeneral().entrySet()) {
                try {
                    InputStream in = getAssets().open("emotion/" + entry.getValue());
                    mEmotionsPics.put(entry.getKey(), BitmapFactory.decodeStream(in));
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return mEmotionsPics;
    }
}
