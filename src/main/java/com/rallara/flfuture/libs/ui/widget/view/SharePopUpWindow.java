/*
 * Shows a bottom share sheet with two WeChat targets and one Weibo target, and sends the share to
 * whichever one is tapped. The constructor inflates the sheet and makes this object its click
 * listener. show() displays the sheet and dims the host activity window step by step, and
 * dismissing the sheet restores full opacity. A Weibo share either posts at once with a stored
 * token, reporting back through mListener and the optional ShowLoadingListener, or starts a login,
 * in which case the host must forward onActivityResult here.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.thirdLogin.SinaLogin;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.ShareSucessNotice;
import com.rallara.flfuture.model.share.ShareResourceInfo;
import com.rallara.flfuture.model.share.SinaShareInfo;
import com.rallara.flfuture.model.share.SinaWebApi;
import com.rallara.flfuture.model.share.WeixinApi;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.standard.kit.apk.AppUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SharePopUpWindow implements View.OnClickListener {
    Activity mContext;
    View view;
    View mView;
    PopupWindow mPopupWindow;
    RelativeLayout weixinLayout, friendCycleLayout, weiboLayout;

    ShareResourceInfo mShareResourceInfo;
    private SinaShareInfo mSinaShareInfo;
    private WeiboAuthListener mAuthListener;
    /**
     * Created only when a Weibo share finds no valid token; while it is null, onActivityResult
     * forwards nothing.
     */
    private SinaLogin mSinaLogin;

    public SharePopUpWindow(Activity context, View view, ShareResourceInfo shareResourceInfo,
            WeiboAuthListener authListener, SinaShareInfo sinaShareInfo) {
        this.mContext = context;
        this.view = view;
        this.mShareResourceInfo = shareResourceInfo;
        this.mAuthListener = authListener;
        this.mSinaShareInfo = sinaShareInfo;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_share_view, null);

        // The sheet spans the full screen width given by AppUtil.getWidth and wraps its content
        // height; the last argument makes it focusable.
        mPopupWindow = new PopupWindow(mView, AppUtil.getWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        weixinLayout = (RelativeLayout) mView.findViewById(R.id.weixin_lay);
        friendCycleLayout = (RelativeLayout) mView.findViewById(R.id.friend_cycle_lay);
        weiboLayout = (RelativeLayout) mView.findViewById(R.id.weibo_lay);

        weixinLayout.setOnClickListener(this);
        friendCycleLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    public void show() {

        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setFocusable(true);

        // Any dismissal, whether by a tap outside or by onClick, resets the activity window alpha
        // to 1.0 and so undoes the dimming ramp.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBg(1.0);
            }
        });

        // 半透明背景
        setBg(1.0);

        // setBg(1.0) above only schedules its first step 3 ms later, by which time showAtLocation
        // has run, so the ramp's isShowing() check passes. A background drawable is set so that
        // taps outside the sheet dismiss it.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

    }

    @Override
    public void onClick(View v) {
        // Whatever a branch does, the sheet is dismissed after the switch, including when its
        // check fails.
        switch (v.getId()) {
        case R.id.weixin_lay:
            // Sharing to WeChat needs both the WeChat app and a resource; the friends-circle case
            // below uses the same check.
            if (hasWeixinInstalled() && mShareResourceInfo != null) {
                TalkingDataConstants.setTalkingData(mContext,"分享","分享微信好友" +
                        ":fid"+mShareResourceInfo.fid + ":tid"+mShareResourceInfo.tid);
                // Two events are logged: one carries the actual fid and tid, and the other uses a
                // fixed label so that all shares of this kind count under one name.
                TalkingDataConstants.setTalkingData(mContext,"分享","分享微信好友:fid:tid");
                WeixinApi mWeixinApi = new WeixinApi(mContext);
                mWeixinApi.shareWebPageToWX(mShareResourceInfo);
            } else {
                // A missing WeChat app is reported with the network-error text, the same text used
                // for a missing resource.
                SuperToast.show(mContext.getString(com.rallara.flfuture.R.string.net_error), mContext);
            }
            break;
        case R.id.friend_cycle_lay:
            if (hasWeixinInstalled() && mShareResourceInfo != null) {
                TalkingDataConstants.setTalkingData(mContext,"分享","分享朋友圈" +
                        ":fid"+mShareResourceInfo.fid + ":tid"+mShareResourceInfo.tid);
                TalkingDataConstants.setTalkingData(mContext,"分享","分享朋友圈:fid:tid");
                WeixinApi mWeixinApi = new WeixinApi(mContext);
                mWeixinApi.shareWebPageToFriendCycle(mShareResourceInfo);
            } else {
                SuperToast.show(mContext.getString(com.rallara.flfuture.R.string.net_error), mContext);
            }
            break;
        case R.id.weibo_lay:
            // Only mShareResourceInfo is checked here, while the Weibo event and sinaShare read
            // from mSinaShareInfo.
            if (mShareResourceInfo != null) {
                TalkingDataConstants.setTalkingData(mContext,"分享","分享微博" +
                        ":fid"+mSinaShareInfo.getFid() + ":tid"+mSinaShareInfo.getTid());
                TalkingDataConstants.setTalkingData(mContext,"分享","分享微博:fid:tid");
                sinaShare();
            }

            break;
        default:
            break;
        }

        mPopupWindow.dismiss();
    }

    /**
     * The share text and the URL are joined with nothing between them. A stored, unexpired token
     * posts at once; otherwise a login starts with the caller's auth listener, and this class
     * makes no post.
     */
    private void sinaShare() {
        String mWebText = mSinaShareInfo.getShareText() + mSinaShareInfo.getUrl();
        Bitmap mBitmap = mSinaShareInfo.getmBitmap();
        Oauth2AccessToken mToken = SinaTokenKeeper.readAccessToken(mContext);
        if (mToken != null && mToken.isSessionValid()) {
            if (mShowLoadingListener != null) {
                mShowLoadingListener.showLoading();
            }
            SinaWebApi mSinaWebApi = new SinaWebApi(mContext);
            mSinaWebApi.setRequestListener(mListener);
            mSinaWebApi.sinaWebShare(mToken, mWebText, mBitmap);
        } else {
            // The login result arrives through onActivityResult, which the host activity must
            // forward to this popup.
            mSinaLogin = new SinaLogin(mContext, mAuthListener);
            mSinaLogin.onClickLogin();
        }
    }

    /**
     * Callbacks for the Weibo post; both paths first hide the loading indicator, if one was set.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (mShowLoadingListener != null) {
                mShowLoadingListener.dismissLoading();
            }

            // The success event is logged for every completed request, before the response is
            // examined.
            TalkingDataConstants.setTalkingData(mContext,"分享","分享微博成功" +
                    ":fid"+mSinaShareInfo.getFid() + ":tid"+mSinaShareInfo.getTid());
            TalkingDataConstants.setTalkingData(mContext,"分享","分享微博成功:fid:tid");

            if (!TextUtils.isEmpty(response)) {
                // A response that starts with the created_at key is taken as a posted status; any
                // other non-empty text is shown raw, and an empty response shows nothing.
                if (response.startsWith("{\"created_at\"")) {
                    // A tid of actShare marks an activity share, which is also reported with the
                    // activity id and the current user's uuid.
                    if (!TextUtils.isEmpty(mSinaShareInfo.getTid()) &&
                            mSinaShareInfo.getTid().equals("actShare")) {
                        ShareSucessNotice.noticeShareSucess(mContext,mSinaShareInfo.getActid(), UserData.getUuid(mContext));
                    }

                    // 微博分享成功提示
                    SuperToast.show(mContext.getString(R.string.share_success), mContext);
                } else {
                    SuperToast.show(response, mContext);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (mShowLoadingListener != null) {
                mShowLoadingListener.dismissLoading();
            }
            // The exception message is parsed into ErrorInfo, and its string form is shown as a
            // toast.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            SuperToast.show(info.toString(), mContext);
        }
    };

    /**
     * 判断是否安装微信
     */
    private boolean hasWeixinInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WEIXIN_APP_ID");
        if (!api.isWXAppInstalled()) {
            return false;
        } else {
            return true;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSinaLogin != null) {
            mSinaLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setShowLoadingListener(ShowLoadingListener mLoadingListener) {
        this.mShowLoadingListener = mLoadingListener;
    }

    /**
     * Optional; every use is null-checked, so sharing works without a loading indicator.
     */
    private ShowLoadingListener mShowLoadingListener;

    public interface ShowLoadingListener {
        void showLoading();

        void dismissLoading();
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup; 1.0 is fully opaque.
     */
    public void setWindowBg(double alpha) {
        // 透明背景
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = (float) alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Each step runs 3 ms after the previous one and lowers alpha by 0.01 while the sheet is
     * showing. From 1.0 it sets 1.0, 0.99 and so on, and stops queuing once it has set a value
     * below 0.6, about 0.59 after some 41 steps. If the sheet closes mid-ramp, the chain stops and
     * the dismiss listener's 1.0 stands.
     */
    public void setBg(final double alpha) {
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow.isShowing()) {
                    setWindowBg(alpha);
                    if (alpha >= 0.6) {
                        setBg(alpha - 0.01);
                    }
                }
            }
        }, 3);
    }
}
