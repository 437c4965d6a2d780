/*
 * Runs the login screen. On start it fetches saved account records from the user center, then
 * fills in the name, the locally stored password and the avatar from the first record, and the
 * user can pick another record from a popup list. Third-party login opens FLSdkActivity and waits
 * for a broadcast on an action keyed by a timestamp; on success it posts HANDLER_LOGIN_SUCCESS.
 * The network callbacks here do not touch views directly: they post handler messages through
 * showToastTips, and parserMessage does the UI work. After login, OnLoginComplete either goes home
 * or requests guide info, and from then on isGuideRequested turns any network failure into guide
 * completion.
 */
package com.rallara.flfuture.controller.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.guide.GuidePreferences;
import com.rallara.flfuture.controller.guide.GuidePrompt;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.user.thirdLogin.SinaLogin;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.json.AccountRecordRequest;
import com.rallara.flfuture.model.json.AccountRecordResponse;
import com.rallara.flfuture.model.json.MemberGuideResponse;
import com.rallara.flfuture.model.push.RegistPushTokenManager;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.gameplatform.popwindow.FLSdkActivity;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.AccountRecord;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginRequest;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginResponse;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.fl.gamehelper.ui.util.GLogUtils;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_activity_login)
@SuppressLint("NewApi")
public class LoginActivity extends UserBaseActivity implements TextWatcher,WeiboAuthListener, NetDataCallBack,View.OnTouchListener,PopupWindow.OnDismissListener,AdapterView.OnItemClickListener{

	/**
	 * Anchor view passed to AccountPopupWindow, the drop-down that lists the saved accounts.
	 */
	@InjectView(R.id.fl_forum_username_linearLayout) private LinearLayout mLayout;
	@InjectView(R.id.fl_forum_input_username) private EditText userName;
	@InjectView(R.id.fl_forum_input_password) private EditText password;
	@InjectView(R.id.fl_forum_login_icon) private CircleImageView userHead;
	@InjectView(R.id.fl_forum_show_error) private TextView showError;
	@InjectView(R.id.fl_forum_clear_btn) private ImageView clearUserName;
	@InjectView(R.id.fl_forum_account_show) private ImageView showAccount;

	/**
	 * Stays null until the callback in requestAccountRecords stores the server list, which is why
	 * loadData and showAccountPopupWindow check it first. onItemClick indexes into it by list
	 * position, so the popup must be built from this same list.
	 */
	ArrayList<AccountRecord> records;
	
	/**
	 * Set just before the guide request in OnLoginComplete. After that, onError and
	 * onProtocolError send HANDLER_GUIDE_SUCCESS instead of a failure toast, so a failed guide
	 * fetch still moves the user on.
	 */
	private boolean isGuideRequested;
	/**
	 * Time in milliseconds of the last back press that showed the exit tip; zero means there has
	 * been no press yet.
	 */
	private long clickBackTime = 0;
	private SinaLogin mSinaLogin;
	private ThirdLoginStateReceiver thirdLoginStateReceiver;
	/**
	 * Built on the first arrow tap and reused afterwards; it is null until then, hence the null
	 * checks before each dismiss.
	 */
	private AccountPopupWindow mPopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.hide();
		init();
	}

	@Override
	protected void initData() {
		// This only starts the fetch. The fields are filled later, when the result message reaches
		// parserMessage and calls loadData.
		requestAccountRecords();
	}

	@SuppressLint("NewApi")
	protected void loadData() {
		
		// Prefills from the first record only; picking a record in the popup overwrites these
		// fields through onItemClick.
		if (null != records && !records.isEmpty()) {
			try {
				String accountName =records.get(0).getmShowName();
				userName.setText(accountName);
				userName.setSelection(accountName.length());
				// The password comes from local preferences keyed by the shown account name, not
				// from the server record.
				password.setText(PreferenceUtil.getPwd(context, accountName));
				 ImageLoader.getInstance().displayImage(records.get(0).getUserFace(), userHead,
						 DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead()));
			} catch (Exception e) {
				
			}
		} else {
			// With no records, hints take the place of text and the default avatar is shown.
			userName.setHint(R.string.hint_please_input_username);
			password.setHint(R.string.hint_please_input_password);
			userHead.setImageResource(DefaultImage.getImageDefaultHead());
		}
	}

	private void requestAccountRecords() {
		// This anonymous callback is used instead of the activity, so the fetch never reaches the
		// activity's onResult. It stores the records and posts HANDLER_TYPE_BASE_LOADE_OVER tagged
		// "ini_edittext", and parserMessage turns that into a loadData call.
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onError(ResponseErrorInfo errorInfo) {
				
				// Failures post HANDLER_TYPE_FAILED_TIPS, which dismisses any progress HUD and
				// toasts the tip.
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, errorInfo.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData responseData) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, responseData.tips);
			}

			@Override
			public void onResult(ResponseData aData) {
			
				if (aData instanceof AccountRecordResponse) {
					AccountRecordResponse accountRecordResponse = ((AccountRecordResponse) aData);
					records = accountRecordResponse.getAccountRecord();
					showToastTips(HandlerTypeUtils.HANDLER_TYPE_BASE_LOADE_OVER, "ini_edittext");
	
				}
			}

		}, context);
		
        // The request and the response share one DataCollection, built fresh on each call.
        DataCollection mDataCollection = new DataCollection(context);
        
        AccountRecordRequest request = new AccountRecordRequest(mDataCollection, null);
        
        request.setmUrl(UrlDef.UCENTER_TEST_URL);

        mDataEngine.setmRequest(request);
        
        AccountRecordResponse accountRespose = new AccountRecordResponse(mDataCollection);
        
        mDataEngine.setmResponse(accountRespose);
        
        // Starts the exchange; the outcome arrives through one of the three callback methods
        // above.
        mDataEngine.connection();
	}

	@Override
	protected void setupView() {
		setSwipeBackEnable(false);
		try {
			userName.addTextChangedListener(this);
			userName.setOnTouchListener(this);
			password.setOnTouchListener(this);
			// The clear button and the buttons below all share onClick, which dispatches by view
			// id.
			clearUserName.setOnClickListener(this);
			userHead.setImageResource(DefaultImage.getImageDefaultHead());
			findViewById(R.id.fl_forum_third_login_qq).setOnClickListener(this);
			findViewById(R.id.fl_forum_third_login_sina).setOnClickListener(this);
			findViewById(R.id.fl_forum_login).setOnClickListener(this);
			findViewById(R.id.fl_forum_register).setOnClickListener(this);
			// The receiver object is created once here but registered only per third-party
			// attempt, in showThirdLoginActivity.
			thirdLoginStateReceiver = new ThirdLoginStateReceiver();
			showAccount.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		showError.setText("");
		super.onPause();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		try {
			// Runs on every edit of the name field. The clear button is visible only while the
			// field is non-empty: typing "a" shows it, and deleting back to "" hides it.
			userName.setHint(context.getString(R.string.hint_please_input_username));
			if ("".equals(userName.getText().toString())) {
				clearUserName.setVisibility(View.GONE);
			} else {
				clearUserName.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_forum_clear_btn:
			// The stored password belongs to the name, so clearing the name clears the password
			// too.
			userName.setText("");
			password.setText("");
			userName.setHint(R.string.hint_please_input_username);
			password.setHint(R.string.hint_please_input_password);
			clearUserName.setVisibility(View.GONE);
			break;
		case R.id.fl_forum_account_show:
			showAccountPopupWindow();
			break;
		case R.id.fl_forum_register:
			// Opens registration for a result with request code 101; onActivityResult passes only
			// RESULT_OK results on, and only to mSinaLogin.
			ActivityStack.getActivityStack().pushActivity(this);
			TalkingDataConstants.setTalkingData(this, "\u6d4f\u89c8",
			"\u767b\u5f55\u9875-\u6ce8\u518c\u9875");
			IntentUtil.forwardResultToActivity(this,RegisterActivity.class,101);
			break;
		case R.id.fl_forum_login:
			// Both values are trimmed, so input made only of spaces counts as empty in loginClick.
			String usernameString= userName.getText().toString().trim();
			String passwordString = password.getText().toString().trim();
			loginClick(this, usernameString, passwordString);
			break;
		case R.id.fl_forum_third_login_sina:
			sinaClick();
			break;
		case R.id.fl_forum_third_login_qq:
			qqClick();
			break;
		default:
			break;
		}
	}

	private void showAccountPopupWindow() {
		// Turns the arrow from 0 to 180 degrees around its centre and keeps it there through
		// fillAfter; onDismiss turns it on from 180 to 360.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		showAccount.startAnimation(rotateAnimation);
		closeInputMethod();
		// While records is null (before the fetch returns, or after it fails), a tap only
		// animates. The first tap with records constructs the window; later taps call
		// showPopupWindow on the kept instance.
		if (null != records) {
			if (null == mPopupWindow) {
        		mPopupWindow = new AccountPopupWindow(this, mLayout, records, this,this);
			}else {
				mPopupWindow.showPopupWindow();
			}
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching either field dismisses the popup and clears the error. Returning false lets the
		// EditText still handle the touch for focus and cursor placement.
		switch (v.getId()) {
		case R.id.fl_forum_input_username:
			try {
				if (null != mPopupWindow) {
					mPopupWindow.dismissPopupWindow();
				}
			
				showError.setText("");
			} catch (Exception e) {
			}

			break;
		case R.id.fl_forum_input_password:
			
			try {
				if (null != mPopupWindow) {
					mPopupWindow.dismissPopupWindow();
				}
				showError.setText("");
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		return false;
	}

	
	public void qqClick() {
		TalkingDataConstants.setTalkingData(this,"\u767b\u5f55", "QQ\u767b\u5f55");
		// Passes 6 as "thirdid" to FLSdkActivity; sinaClick passes 2 through the same path.
		showThirdLoginActivity(6);
	}

	private void sinaClick() {
		TalkingDataConstants.setTalkingData(this,"\u767b\u5f55", "\u5fae\u535a\u767b\u5f55");
		showThirdLoginActivity(2);
	}

	private void showThirdLoginActivity(int thirdid) {

		// The current time, as text, makes the broadcast action unique to this attempt. For
		// example, "12345" registers for "com.rallara.gameplatform.FLThirdLoginActivity.12345",
		// and the same string is sent as the "timestamp" extra.
		String timeStamp = "" + System.currentTimeMillis();
		// Registering before startActivity means the receiver is already listening when the login
		// activity runs.
		thirdLoginStateReceiver.registeMe(thirdLoginStateReceiver, timeStamp);
		Intent intent = new Intent(context, FLSdkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameinfo", mGameInfo);
		intent.putExtra("frmtype", 0);
		intent.putExtra("thirdid", thirdid);
		intent.putExtra("timestamp", timeStamp);
		intent.putExtra("qqappId", "YOUR_QQ_APP_ID");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	private void loginClick(Context mContext, String userName, String password) {
		// Validation stops at the first empty value. Only when both values are non-empty does it
		// show the HUD and call requestLogin.
		showError.setText("");
		if (TextUtils.isEmpty(userName)) {
			SuperToast.show(getResources().getString(R.string.username_error), this);
		}else if (TextUtils.isEmpty(password)) {
			SuperToast.show(getResources().getString(R.string.username_error), this);
		}else {
			showProgressHUD(this,getString(R.string.progress_hud_login), true);
			TalkingDataConstants.setTalkingData(this,"\u767b\u5f55","\u767b\u5f55");
			requestLogin(mContext, userName, password);
		}
	}


	@Override
	protected void showToastTips(int mWhat, String tips) {
		// Packs the kind and the text into a handler message, so the UI work runs in parserMessage
		// on the handler's thread, whatever thread the caller is on.
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		String tips;
		// Cast without a check; every sender in this class posts a String.
		tips = (String) msg.obj;
		switch (msg.what) {
		case HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS:
			dismissProgressHUD();
			SuperToast.show(tips, this);
			break;
		case HandlerTypeUtils.HANDLER_AUTOLOGIN_FAILLED:
			dismissProgressHUD();
			SuperToast.show(tips, this);
			break;
		// Shows a HUD again, runs the after-login setup with mGameInfo, then lets OnLoginComplete
		// choose between home and guide.
		case HandlerTypeUtils.HANDLER_LOGIN_SUCCESS:
			showError.setText("");
			showProgressHUD(this,getString(R.string.pull_to_refresh_refreshing_label), true);
			new UiPublicFunctions().initializeAfterLogin(context, mGameInfo);
			OnLoginComplete();
			break;
		case HandlerTypeUtils.HANDLER_TYPE_BASE_LOADE_OVER:
			dismissProgressHUD();
			// Only the "ini_edittext" tag posted by the account-record fetch triggers loadData.
			if (tips.equals("ini_edittext")) {
				loadData();
			}
			break;
		// Reached after guide info loads or after any failure once the guide was requested. It
		// opens the guide when mGuideInfos is set and home otherwise, then finishes this screen.
		case HandlerTypeUtils.HANDLER_GUIDE_SUCCESS:
			dismissProgressHUD();
			TalkingDataConstants.setTalkingData(context, "\u6d4f\u89c8",
			"\u767b\u5f55\u9875-\u5f15\u5bfc\u9875");
			if (null != mGuideInfos) {
				IntentUtil.forwardToActivity(this,mGuideInfos);
			}else {
				IntentUtil.forwardToActivity(this,HomeActicity.class);
			}
			
			finish();
			
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results reach mSinaLogin, and only when it exists; super is always
		// called.
		if (resultCode == Activity.RESULT_OK) {
			if (mSinaLogin != null) {
				mSinaLogin.onActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onComplete(Bundle values) {

    	// 从 Bundle 中解析 Token
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);

		// A missing or expired token is ignored without any message. A valid one is saved, and its
		// uid is sent to the user center with source id 2.
		if (accessToken != null && accessToken.isSessionValid()) {
			// 保存 Token
			SinaTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);

			requestThirdAuthLogin(2, accessToken.getUid());
		}
	
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
		SuperToast.show(e.getMessage(), context);
	
	}

	@Override
	public void onCancel() {
		SuperToast.show(getString(R.string.cancle_sina_authorize), context);
		
	}

	/**
	 * 第三方授权登录请求
	 */
	private void requestThirdAuthLogin(int thirdId,String uid) {
		
		// Here the activity itself is the callback, so the result lands in onResult, onError and
		// onProtocolError below, which it shares with the guide request.
		NetDataEngine mDataEngine = new NetDataEngine(this, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(mGameInfo);
		
		// The profile fields go out as empty strings; only the source id and the uid carry data.
		String city = "";
		String gender = "";
		String province = "";
		String profileImage = "";
		String sourceId = thirdId+"";
		String screenName = "";
		String uniqueIndetify = uid;
		// The uid is kept locally before the request is sent, whatever its outcome.
		SinaTokenKeeper.keepAccountId(context, uniqueIndetify);
		
		ThirdAuthLoginRequest request = new ThirdAuthLoginRequest(mDataCollection, city, gender,
				profileImage, province, screenName, sourceId, uniqueIndetify, mGameInfo);
		
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		
		mDataEngine.setmRequest(request);
		ThirdAuthLoginResponse thirdAuthResponse = new ThirdAuthLoginResponse(
				mDataCollection);
		mDataEngine.setmResponse(thirdAuthResponse);
		mDataEngine.connection();
	}

	@Override
	public void onResult(ResponseData aData) {

		// A third-party login response saves its properties, nickname and icon, then posts login
		// success. A MemberGuideResponse is handed to getGuideInfos. Any other response type is
		// ignored.
		if (aData instanceof ThirdAuthLoginResponse) {
			
			TalkingDataConstants.setTalkingData(this, 
			"\u767b\u5f55", "\u5fae\u535a\u767b\u5f55\u6210\u529f");
			ThirdAuthLoginResponse thirdAuthLoginResponse = (ThirdAuthLoginResponse) aData;
			thirdAuthLoginResponse.savePropertiesInfo();
			thirdAuthLoginResponse.saveNickName();
			SinaTokenKeeper.keepNickName(context, thirdAuthLoginResponse.nickName);
			SinaTokenKeeper.keepNickIcon(context, thirdAuthLoginResponse.nickIcon);
			showToastTips(HandlerTypeUtils.HANDLER_LOGIN_SUCCESS, thirdAuthLoginResponse.tips);
		
		}else if (aData instanceof MemberGuideResponse) {
			
			getGuideInfos(aData);
		}
	}

	@Override
	public void onError(ResponseErrorInfo aErrorInfo) {
		
		
		// Once the guide was requested, an error counts as guide completion so the screen still
		// moves on.
		if(isGuideRequested){
    		
    		showToastTips(HandlerTypeUtils.HANDLER_GUIDE_SUCCESS,"");
    	}else{
    	
    		showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, aErrorInfo.mErrorTips);
    	}
	}

	@Override
	public void onProtocolError(ResponseData aData) {
		
		
		if(isGuideRequested){
    		
    		showToastTips(HandlerTypeUtils.HANDLER_GUIDE_SUCCESS,"");
    	}else{
    	
    		showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, aData.tips);
    	}
	}

	@Override
	public void onDismiss() {
		// Returns the arrow from 180 to 360 degrees, so after each show and dismiss cycle it looks
		// as it did at the start.
		RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		showAccount.startAnimation(rotateAnimation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		 // Position indexes records directly, so the order of the popup list must match records.
		 String userNameString = records.get(position).getmShowName();
		userName.setText(userNameString);
		// The cursor is moved to the end only when the name is non-empty.
		if (!TextUtils.isEmpty(userNameString)) {
			userName.setSelection(userNameString.length());
		}
		password.setText(PreferenceUtil.getPwd(context, userNameString));
		ImageLoader.getInstance().displayImage(records.get(position).getUserFace(), userHead,
				DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead()));
        
        // Closes the popup once an account is chosen.
        if (mPopupWindow != null) {
            mPopupWindow.dismissPopupWindow();
        }
		
	}
	/**
	 * Decodes the arrow drawable and sets a copy rotated 180 degrees as the image of showAccount.
	 */
	private void rotateImage(){  
		
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fl_forum_account_show_arrows);  
        int w = bitmap.getWidth();  
        int h = bitmap.getHeight();  
        Matrix matrix = new Matrix();  
        matrix.postRotate(180); 
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        showAccount.setImageBitmap(bitmap);
	}
	/**
	 * Handles the outcome of one third-party attempt. "ok" adds experience and posts login
	 * success; "closed" dismisses the HUD and shows the tip if there is one. Both unregister, so
	 * each registration handles one outcome; any other state leaves it registered.
	 */
	class ThirdLoginStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context receiveContext, Intent intent) {
			String state = intent.getStringExtra("loginstate");
			String tips = intent.getStringExtra("tips");
			if (state.equals("ok")) {
				TalkingDataConstants.setTalkingData(LoginActivity.context,
						"\u767b\u5f55", "QQ\u767b\u5f55\u6210\u529f");
				AddExpHelper.addExp(LoginActivity.this, AddExpHelper.openAppType_exp);
				showToastTips(HandlerTypeUtils.HANDLER_LOGIN_SUCCESS, intent.getStringExtra("tips"));
				unregisteMe(thirdLoginStateReceiver);
			}
			if (state.equals("closed")) {
				dismissProgressHUD();
				if (tips != null) {
					SuperToast.show(tips, receiveContext);
				}
				unregisteMe(thirdLoginStateReceiver);
			}
		}

		public void registeMe(ThirdLoginStateReceiver receiver,String timeStamp) {
			IntentFilter filter = new IntentFilter();
			// The action is a fixed prefix plus the timestamp, so only the broadcast for this
			// attempt matches.
			filter.addAction("com.rallara.gameplatform.FLThirdLoginActivity."+timeStamp);
			context.registerReceiver(receiver, filter);
			GLogUtils.d("lyxbroadcast", "reg");
		}

		public void unregisteMe(ThirdLoginStateReceiver receiver) {
			// Uses the same context as registeMe, which unregisterReceiver needs to find the
			// registration.
			context.unregisterReceiver(receiver);
			GLogUtils.d("lyxbroadcast", "unreg");
		}

	}

	protected void OnLoginComplete() {
		// When isShowGuide returns true, the HUD is dismissed, the push token is bound and home
		// opens. Otherwise guide info is requested with this activity as callback.
		if (GuidePreferences.isShowGuide(context)) {
			dismissProgressHUD();
			TalkingDataConstants.setTalkingData(this, "\u6d4f\u89c8",
			"\u767b\u5f55\u9875-\u9996\u9875");
			// 推送 token 绑定
			if (!Config.getPushToken(this).equals("null")) {
				RegistPushTokenManager.registPushToken(context,
						Config.getPushToken(this));
			}
			finish();
			
			IntentUtil.forwardToActivity(this, HomeActicity.class);
			
		} else {
			
			isGuideRequested = true;
			// The flag is set before the request, so any failure callback from it routes to
			// HANDLER_GUIDE_SUCCESS.
			GuidePrompt.requestGuideInfo(context, this, UserData.getUuid(context));
		}
	}
	 //按下返回键2次 退出
		@Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE); 
	        boolean ret = true;
	        // Only a back key-down is consumed here; everything else, including the back key-up,
	        // goes to super. The first press, or one more than 2000 ms after the last, shows the
	        // exit tip and records the time. Presses at t and t+1500 exit, while t and t+2500 only
	        // show the tip again.
	        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
	        	if(clickBackTime != 0 && (System.currentTimeMillis() - clickBackTime <= 2000) ){
	        		// The exit sequence depends on the platform version: below FROYO it calls
	        		// finish, System.exit and then restartPackage, otherwise finish,
	        		// killBackgroundProcesses and then System.exit.
	        		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
						finish();
						System.exit(0);
						manager.restartPackage(getPackageName());
					}else {
						finish();
						manager.killBackgroundProcesses(getPackageName());
						System.exit(0);
					}
	        	}else{
	        		SuperToast.show(getString(R.string.exit_tips), this);
	        		clickBackTime = System.currentTimeMillis();
	        	}
	        }
	        else{
	        	ret = super.dispatchKeyEvent(event);
	        }
	        return ret;
	    }
}
