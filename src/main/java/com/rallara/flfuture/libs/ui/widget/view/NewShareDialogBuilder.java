/*
 * Shows a share sheet at the bottom of the screen with three tappable rows that send a share
 * resource to a Weixin chat, to the Weixin friend cycle, or to Sina Weibo. The constructor
 * inflates the layout once and routes every row to onClick, while show() builds a new Dialog
 * around that same view each time it is called. A Weibo share reads the stored OAuth token:
 * without a valid token it starts SinaLogin, and with one it posts text and a bitmap through
 * SinaWebApi, with mListener reporting the result. The host activity must forward onActivityResult
 * so that a started login can complete.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class NewShareDialogBuilder implements View.OnClickListener{

	Activity mContext;
	View view;
	Dialog alertDialog;
	View mView;
	private ShowLoadingListener mShowLoadingListener;
	ShareResourceInfo mShareResourceInfo;
	/**
	 * Handed to SinaLogin when no valid token exists, so the caller receives the authorization
	 * result; sinaShare posts nothing on that branch.
	 */
	private WeiboAuthListener mAuthListener;
	private SinaShareInfo mSinaShareInfo;
	
	
	RelativeLayout weixinLayout;
	RelativeLayout friendCycleLayout;
	RelativeLayout weiboLayout;
	
	

	public NewShareDialogBuilder(Activity context, View view,ShareResourceInfo shareResourceInfo,WeiboAuthListener authListener,SinaShareInfo mSinaShareInfo) {
		this.mContext = context;
		this.view = view;
		this.mShareResourceInfo = shareResourceInfo;
		this.mAuthListener = authListener;
		this.mSinaShareInfo = mSinaShareInfo;
		initUI();

	}

	/**
	 * Inflated with a null parent and kept in mView, so every later show() reuses this one view
	 * and its click wiring.
	 */
	private void initUI() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.fl_forum_share_view, null);
		
		weixinLayout = (RelativeLayout) mView.findViewById(R.id.weixin_lay);
		friendCycleLayout = (RelativeLayout) mView.findViewById(R.id.friend_cycle_lay);
		weiboLayout = (RelativeLayout) mView.findViewById(R.id.weibo_lay);
		
		weixinLayout.setOnClickListener(this);
		friendCycleLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
	}

	public void show() {
		alertDialog = new Dialog(mContext, R.style.shareDialog);
		// Because mView is reused, it may still belong to the content parent of an earlier dialog;
		// it must be detached first, since Android throws IllegalStateException when a view that
		// already has a parent is added.
		if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
		// Full screen width from AppUtil.getWidth and wrapped height; together with the BOTTOM
		// gravity below, this makes a full-width strip anchored to the bottom edge.
		alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		alertDialog.getWindow().setBackgroundDrawableResource(
				R.drawable.qhq_alert_transparent_bg);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch, including the early breaks after a toast, falls through to the dismiss at
		// the end, so the sheet closes whether or not a share started.
		switch (v.getId()) {
		case R.id.weixin_lay:
			// Both Weixin rows need the Weixin app installed and a non-null resource; otherwise
			// the net_error string is toasted and nothing is sent.
			if (!hasWeixinInstalled()||mShareResourceInfo==null) {
				SuperToast.show(mContext.getString(R.string.net_error), mContext);
				break;
			}
			// Two events are logged per tap: one with the concrete fid and tid values appended,
			// and one with a fixed label that carries no ids.
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微信好友:fid" + mShareResourceInfo.fid + ":tid"
							+ mShareResourceInfo.tid);
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微信好友:fid:tid");
			new WeixinApi(mContext).shareWebPageToWX(mShareResourceInfo);

			break;
		case R.id.friend_cycle_lay:
			
			if (!hasWeixinInstalled()||mShareResourceInfo==null) {
				SuperToast.show(mContext.getString(R.string.net_error), mContext);
				break;
			}
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享朋友圈:fid" + mShareResourceInfo.fid + ":tid"
							+ mShareResourceInfo.tid);
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享朋友圈:fid:tid");
			new WeixinApi(mContext)
					.shareWebPageToFriendCycle(mShareResourceInfo);
			break;
		case R.id.weibo_lay:
			
			if(mShareResourceInfo==null)
				break;
			// The Weibo events take their ids from mSinaShareInfo, not from mShareResourceInfo.
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微博:fid" + mSinaShareInfo.getFid() + ":tid"
							+ mSinaShareInfo.getTid());
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微博:fid:tid");
			sinaShare();
			break;
		
		}
		// alertDialog is assigned only in show(), and the rows can be tapped only while that
		// dialog displays mView.
		alertDialog.dismiss();
	}
	
	private void sinaShare(){
		// Text and URL are joined with no separator, e.g. "Look" + "u" gives "Looku".
		String text = mSinaShareInfo.getShareText() + mSinaShareInfo.getUrl();
		Bitmap mBitmap = mSinaShareInfo.getmBitmap();
		Oauth2AccessToken mToken = SinaTokenKeeper.readAccessToken(mContext);
		// A missing or expired token leads to login; only a valid session posts immediately.
		if (!(mToken != null && mToken.isSessionValid())) {
			mSinaLogin = new SinaLogin(mContext, mAuthListener);
			mSinaLogin.onClickLogin();
		} else {
			if (mShowLoadingListener != null) {
				mShowLoadingListener.showLoading();
			}
			SinaWebApi mSinaWebApi = new SinaWebApi(mContext);
			mSinaWebApi.setRequestListener(mListener);
			mSinaWebApi.sinaWebShare(mToken, text, mBitmap);
		}
	}

	/**
	 * Kept so onActivityResult can forward the SSO result to it; it stays null until the first
	 * login attempt.
	 */
	private SinaLogin mSinaLogin;
	private RequestListener mListener = new RequestListener() {
		/** 
		 * This method will be called when a weibo response is returned.
		 */
		@Override
		public void onComplete(String response) {
			if (mShowLoadingListener != null) {
				mShowLoadingListener.dismissLoading();
			}
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微博成功:fid" + mSinaShareInfo.getFid() + ":tid"
							+ mSinaShareInfo.getTid());
			TalkingDataConstants.setTalkingData(mContext, "分享",
					"分享微博成功:fid:tid");
			if (!TextUtils.isEmpty(response)) {
				// A body starting with {"created_at" counts as success; any other non-empty body
				// is toasted raw, and an empty body shows nothing, though the loading indicator
				// was already dismissed.
				if (response.startsWith("{\"created_at\"")) {
					// Only when tid is exactly "actShare" is the server notified, with the actid
					// and the current user's uuid.
					if(!TextUtils.isEmpty(mSinaShareInfo.getTid())&&mSinaShareInfo.getTid().equals("actShare")){
						ShareSucessNotice.noticeShareSucess(mContext, mSinaShareInfo.getActid(), UserData.getUuid(mContext));
					}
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
			// The exception message is parsed into ErrorInfo and its toString() is shown to the
			// user.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			SuperToast.show(info.toString(), mContext);
		}
	};

	/**
	 * A new IWXAPI is created on every check, and only its installed-app query is used.
	 */
	private boolean hasWeixinInstalled() {
		return WXAPIFactory.createWXAPI(mContext,
				"YOUR_WEIXIN_APP_ID").isWXAppInstalled();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSinaLogin != null) {
			mSinaLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setShowLoadingListener(
			ShowLoadingListener mLoadingListener) {
		this.mShowLoadingListener = mLoadingListener;
	}

	/**
	 * showLoading fires just before the Weibo post, and dismissLoading fires in either
	 * RequestListener callback; neither is called on the login branch.
	 */
	public interface ShowLoadingListener {
		void showLoading();

		void dismissLoading();
	}

}
