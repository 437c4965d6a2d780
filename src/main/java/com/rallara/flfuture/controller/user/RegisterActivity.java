/*
 * Registers a new account and then signs the user straight in. The register button validates the
 * trimmed inputs and sends a RegistRequest through NetDataEngine. Each network callback posts its
 * outcome to mHandler through showToastTips, and parserMessage acts on it on the handler's side. A
 * registration success triggers requestLogin with the same credentials, and a login success runs
 * OnLoginComplete. That either opens the home screen or requests guide info with this activity as
 * the callback, and that reply ends in HANDLER_GUIDE_SUCCESS, which clears the activity stack and
 * forwards the user on.
 */
package com.rallara.flfuture.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.guide.GuidePreferences;
import com.rallara.flfuture.controller.guide.GuidePrompt;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.json.MemberGuideResponse;
import com.rallara.flfuture.model.push.RegistPushTokenManager;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.RegistRequest;
import com.fl.gamehelper.protocol.ucenter.RegistResponse;
import com.fl.gamehelper.ui.util.ToolsUtil;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_activity_register)
public class RegisterActivity extends UserBaseActivity implements
		TextWatcher, CompoundButton.OnCheckedChangeListener, NetDataCallBack {

	@InjectView(R.id.fl_forum_input_username)
	private EditText userName;
	@InjectView(R.id.fl_forum_clear_btn)
	private ImageView clearUserName;
	@InjectView(R.id.fl_forum_input_password)
	private EditText password;
	@InjectView(R.id.fl_forum_input_password_again)
	private EditText passwordAgain;
	@InjectView(R.id.fl_forum_register_checkbox)
	private CheckBox mCheckBox;
	@InjectView(R.id.fl_forum_register_terms)
	private TextView terms;
	@InjectView(R.id.fl_forum_register)
	private Button registerButton;

	@InjectView(R.id.fl_forum_show_error)
	private TextView showError;

	/**
	 * Starts true and changes only when the checkbox fires onCheckedChanged, so it does not read
	 * the checkbox's initial checked state from the layout.
	 */
	private boolean isChecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which sets context and mActionBar; init runs setupView,
		// which needs both, and then initData, which is empty here.
		init();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setupView() {
		initActionBarView();
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置为密码输入模式

		passwordAgain.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// This activity is the listener for all of these, and onClick tells the three clickable
		// views apart by id.
		userName.addTextChangedListener(this);
		clearUserName.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);
		registerButton.setOnClickListener(this);
		terms.setOnClickListener(this);

		showError.setText("");
	}

	private void initActionBarView() {
		mActionBar.setTitle(R.string.register);
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onPause() {
		// Clears any error text so it is gone when the screen comes back.
		showError.setText("");

		super.onPause();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		userName.setHint(context
				.getString(R.string.hint_please_input_username));

		// The clear button is shown only while the field has text: typing "a" shows it, and
		// deleting that "a" hides it again.
		if ("".equals(userName.getText().toString())) {
			clearUserName.setVisibility(View.GONE);
		} else {
			clearUserName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void parserMessage(Message msg) {
		if (msg != null) {

			// Every sender goes through showToastTips, so obj is always the String tips passed
			// there; guide-flow messages carry "".
			String tips = (String) msg.obj;
			switch (msg.what) {
			// Reached from a registration or login network error, so the progress HUD shown by
			// register is dismissed here.
			case HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS:
				dismissProgressHUD();
				showError.setText("");
				SuperToast.show(tips, RegisterActivity.this);
				break;
			// Posted by getGuideInfos or by the guide request's error callbacks. It clears the
			// activity stack down to this activity, finishes this one and forwards the user.
			case HandlerTypeUtils.HANDLER_GUIDE_SUCCESS:
				dismissProgressHUD();
				ActivityStack.getActivityStack().popAllActivityExceptOne(
						RegisterActivity.class);
				finish();
				TalkingDataConstants.setTalkingData(
						RegisterActivity.this,
						"\u6d4f\u89c8",
						"\u767b\u5f55\u9875-\u9996\u9875");
				TalkingDataConstants.setTalkingData(
						RegisterActivity.context,
						"\u6d4f\u89c8",
						"\u6ce8\u518c\u9875-\u5f15\u5bfc\u9875");
				// Guide infos go to their own screen; without them, the forum list opens.
				if (mGuideInfos != null)
					IntentUtil.forwardToActivity(RegisterActivity.this,
							mGuideInfos);
				else
					IntentUtil.forwardToActivity(RegisterActivity.this,
							HomeForumListAct.class);
				break;
			// The progress HUD stays up, because the login that follows reuses the same trimmed
			// username and password.
			case HandlerTypeUtils.HANDLER_REGISTER_SUCCESS:
				showError.setText("");
				requestLogin(RegisterActivity.this,
						userName.getText().toString().trim(), password
								.getText().toString().trim());
				break;
			// tips is the login response's message, shown only when it is not empty.
			case HandlerTypeUtils.HANDLER_LOGIN_SUCCESS:
				showError.setText("");
				UiPublicFunctions mUiPublicFunctions = new UiPublicFunctions();
				mUiPublicFunctions.initializeAfterLogin(context, mGameInfo);
				OnLoginComplete();

				if (!tips.equals("")) {
					SuperToast.show(tips, RegisterActivity.this);
				}
				break;
			// Posted by requestLogin when the login reply is a protocol error.
			case HandlerTypeUtils.HANDLER_AUTOLOGIN_FAILLED:
				dismissProgressHUD();
				showError.setText("");
				SuperToast.show(tips, RegisterActivity.this);
				break;
			}

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.isChecked = true;
		} else {
			this.isChecked = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.fl_forum_clear_btn:
			userName.setText("");
			userName.setHint(context
					.getString(R.string.hint_please_input_username));
			clearUserName.setVisibility(View.GONE);
			break;
		// Inputs are trimmed, so a password typed as " abc " is compared and sent as "abc".
		case R.id.fl_forum_register:
			register(userName.getText().toString().trim(), password.getText()
					.toString().trim(), passwordAgain.getText().toString()
					.trim());
			break;
		case R.id.fl_forum_register_terms:
			Intent intent = IntentUtil.getIntent(this, RegisterTerms.class);
			// The terms screen receives the protocol page address under the "url" extra.
			intent.putExtra("url", UrlDef.RALLARA_PROTOCAL_URL);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Checks run in a fixed order: account format, then matching passwords, then terms accepted,
	 * then a non-empty password, and the first failure shows its toast and stops. The request goes
	 * out only when all four pass.
	 */
	private void register(final String userName, final String passwordStr,
			final String passowrdAgainStr) {
		showError.setText("");
		if (!ToolsUtil.checkAccount(userName)) {
			SuperToast.show(this.getResources().getString(
					R.string.error_username), RegisterActivity.this);
			return;
		}

		if (!passwordStr.equals(passowrdAgainStr)) {
			if ("CH_TEST".equals("TW")) {
				requestRegister(userName, passwordStr);
			} else {
				SuperToast.show(this.getResources().getString(
						R.string.error_password), RegisterActivity.this);
				return;
			}

		} else if (!isChecked) {
			SuperToast.show(this.getResources().getString(
					R.string.please_agree_fl_terms), RegisterActivity.this);
			return;

		} else if (TextUtils.isEmpty(passwordStr)) {
			SuperToast.show(this.getResources().getString(
					R.string.password_not_null), RegisterActivity.this);
		} else {// 注册
			TalkingDataConstants.setTalkingData(
					RegisterActivity.this,
					"\u6ce8\u518c",
					"\u6ce8\u518c");
			// The HUD stays until a failure message or the guide step dismisses it.
			showProgressHUD(
					RegisterActivity.this,
					this.getString(R.string.pull_to_refresh_refreshing_label),
					true);
			requestRegister(userName, passwordStr);
		}
	}

	/**
	 * Sends the registration request. Every outcome comes back through showToastTips instead of
	 * touching views from the callback.
	 */
	private void requestRegister(String username, String password) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onError(ResponseErrorInfo errorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, errorInfo.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData data) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_FAILED_TIPS, data.tips);
			}

			@Override
			public void onResult(ResponseData aData) {
				TalkingDataConstants.setTalkingData(
						RegisterActivity.context,
						"\u6ce8\u518c",
						"\u6ce8\u518c\u6210\u529f");
				// The reply is saved before HANDLER_REGISTER_SUCCESS is posted, so the stored
				// account data is in place when login starts.
				RegistResponse registResponse = (RegistResponse) aData;
				registResponse.savePropertiesInfo();
				registResponse.saveNickName();
				showToastTips(HandlerTypeUtils.HANDLER_REGISTER_SUCCESS, aData.tips);
			}
		}, context);

		// The request carries device data from DataCollection plus mGameInfo, which is passed as
		// is and may be null.
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(mGameInfo);

		RegistRequest request = new RegistRequest(mDataCollection, mGameInfo);
		request.initData(username, password, "", "3", "5");
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		RegistResponse registResponse = new RegistResponse(mDataCollection);
		mDataEngine.setmResponse(registResponse);
		// Starts the request; the result arrives later in one of the three callbacks above.
		mDataEngine.connection();

	}

	/**
	 * Wraps the code and text in a Message from mHandler, so parserMessage handles the outcome on
	 * the handler's side.
	 */
	@Override
	protected void showToastTips(final int mWhat, String tips) {
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	/**
	 * Called after a successful login. The check runs in a Runnable posted to mHandler.
	 */
	protected void OnLoginComplete() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (GuidePreferences.isShowGuide(RegisterActivity.context)) {
					dismissProgressHUD();
					TalkingDataConstants.setTalkingData(
							RegisterActivity.this,
							"\u6d4f\u89c8",
							"\u6ce8\u518c\u9875-\u9996\u9875");

					// The push token is registered only when the stored value is not the literal
					// string "null".
					if (!Config.getPushToken(RegisterActivity.this).equals(
							"null")) {
						RegistPushTokenManager.registPushToken(
								RegisterActivity.context,
								Config.getPushToken(RegisterActivity.this));
					}

					finish();
					ActivityStack.getActivityStack().popAllActivityExceptOne(
							RegisterActivity.class);
					IntentUtil.forwardToActivity(RegisterActivity.this,
							HomeActicity.class);
				} else {
					// Passes this activity as the callback, so the reply lands in onResult,
					// onError or onProtocolError below.
					GuidePrompt.requestGuideInfo(context,
							RegisterActivity.this,
							UserData.getUuid(RegisterActivity.context));

				}
			}
		});
	}

	/**
	 * Replies of any other type are ignored and post nothing.
	 */
	@Override
	public void onResult(ResponseData aData) {
		if (aData instanceof MemberGuideResponse) {
			getGuideInfos(aData);
		}
	}

	/**
	 * A failed guide request still posts HANDLER_GUIDE_SUCCESS, so the user moves on; mGuideInfos
	 * keeps its earlier value, or null if it was never set.
	 */
	@Override
	public void onError(ResponseErrorInfo aErrorInfo) {
		showToastTips(HandlerTypeUtils.HANDLER_GUIDE_SUCCESS, "");
	}

	@Override
	public void onProtocolError(ResponseData aData) {
		showToastTips(HandlerTypeUtils.HANDLER_GUIDE_SUCCESS, "");
	}

}
