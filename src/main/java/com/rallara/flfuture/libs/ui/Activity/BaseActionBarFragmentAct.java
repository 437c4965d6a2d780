/*
 * A base activity that gives screens a swipe-back gesture, slide transitions, an action bar
 * background, analytics hooks and a shared title bar. It also runs a JSON-over-HTTP request cycle.
 * onNetRequest or delayNetRequest posts work to a background "net-request" thread, which calls
 * execute with the subclass-supplied URL, headers, entity and response handler. The response
 * handler parses the body with Gson into the class given at request time and hands the result to
 * loadNetData on the main thread through mHandler. The progress HUD, toasts and title widgets are
 * shared state that subclasses drive through the protected helpers.
 */
package com.rallara.flfuture.libs.ui.Activity;

import android.annotation.SuppressLint;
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

import roboguice.activity.RoboSherlockFragmentActivity;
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
import com.standard.kit.apk.AppUtil;
import com.standard.kit.net.volley.VolleyConnectionManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

@SuppressLint("HandlerLeak")
public abstract class BaseActionBarFragmentAct extends RoboSherlockFragmentActivity implements BaseInterface,SwipeBackActivityBase, View.OnClickListener {

    /**
     * Shared by every request this activity issues, and swappable through setAsyncHttpClient
     * before a request is posted.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Each handle returned by execute is appended here, and null handles are dropped.
     */
    private final List<RequestHandle> requestHandles = new LinkedList<RequestHandle>();
    protected ProgressHUD mProgressHUD;
    //Handler bound to the Looper of the net-request thread
    protected Handler netHandler;
    /**
     * Set by onNetRequest and delayNetRequest, then read inside onSuccess when the body arrives.
     * The class of the most recent call is the one Gson parses into.
     */
    private Class<?> mResponseClass;
    private SwipeBackActivityHelper mHelper;
    protected RelativeLayout titleLay;
    protected RelativeLayout commentLay;
    protected View refreshTitleView;
    protected TextView actTitleTextView;
    protected ImageView sendPostImg;
    protected ImageView appLogoImg;
    protected ImageView settingImg;
    protected ImageView newMessageTipImg;
    protected ImageView goBackImg;
    protected TextView commentCntTextView;
    protected Animation refreshAnimation;
    protected boolean isFirstAnim = false;
    
    /**
     * Stamped with the wall-clock time just before onNetRequest starts a request. delayNetRequest
     * does not update it.
     */
    private long currenttime;
    
    /**
     * Runs for messages from both mHandler and the net-request thread's callback. Only
     * HANDLER_TYPE_TOAST_TIPS is acted on, and it requires obj to be a String or null, since the
     * cast happens before the switch.
     */
    protected void parserMessage(Message msg) {
        if (msg != null) {
            String tips = (String) msg.obj;
            switch (msg.what) {
            case HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS:
                dismissProgressHUD();
                SuperToast.show(tips, BaseActionBarFragmentAct.this);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Created with the activity, so it is bound to the main looper. Posting through it moves work
     * such as HUD dismissal, toasts and loadNetData onto the UI thread.
     */
    protected final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
          parserMessage(msg);
        };
    };
    
    
    /**
     * Safe to call from any thread, since delivery goes through mHandler. With what HANDLER_TYPE_TOAST_TIPS the HUD
     * is dismissed and tips is shown as a toast.
     */
    protected void showToastTips(int mWhat, String tips) {
        Message msg = mHandler.obtainMessage();
        msg.what = mWhat;
        msg.obj = tips;
        mHandler.sendMessage(msg);
    }
    
    /*
     * include Android Activity LifeCycle Methods
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen, but the item is still passed to super, so its
        // return value decides whether the event counts as handled.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }    

    protected final void debugHeaders(String TAG, Header[] headers) {
        // With null headers nothing is logged.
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
        // Applies the slide-in transition for this activity's entry.
        inFromRightOutToLeft();
        FutureApp.getInstance().setActivity(this);
        TCAgent.setReportUncaughtExceptions(true);
        // The helper must exist before getSwipeBackLayout is called on the next lines, and before
        // onPostCreate and findViewById use it.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();  
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);  
        initActionBar();
        // The net thread is started last, so netHandler is null until onCreate finishes, and
        // requests posted earlier would fail.
        initNetThread();
    }

    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    protected void initActionBar() {
        try {
            // Any failure to set the background, such as a missing action bar, is silently
            // ignored.
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.fl_forum_actionbar_bg));
        } catch (Exception e) {
        }
    }

    private void initNetThread() {
        // The thread starts itself in its constructor, so getLooper returns a live looper. The
        // thread also serves as the Handler callback.
        MyHandlerThread aHandlerThread = new MyHandlerThread("net-request");
        netHandler = new Handler(aHandlerThread.getLooper(), aHandlerThread);
    }

    protected void showProgressHUD() {
        // Skipped while finishing, because showing a dialog on a finishing activity would fail.
        // Each call replaces mProgressHUD, so only the latest HUD can be dismissed.
        if (!this.isFinishing()) {
            mProgressHUD = ProgressHUD.show(this, getString(R.string.pull_to_refresh_refreshing_label), true, null);
        }
    }

    protected void showProgressHUD(Context context, String showMessage, boolean isCancleable) {
        if (!this.isFinishing()) {
            mProgressHUD = ProgressHUD.show(context, showMessage, isCancleable, null);
        }
    }

    protected void dismissProgressHUD() {
        // Exceptions from dismissing, for example after the window is gone, are only printed.
        try {
            if (mProgressHUD != null) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNetRequest(Class<?> aResponse) {
        mResponseClass = aResponse;
        // The request is built and executed on the net-request thread. The getters are therefore
        // called off the main thread, and subclasses overriding them must not touch views.
        netHandler.post(new Runnable() {
            @Override
            public void run() {
                currenttime = System.currentTimeMillis();
                addRequestHandle(execute(getAsyncHttpClient(), BaseActionBarFragmentAct.this.getDefaultURL(), 
                        BaseActionBarFragmentAct.this.getRequestHeaders(), BaseActionBarFragmentAct.this.getRequestEntity(), BaseActionBarFragmentAct.this.getResponseHandler()));
            }
        });
    }

    public void delayNetRequest(Class<?> aResponse, long time) {
        mResponseClass = aResponse;
        // Same as onNetRequest, but run after time milliseconds. onDestroy quits the looper, which
        // discards a still-pending delayed request.
        netHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addRequestHandle(execute(getAsyncHttpClient(), BaseActionBarFragmentAct.this.getDefaultURL(), 
                        BaseActionBarFragmentAct.this.getRequestHeaders(), BaseActionBarFragmentAct.this.getRequestEntity(), BaseActionBarFragmentAct.this.getResponseHandler()));
            }
        },time);
    }
    public void onNetSuccess(final int statusCode, final Object response) {
        // Called from the response handler's thread. Posting to mHandler keeps loadNetData and the
        // HUD dismissal on the UI thread, in that order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadNetData(response);
                dismissProgressHUD();
            }
        });
    }

    /**
     * Subclasses override this to render the parsed object. response may be null if Gson parsed an
     * empty body.
     */
    protected void loadNetData(Object response) {
    }

    public void onCancelRequest() {
    }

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
        // Every request carries a fixed Basic Authorization header, made by Base64-encoding a
        // fixed user:password string.
        headers.add(new BasicHeader("Authorization", "Basic " + new String(Base64.encodeBase64("USERNAME:PASSWORD".getBytes()))));
        return headers.toArray(new Header[headers.size()]);
    }

    protected final void debugResponse(String TAG, String response) {
    }

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }
    public void setAsyncHttpClient(AsyncHttpClient client) {
        asyncHttpClient = client;
    }

    

    @Override
    protected void onDestroy() {
        // Stops the net-request thread. Runnables still queued on netHandler are dropped, so no
        // new requests start after this point.
        netHandler.getLooper().quit();
        super.onDestroy();
    }

    public ResponseHandlerInterface getResponseHandler() {
        // A new handler instance is built for every request.
        return new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The gallery is cleared before parsing on every successful response.
                    CustomGalleryActivity.clearGallery();
                    BaseActionBarFragmentAct.this.debugResponse("res", new String(response));
                    // The body is decoded as UTF-8 and parsed into mResponseClass. If parsing
                    // throws, the exception is only printed, onNetSuccess is not reached, and the
                    // HUD stays visible.
                    BaseActionBarFragmentAct.this.onNetSuccess(statusCode, new Gson().fromJson(new String(response,"utf-8"), mResponseClass));
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A toast with the status code, for example code=500, is shown only when the
                // server returned a body. This handler does not dismiss the HUD on failure.
                if (errorResponse != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SuperToast.show("请求异常：code=" + statusCode, BaseActionBarFragmentAct.this);
                        }
                    });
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
        return false;
    }

    /**
     * Runs the net-request looper. Plain messages sent to netHandler go to parserMessage on this
     * background thread, and returning true marks them handled.
     */
    protected class MyHandlerThread extends HandlerThread implements Handler.Callback {
        public MyHandlerThread(String name) {
            super(name);
            start();

        }

        @Override
        public boolean handleMessage(Message msg) {
            parserMessage(msg);
            return true;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe layout is attached only after the content view exists, which is why it happens
        // here rather than in onCreate.
        mHelper.onPostCreate();
    }
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views that belong to the swipe layout are found through the helper. The null check
        // covers calls made before onCreate creates mHelper.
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
        // The window is made translucent first, so the previous activity shows through while the
        // page scrolls away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
    
    public void finish() {
        super.finish();
        // When isFirstAnim is set, the exit uses the right-to-left slide once and then clears the
        // flag. Later finishes use the left-to-right slide.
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
    
    private void  inFromLeftOutToRight() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    
    protected void doRefreshAnimation(ImageView refreshBtView) {
        // Built once and reused. It makes one full turn around the view's centre every 500 ms,
        // restarting forever, and runs until the caller clears the view's animation.
        if (refreshAnimation == null) {
            Interpolator interpolator = new LinearInterpolator();
            refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setInterpolator(interpolator);
            refreshAnimation.setDuration(500);
            refreshAnimation.setRepeatCount(Animation.INFINITE);
            refreshAnimation.setRepeatMode(Animation.RESTART);
       
        }
        refreshBtView.startAnimation(refreshAnimation);
    }
    
    protected void onStop() {
        // Outstanding Volley work registered for this activity is cancelled each time it stops.
        VolleyConnectionManager.cancelAll(this);
        super.onStop();    
    }
    
    /**
     * The matrix adds brightness to the red, green and blue channels and leaves alpha unchanged.
     * With -50, a channel value of 200 becomes 150, and 0 restores the image. The view must be an
     * ImageView, or the cast throws.
     */
    public void changeLight(View imageView, int brightness) {
      ColorMatrix cMatrix = new ColorMatrix();
      cMatrix.set(new float[] { 1, 0, 0, 0, brightness,
                                      0, 1, 0, 0, brightness,
                                      0, 0, 1, 0, brightness,
                                      0, 0, 0, 1, 0 });
      ((ImageView) imageView).setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }
    
    /**
     * Darkens a pressed view and restores it on release or cancel. Returning false lets the view's
     * own click handling still run.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    changeLight(v, -50);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    changeLight(v, 0);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    changeLight(v, 0);
            }
            return false;
        }
    };
    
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
        
      
        // Title listeners are attached only when the home title layout exists. The five views
        // inside it must then all be present.
        if (titleLay != null) {
        	sendPostImg.setOnClickListener(this);
        	settingImg.setOnClickListener(this);
        	goBackImg.setOnClickListener(this);
        	appLogoImg.setOnClickListener(this);
        	actTitleTextView.setOnClickListener(this);
        }
        
        // a second tap within 300 ms refreshes, a single tap scrolls to top
        refreshTitleView.setOnClickListener(new View.OnClickListener() {
            long mLastTime;
            long mCurTime;

            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // mCurTime starts at 0, so the first tap always scrolls to top. A second tap 200
                // ms later gives 200 < 300 and triggers scrollToRefresh. Each tap in the pair
                // still fires its own action.
                if (mCurTime - mLastTime < 300) {
                    scrollToRefresh();
                } else {
                    scrollToTop();
                }
            }
        });
       
       
    }
    
    
    /**
     * Empty hooks that subclasses override for the title tap actions.
     */
    protected void scrollToTop() {
        
    }
    protected void scrollToRefresh() {
        
    }
    @Override
    public void onClick(View v) {
        // The back arrow, logo and title all close the screen. Subclasses overriding onClick
        // should call super to keep this behaviour.
        switch (v.getId()) {
            case R.id.go_back_img:
            case R.id.app_logo_img:
            case R.id.activity_title:
                finish();
                break;
            default:
                break;
        }
    }
    
    protected void showBackArrow() {
        if (goBackImg != null) {
            goBackImg.setVisibility(View.VISIBLE);
        }
    }
    
    protected void hideBackArrow() {
        if (goBackImg != null && appLogoImg != null) {
            goBackImg.setVisibility(View.GONE);  
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appLogoImg.getLayoutParams();
            // Once the back arrow is hidden, the logo is given a 16 dp left margin, converted to
            // pixels for this device.
            lp.setMargins(AppUtil.dip2px(BaseActionBarFragmentAct.this, 16), 0, 0, 0);
        }
    }
    
    protected void showNewMessageTipImg() {
        // These helpers assume initTitle has already found the views, and they throw if the layout
        // lacks them.
        newMessageTipImg.setVisibility(View.VISIBLE);
    }
    
    protected void hideNewMessageTipImg() {
        newMessageTipImg.setVisibility(View.GONE);
    }
    
    protected void showCommentLayout() {
        commentLay.setVisibility(View.VISIBLE);
    }
    
    protected void setCommentCnt(String count) {
        // The count is inserted into the comment_cnt format string.
        commentCntTextView.setText(getString(R.string.comment_cnt, count));
    }
}
