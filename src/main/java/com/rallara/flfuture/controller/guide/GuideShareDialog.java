/*
 * Shows a share dialog with three buttons: close, WeChat moments and Weibo. Each button closes the
 * dialog first. The WeChat button hands the share resource to WeixinApi. The Weibo button posts
 * directly through SinaWebApi when a stored token is still valid, and otherwise starts SinaLogin
 * with the caller's auth listener. The dialog is built in the constructor, so show() can be called
 * at once. The host must forward onActivityResult so SSO login can finish, and should set the
 * loading listener before any click if it wants a loading indicator.
 */
package com.rallara.flfuture.controller.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.thirdLogin.SinaLogin;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.SharePopUpWindow;
import com.rallara.flfuture.model.share.ShareResourceInfo;
import com.rallara.flfuture.model.share.SinaShareInfo;
import com.rallara.flfuture.model.share.SinaWebApi;
import com.rallara.flfuture.model.share.WeixinApi;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享弹框
 * @ClassName: GuideShareDialog
 */
public class GuideShareDialog implements View.OnClickListener
{

	private Context mContext;
	private View mView;
	/**
	 * Built by initUI from the constructor, so it is set for the object's whole life; show and
	 * dismiss still check for null.
	 */
	private Dialog alertDialog;
	private WeiboAuthListener mAuthListener;
	private DialogInterface.OnDismissListener mDismissListener;
	private ShareResourceInfo mShareResourceInfo;
	/**
	 * May be null, in which case the Weibo button only closes the dialog.
	 */
	private SinaShareInfo mSinaShareInfo;
	/**
	 * Stays null until a Weibo share finds no valid token; onActivityResult forwards results only
	 * once it is set.
	 */
	private SinaLogin mSinaLogin;
	/**
	 * Optional; when null, no loading indicator is shown or hidden.
	 */
	private SharePopUpWindow.ShowLoadingListener mShowLoadingListener;
	
	public GuideShareDialog(Context context,DialogInterface.OnDismissListener dismissListener,ShareResourceInfo shareResourceInfo,
			WeiboAuthListener authListener,SinaShareInfo sinaShareInfo,IWeiboShareAPI iWeiboShareAPI)
	{
		this.mContext = context;
		this.mDismissListener = dismissListener;
		this.mShareResourceInfo = shareResourceInfo;
		this.mAuthListener = authListener;
		this.mSinaShareInfo = sinaShareInfo;
		initUI();
	}
	private void initUI()
	{
		mView = View.inflate(mContext, R.layout.fl_forum_guide_share_alert, null);
		mView.findViewById(R.id.close_bt).setOnClickListener(this);
		mView.findViewById(R.id.friend_cycle_lay).setOnClickListener(this);
		mView.findViewById(R.id.weibo_lay).setOnClickListener(this);
		
		alertDialog = new Dialog(mContext, R.style.giftDialog);
        alertDialog.setOnDismissListener(mDismissListener);

        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
    	final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    	// The dialog is the screen width minus 96 pixels, with height fitted to the content; for
    	// example, 1080 px wide gives 984 px.
    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm.widthPixels - 96, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(mView,layoutParams);
	}
	
	public void show()
	{
		if(alertDialog != null)
		{
			alertDialog.show();
		}
	}
	
	private void dismiss()
	{
		if(alertDialog != null)
		{
			alertDialog.dismiss();
		}
	}
	 
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.close_bt:
			dismiss();
			break;
		case R.id.friend_cycle_lay:
			dismiss();
			// Both an installed WeChat app and non-null resource info are needed; if either is
			// missing, the net_error string is shown instead.
			if(hasWeixinInstalled() && mShareResourceInfo != null)
			{
				new WeixinApi(mContext).shareGuideToFriendCycle(mShareResourceInfo);
			}
			else
			{
				SuperToast.show(mContext.getString(R.string.net_error), mContext);
			}
			break;
		case R.id.weibo_lay:
			dismiss();
			// With no Weibo share info the Weibo button only closes the dialog, since sinaShare
			// reads mSinaShareInfo.
			if(mSinaShareInfo != null)
				sinaShare();
			break;
		default:
			break;
		}
	}
	private boolean hasWeixinInstalled()
	{
		// Builds a WeChat API object for this app id only to ask whether the WeChat app is
		// present.
		IWXAPI weixinIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID");
		return weixinIWXAPI.isWXAppInstalled();
	}
	
	/**
	 * 分享到新浪微博
	 */
	private void sinaShare()
	{
		// The URL is appended directly after the text, with no separator added.
		String shareText = mSinaShareInfo.getShareText() + mSinaShareInfo.getUrl();
		Bitmap mBitmap = mSinaShareInfo.getmBitmap();
		Oauth2AccessToken mToken = SinaTokenKeeper.readAccessToken(mContext);
		// A missing or expired token starts login instead of posting; this method does not post
		// after login succeeds, so what follows is left to mAuthListener.
		if(mToken != null && mToken.isSessionValid())
		{
			if(mShowLoadingListener != null){
				mShowLoadingListener.showLoading();
			}
			SinaWebApi mSinaWebApi = new SinaWebApi(mContext);
			// The listener is attached before the request is sent, so both outcomes reach
			// mListener and the loading indicator is hidden.
			mSinaWebApi.setRequestListener(mListener);
			mSinaWebApi.sinaWebShare(mToken, shareText, mBitmap);
		}
		else
		{
			mSinaLogin = new SinaLogin(mContext, mAuthListener);
			mSinaLogin.onClickLogin();
		}
	}
	
	/**
	 * 异步请求新浪微博的接口回调
	 */
	private RequestListener mListener = new RequestListener() {
		
		@Override
		public void onWeiboException(WeiboException e) {
			// Each callback hides the loading indicator first, so it never stays on screen after a
			// request ends.
			if(mShowLoadingListener != null){
				mShowLoadingListener.dismissLoading();
			}
			// The exception message is parsed as a Weibo error and its text form is shown as a
			// toast.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			SuperToast.show(info.toString(), mContext);
		}
		@Override
		public void onComplete(String response) {
			if(mShowLoadingListener != null){
				mShowLoadingListener.dismissLoading();
			}
			// A null or empty response shows nothing. A body starting with {"created_at" counts as
			// success, and any other body is shown as is.
			if(!TextUtils.isEmpty(response))
			if (response.startsWith("{\"created_at\"")) 
			{
				SuperToast.show(mContext.getString(R.string.share_success),mContext);
			}else{
				SuperToast.show(response,mContext);
			}
		}
	};
	
	/**
	 * 接收新浪微博SSO登录Activity的回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(mSinaLogin != null)
		{
			mSinaLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 设置加载框监听者
	 * @param showLoadingListener
	 */
	public void setShowLoadingListener(
		SharePopUpWindow.ShowLoadingListener showLoadingListener) {
		// Read again on every share and every callback, so it can be replaced between shares.
		this.mShowLoadingListener = showLoadingListener;
	}
}
