/*
 * A base activity for action-bar screens that bundles network requests, a progress HUD, swipe-back
 * navigation, slide transitions and a shared title bar. onCreate sets up the swipe-back helper,
 * the action bar background and a background "net-request" HandlerThread. onNetRequest and
 * delayNetRequest post work to that thread, which gathers the client, URL, headers, entity and
 * response handler through overridable getters, calls execute and keeps the returned handle. The
 * response handler parses the body with Gson into the class last passed in and hands it to
 * onNetSuccess, which runs loadNetData and closes the HUD on the main thread. Subclasses override
 * loadNetData, scrollToTop and scrollToRefresh, and call initTitle after setting a layout that
 * holds the title views.
 */
package com.rallara.flfuture.libs.ui.Activity;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import roboguice.activity.RoboSherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.imagepick.CustomGalleryActivity;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.SwipeLayout.SwipeBackActivityBase;
import com.rallara.flfuture.libs.ui.widget.SwipeLayout.SwipeBackActivityHelper;
import com.rallara.flfuture.libs.ui.widget.SwipeLayout.SwipeBackLayout;
import com.rallara.flfuture.libs.ui.widget.SwipeLayout.Utils;
import com.rallara.flfuture.utils.Base64;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.net.volley.VolleyConnectionManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The lint suppression covers mHandler, an anonymous Handler subclass that keeps a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public abstract class BaseActionBarAct extends RoboSherlockActivity implements BaseInterface,
        SwipeBackActivityBase, View.OnClickListener {

    /**
     * Request runnables read the client through getAsyncHttpClient when they run, so a client set
     * through setAsyncHttpClient applies to requests that have not started yet.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    /**
     * Non-null handles returned by execute, appended in the order requests ran; exposed through
     * getRequestHandles.
     */
    private final List<RequestHandle> requestHandles = new LinkedList<RequestHandle>();

    private SwipeBackActivityHelper mHelper;

    /**
     * Bound to the looper of the "net-request" thread, so posted runnables run off the UI thread;
     * null until onCreate calls initNetThread.
     */
    protected Handler netHandler;

    /**
     * When true, the next finish plays the right-to-left transition once and resets the flag;
     * otherwise finish slides left-to-right.
     */
    protected boolean isFirstAnim = false;

    protected Animation refreshAnimation;

    protected ProgressHUD mProgressHUD;

    /**
     * Created while the activity is constructed on the main thread, so messages from showToastTips
     * and runnables posted by onNetSuccess and onFailure run on the UI thread.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            parserMessage(msg);
        }
    };

    /**
     * Gson target type for the response handler; each onNetRequest or delayNetRequest call
     * overwrites it, so a response is parsed into the class of the latest call.
     */
    private Class<?> mResponseClass;

    /**
     * msg.obj must be a String or null, or the cast throws before the switch. Only HANDLER_TYPE_TOAST_TIPS is
     * handled: it closes the HUD and shows the text as a toast.
     */
    protected void parserMessage(Message msg) {
        if (msg != null) {
            String tips = (String) msg.obj;
            switch (msg.what) {
            case HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS:
                dismissProgressHUD();
                SuperToast.show(tips, BaseActionBarAct.this);
                break;

            }

        }
    }

    /**
     * Routes the text through mHandler so parserMessage runs on the main thread; an mWhat other
     * than HANDLER_TYPE_TOAST_TIPS is ignored there.
     */
    protected void showToastTips(int mWhat, String tips) {

        Message msg = mHandler.obtainMessage();
        msg.what = mWhat;
        msg.obj = tips;
        mHandler.sendMessage(msg);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the activity, and the event still goes to super, whose result is
        // returned.
        switch (item.getItemId()) {
        case android.R.id.home: {
            finish();
            break;

        }
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * A null array logs nothing; otherwise each header is formatted as "name : value" plus a
     * newline into the builder.
     */
    protected final void debugHeaders(String TAG, Header[] headers) {
        if (headers != null) {
            Log.d(TAG, "Return Headers:");
            StringBuilder builder = new StringBuilder();
            for (Header h : headers) {
                builder.append(String.format(Locale.US, "%s : %s", h.getName(), h.getValue()));
                builder.append("\n");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after the activity starts so it enters sliding in from the right.
        inFromRightOutToLeft();
        FutureApp.getInstance().setActivity(BaseActionBarAct.this);
        /*****************TalkingData 设置开始*****************/
        TCAgent.setReportUncaughtExceptions(true);
        /*****************TalkingData 设置结束*****************/

        mHelper = new SwipeBackActivityHelper(this);
        // The helper must exist before getSwipeBackLayout is used on the next line, since that
        // method reads it.
        mHelper.onActivityCreate();

        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        initActionBar();

        // Must run before any onNetRequest, which posts to netHandler.
        initNetThread();

    }
    /**
     * TalkingData 设置开始 统计页面Activity的起始和承载时间
     * 
     */

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * TalkingData 设置结束
     */
    protected void initActionBar() {

        // Any exception while setting the background is swallowed, leaving the action bar as it
        // was.
        try {
            getSupportActionBar().setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.fl_forum_actionbar_bg));
        } catch (Exception e) {

        }

    }

    private void initNetThread() {
        // The thread starts itself in its constructor, so getLooper has a running looper; it also
        // acts as the Handler callback, so messages sent to netHandler reach parserMessage.
        MyHandlerThread aHandlerThread = new MyHandlerThread("net-request");
        netHandler = new Handler(aHandlerThread.getLooper(), aHandlerThread);
    }

    protected void showProgressHUD() {
        // Skipped once the activity is finishing; otherwise a new HUD with the refreshing label
        // replaces the one held in mProgressHUD.
        if (!isFinishing()) {
            mProgressHUD = ProgressHUD.show(BaseActionBarAct.this,
                    getString(R.string.pull_to_refresh_refreshing_label), true, null);
        }
    }

    protected void showProgressHUD(Context context, String showMessage, boolean isCancleable) {
        if (!isFinishing()) {
            mProgressHUD = ProgressHUD.show(context, showMessage, isCancleable, null);
        }
    }

    protected void dismissProgressHUD() {
        // Can be called when no HUD was ever shown; exceptions from dismiss are printed and
        // swallowed.
        try {
            if (mProgressHUD != null) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNetRequest(final Class<?> aResponse) {
        mResponseClass = aResponse;
        netHandler.post(new Runnable() {

            @Override
            public void run() {
                // Runs on the net thread, taking each request part from the getters at the time it
                // runs.
                addRequestHandle(BaseActionBarAct.this.execute(BaseActionBarAct.this
                        .getAsyncHttpClient(), BaseActionBarAct.this.getDefaultURL(),
                        BaseActionBarAct.this.getRequestHeaders(),
                        BaseActionBarAct.this.getRequestEntity(),
                        BaseActionBarAct.this.getResponseHandler()));
            }
        });
    }

    /**
     * Same as onNetRequest but runs after time milliseconds; mResponseClass is set now, so another
     * request made during the delay changes the type this response is parsed into.
     */
    public void delayNetRequest(final Class<?> aResponse,long time) {
        mResponseClass = aResponse;
        netHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                addRequestHandle(BaseActionBarAct.this.execute(BaseActionBarAct.this
                        .getAsyncHttpClient(), BaseActionBarAct.this.getDefaultURL(),
                        BaseActionBarAct.this.getRequestHeaders(),
                        BaseActionBarAct.this.getRequestEntity(),
                        BaseActionBarAct.this.getResponseHandler()));
            }
        }, time);
    }

    @Override
    public void onNetSuccess(final int statusCode, final Object response) {
        // Posting to mHandler moves loadNetData, then HUD dismissal, onto the main thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                loadNetData(response);
                dismissProgressHUD();

            }
        });

    }

    /**
     * Hook for subclasses; response is the Gson result for the requested class and may be null
     * when the body parses to nothing.
     */
    protected void loadNetData(Object response) {

    }

    
    @Override
    public void onCancelRequest() {

    }

    @Override
    public List<RequestHandle> getRequestHandles() {
        return requestHandles;
    }

    @Override
    public void addRequestHandle(RequestHandle handle) {
        if (handle != null) {
            requestHandles.add(handle);
        }
    }

    @Override
    public Header[] getRequestHeaders() {
        List<Header> headers = new ArrayList<Header>();
        // A single Basic Authorization header made from a fixed "user:password" literal encoded
        // with Base64.
        headers.add(new BasicHeader("Authorization", "Basic "
                + new String(Base64.encodeBase64(("USERNAME" + ":" + "PASSWORD")
                        .getBytes()))));
        return headers.toArray(new Header[headers.size()]);

    }

    protected final void debugResponse(String TAG, String response) {
    }

    @Override
    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    @Override
    public void setAsyncHttpClient(AsyncHttpClient client) {
        asyncHttpClient = client;
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any pending or delayed runnables still queued on netHandler.
        netHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public ResponseHandlerInterface getResponseHandler() {
        // A new handler is built for each request.
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    CustomGalleryActivity.clearGallery();
                    debugResponse("res", new String(response));
                    // The body is decoded as UTF-8 and parsed into mResponseClass; if decoding or
                    // parsing throws, the error is printed, onNetSuccess is not called and the HUD
                    // stays shown.
                    onNetSuccess(statusCode,
                            new Gson().fromJson(new String(response, "utf-8"),mResponseClass));
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(final int statusCode, Header[] headers, byte[] errorResponse,
                    Throwable e) {
                // Every failure closes the HUD and shows its code (0 when no answer came).
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressHUD();
                        SuperToast.show("请求异常：code=" + statusCode,BaseActionBarAct.this);
                    }
                });
                // The error body is passed to debugResponse only when the server sent one.
                if (errorResponse != null) {
                    debugResponse("onFailure", new String(errorResponse));
                }

            }
        };
    }

    @Override
    public boolean isRequestHeadersAllowed() {
        return true;
    }

    @Override
    public boolean isRequestBodyAllowed() {
        // Tells callers of the interface that requests here carry headers but no body.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper finishes its setup after the activity's own onPostCreate.
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Views not found in the content view are looked up in the swipe-back helper's layout.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);

    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first, then the swipe layout scrolls the activity away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void finish() {
        // The transition set after super.finish replaces the exit animation for this finish.
        super.finish();
        if (isFirstAnim) {
            inFromRightOutToLeft();
            isFirstAnim = false;
        } else {
            inFromLeftOutToRight();
        }
    }

    protected void inFromRightOutToLeft() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * The animation is built once and reused: a 500 ms linear full turn around the view's centre,
     * restarting forever.
     */
    protected void doRefreshAnimation(ImageView refreshBtView) {

        if (refreshAnimation == null) {
            Interpolator interpolator = new LinearInterpolator();
            refreshAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setInterpolator(interpolator);
            refreshAnimation.setDuration(500);
            refreshAnimation.setRepeatCount(Animation.INFINITE);
            refreshAnimation.setRepeatMode(Animation.RESTART);
        }

        refreshBtView.startAnimation(refreshAnimation);
    }

    protected class MyHandlerThread extends HandlerThread implements Handler.Callback {

        public MyHandlerThread(String name) {
            super(name);
            start();
        }

        @Override
        public boolean handleMessage(Message msg) {
            parserMessage(msg);

            // Returning true means the Handler does not also call its own handleMessage.
            return true;
        }

    }

    @Override
    protected void onStop() {
        // Volley requests tagged with this activity are cancelled when it stops.
        VolleyConnectionManager.cancelAll(BaseActionBarAct.this);
        super.onStop();
    }

    /**
     * The 4x5 matrix leaves each channel and alpha unchanged and adds brightness to red, green and
     * blue; with -50 a red value of 200 becomes 150, and results clamp to 0-255. The view must be
     * an ImageView or the cast throws.
     */
    public void changeLight(View imageView, int brightness) {

        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0,
                brightness, 0, 0, 0, 1, 0 });

        ((ImageView) imageView).setColorFilter(new ColorMatrixColorFilter(cMatrix)); // 设置亮度
    }

    /**
     * Darkens the pressed view by 50 and restores it on release or cancel; returning false lets
     * click handling continue.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeLight(view, -50);
                break;
            case MotionEvent.ACTION_UP:
                changeLight(view, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                changeLight(view, 0);
                break;

            default:
                break;
            }
            return false;
        }
    };

    @Override
    public void onTrimMemory(int level) {
        /**
         * TRIM_MEMORY_UI_HIDDEN 20: UI已经不再显示时回调，及时清理与UI相关的资源。（如各种Bitmap,
         * imageViews, caches等）
         */
        switch (level) {
        // At UI-hidden the image loader's memory cache is cleared; other trim levels do nothing.
        case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:

            /**
             * 清除图片内存缓存。
             * */

            ImageLoader.getInstance().clearMemoryCache();
            break;
        }
    }
    
    
    
    
    /**
     * Title bar views, filled by initTitle; null before it runs or when the layout lacks the
     * matching id.
     */
    protected RelativeLayout titleLay;
    protected RelativeLayout commentLay;
    protected View refreshTitleView;
    protected ImageView sendPostImg;
    protected ImageView newMessageTipImg;
    protected ImageView settingImg;
    protected ImageView goBackImg;
    protected ImageView appLogoImg;
    protected TextView actTitleTextView;
    protected TextView commentCntTextView;

    protected void initTitle() {
        titleLay = (RelativeLayout) findViewById(R.id.fl_forum_home_title);
        commentLay = (RelativeLayout) findViewById(R.id.comment_layout_title);
        refreshTitleView = findViewById(R.id.center_top_view);
        sendPostImg = (ImageView) findViewById(R.id.send_post_or_share);
        newMessageTipImg = (ImageView) findViewById(R.id.new_message_tip);
        settingImg = (ImageView) findViewById(R.id.setting_or_see_louzhu);
        goBackImg = (ImageView) findViewById(R.id.go_back_img);
        appLogoImg = (ImageView) findViewById(R.id.app_logo_img);
        actTitleTextView = (TextView) findViewById(R.id.activity_title);
        commentCntTextView = (TextView) findViewById(R.id.comment_count);

        // When the title layout exists, these five views must exist too, or setting a listener
        // throws.
        if (titleLay != null) {
            sendPostImg.setOnClickListener(this);
            settingImg.setOnClickListener(this);
            goBackImg.setOnClickListener(this);
            appLogoImg.setOnClickListener(this);
            actTitleTextView.setOnClickListener(this);
        }

        // a second tap within 300 ms refreshes, a single tap scrolls to top
        refreshTitleView.setOnClickListener(new View.OnClickListener() {
            private long mLastTime;
            private long mCurTime;

            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // Each tap is compared only with the one before: the first tap compares against 0
                // and scrolls to top; taps at t and t+200 give 200 < 300 and refresh, and a third
                // at t+350 gives 150 and refreshes again.
                if (mCurTime - mLastTime < 300) {
                    scrollToRefresh();
                } else {
                    scrollToTop();
                }
            }
        });
    }

    protected void scrollToTop() {
    }

    protected void scrollToRefresh() {
    }

    @Override
    public void onClick(View v) {
        // Only these three ids finish the activity; other clicks, such as the send or setting
        // images, are left to subclasses overriding onClick.
        switch (v.getId()) {
        case R.id.go_back_img:
        case R.id.app_logo_img:
        case R.id.activity_title:
            finish();
            break;
        }
    }

    protected void showBackArrow() {
        if (goBackImg != null) {
            goBackImg.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBackArrow() {
        // With the arrow gone, the logo gets a 16 dp left margin, converted to pixels for this
        // screen.
        if (goBackImg != null && appLogoImg != null) {
            goBackImg.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appLogoImg.getLayoutParams();
            lp.setMargins(AppUtil.dip2px(this, 16), 0, 0, 0);
        }
    }

    protected void showNewMessageTipImg() {
        // Needs initTitle to have found the view, or this throws; the same holds for the methods
        // below.
        newMessageTipImg.setVisibility(View.VISIBLE);
    }

    protected void hideNewMessageTipImg() {
        newMessageTipImg.setVisibility(View.GONE);
    }

    protected void showCommentLayout() {
        commentLay.setVisibility(View.VISIBLE);
    }
    
    protected void setCommentCnt(String count) {
        // Fills the comment_cnt format string with the given count.
        commentCntTextView.setText(getString(R.string.comment_cnt,count));
    }

}
