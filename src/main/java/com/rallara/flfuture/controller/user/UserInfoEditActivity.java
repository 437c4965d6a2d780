/*
 * Shows and edits the signed-in user's profile (nickname, gender and avatar), and also offers
 * logout and shows whether a phone number is bound. initData shows the cached profile or fetches
 * it. Edits live in the views and the userFace field until the save button builds a UserInfo from
 * them and sends it. Network callbacks report through showToastTips codes, and parserMessage
 * switches on those codes to refresh the views, update the app-wide profile, or move to the login
 * screen. A new avatar goes through onActivityResult, cropping and upload, and its returned value
 * is sent with the next save, after which a new medal is requested. onResume queries the
 * phone-binding status again on every resume.
 */
package com.rallara.flfuture.controller.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.UserHonorBuilder;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.HasBindMobileBean;
import com.rallara.flfuture.model.bean.NewUserHonorBean;
import com.rallara.flfuture.model.bean.UserHonor;
import com.rallara.flfuture.model.bean.UserHonorResponse;
import com.rallara.flfuture.model.json.AttachUploadRequest;
import com.rallara.flfuture.model.json.AttachUploadResponse;
import com.rallara.flfuture.model.json.LogoutUserTokenRequest;
import com.rallara.flfuture.model.json.LogoutUserTokenResponse;
import com.rallara.flfuture.model.json.MemberModifyInfoRequest;
import com.rallara.flfuture.model.json.MemberModifyInfoResponse;
import com.rallara.flfuture.model.json.UserInfoRequest;
import com.rallara.flfuture.model.json.UserInfoResponse;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.image.ImageSelectTools;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.UserInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.LogoutRequest;
import com.fl.gamehelper.protocol.ucenter.LogoutResponse;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 用户信息编辑页面
 */
@ContentView(R.layout.fl_forum_activity_user_info_eidt)
public class UserInfoEditActivity extends UserBaseActivity implements TextWatcher,
        MyActionProvider.ActionProviderOnClickListener {

	@InjectView(R.id.fl_forum_edit_user_id)
	private TextView userIdTextView;
	@InjectView(R.id.fl_forum_edit_nickName)
	private EditText nickNameEditText;
	@InjectView(R.id.fl_forum_edit_user_grade)
	private TextView userGradeTextView;
	@InjectView(R.id.fl_forum_edit_sex_click)
	private LinearLayout setClickLinearLayout;
	/**
	 * The top ("man" id) row always shows the selected gender and the lower ("woman" id) row shows
	 * the other choice. Picking the lower row swaps the two.
	 */
	@InjectView(R.id.fl_forum_edit_sex_man)
	private TextView selectedSex;
	@InjectView(R.id.fl_forum_edit_sex_woman)
	private TextView otherSex;
	@InjectView(R.id.fl_forum_edit_sex_man_iv)
	private ImageView selectedSexIv;
	@InjectView(R.id.fl_forum_edit_sex_woman_iv)
	private ImageView otherSexIv;
	@InjectView(R.id.fl_forum_edit_logout)
	private Button logoutButton;
	@InjectView(R.id.fl_forum_edit_sex_ll)
	private LinearLayout sexLL;
	@InjectView(R.id.fl_forum_clear_btn)
	private ImageView clearImageView;
	@InjectView(R.id.fl_forum_head_icon)
	private CircleImageView headImageView;
	@InjectView(R.id.phone_number)
	private TextView userphoneNum;
	@InjectView(R.id.unbind_view)
	private RelativeLayout unbindLayout;
	
	@InjectView(R.id.noConnectTip)
	private TextView noConnectTip;
	@InjectView(R.id.select_gender_arrow)
	private ImageView selectGender;
	

	/**
	 * True while sexLL is hidden. The arrow and row taps toggle it, and picking the other gender
	 * resets it to true.
	 */
	private boolean isGenderListClosed = true;
	/**
	 * Created in setupView. It holds the camera output file that onActivityResult reads back after
	 * a camera capture.
	 */
	private ImageSelectTools mImageSelectTools;
	/**
	 * The last bitmap returned in the crop result's extras. It is shown at once and converted to
	 * bytes for upload.
	 */
	private Bitmap mBitmap;
	/**
	 * The profile the screen displays and compares against on save. It comes from FutureApp's
	 * cache or, after a fetch, from UserData. While it is null, doMemberModifyAction sends every
	 * save without comparing.
	 */
	private UserInfo mUserInfo;

	/**
	 * Static, so other classes can read it. It is set true on a successful save and nothing here
	 * resets it.
	 */
	public static boolean isModifyUserInfo = false;
	private byte[] attach = null;
	/**
	 * The avatar value sent with a save. It starts empty, loadData copies the profile's value in,
	 * a successful upload replaces it with attachLocal, and a successful save refreshes it.
	 * Whether it contains "http" decides if an unchanged save can be skipped and if a medal
	 * request follows.
	 */
	private String userFace = "";
	/**
	 * Set in requestMemberModify when the avatar value lacks "http". It is cleared and acted on
	 * only when that save succeeds.
	 */
	boolean isUpdateHeaderImg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		// Handles clicks from every view registered in setupView and from the save image built in
		// initLayoutView, dispatching on the view id.
		switch (v.getId()) {
		case R.id.fl_forum_actionbar_right:
			TalkingDataConstants.setTalkingData(context,"设置页","保存");
			doMemberModifyAction();
			break;
		case R.id.fl_forum_clear_btn:
			TalkingDataConstants.setTalkingData(this,"设置页","改昵称清除");
			nickNameEditText.setText("");
			clearImageView.setVisibility(View.GONE);
			break;
		case R.id.fl_forum_head_icon:
			mImageSelectTools.showImageSelectDialog(UserInfoEditActivity.this);
			break;
		// The arrow and the gender row both toggle the dropdown, keeping the flag and the arrow
		// rotation in step with its visibility.
		case R.id.select_gender_arrow:
		case R.id.fl_forum_edit_sex_click:
			if (isGenderListClosed) {
				sexLL.setVisibility(View.VISIBLE);
				isGenderListClosed = false;
				rotateArrow(true);
			} else {
				sexLL.setVisibility(View.GONE);
				isGenderListClosed = true;
				rotateArrow(false);
			}
			break;
		// The dropdown row holds the unselected gender, so tapping it swaps text and icon between
		// the two rows. For example, if "man" is selected, after the tap the top row shows woman
		// and getGender returns "f".
		case R.id.fl_forum_edit_sex_ll:
			sexLL.setVisibility(View.GONE);
			isGenderListClosed = true;
			// The selected row's text and icon are saved first because the next two lines
			// overwrite them before the other row receives them.
			String tempString = selectedSex.getText().toString();
			Drawable tempDrawable = selectedSexIv.getBackground();
			selectedSex.setText(otherSex.getText().toString());
			selectedSexIv.setBackgroundDrawable(otherSexIv.getBackground());

			otherSex.setText(tempString);
			otherSexIv.setBackgroundDrawable(tempDrawable);
			rotateArrow(false);
			break;
		case R.id.noConnectTip:
			forwardToBindTel();
			break;
		case R.id.fl_forum_edit_logout:
			OnLogout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		// A cached profile is shown at once. Otherwise loadData runs later, when the fetch posts
		// HANDLER_GET_USERINFO_SUCCESS.
		mUserInfo = FutureApp.mUserInfo;
		if (mUserInfo == null) {
			requestUserInfo(UserData.getUuid(this));
		} else {
			loadData();
		}
	}

	/**
	 * Requires mUserInfo to be non-null. It copies userFace so that a save with unchanged values
	 * can be detected. It also puts the cursor at the end of the nickname.
	 */
	protected void loadData() {
		userFace = mUserInfo.userFace;
		nickNameEditText.setText(mUserInfo.flnickname);
		if (!TextUtils.isEmpty(mUserInfo.flnickname)) {
			nickNameEditText.setSelection(mUserInfo.flnickname.length());
		}
		if (!TextUtils.isEmpty(mUserInfo.mUserName)) {
			userIdTextView.setText(getString(R.string.account_number) + mUserInfo.mUserName);
		}

		// The level number is padded with a space on each side before being formatted. The same
		// level also picks the background badge.
		userGradeTextView.setText(DisplayUserTitleDetail.getString(" " + mUserInfo.levle + " "));
		userGradeTextView.setBackgroundResource(DisplayUserTitleDetail.getLevelImageResource(mUserInfo.levle));
		setGender(mUserInfo.gender);

		// The avatar loads asynchronously, and the default head image is used by the display
		// options.
		ImageLoader.getInstance()
				.displayImage(mUserInfo.getUserFace(), headImageView,
						DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead()));
	}

	private void initActionBarView() {
		initActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(R.string.user_info);

	}

	@SuppressLint("NewApi")
	@Override
	protected void setupView() {
		// The action bar is set up first because initActionBarView relies on initActionBar having
		// created mActionBar.
		initActionBarView();
		mImageSelectTools = new ImageSelectTools(this);
		logoutButton.setOnClickListener(this);
		nickNameEditText.addTextChangedListener(this);
		setClickLinearLayout.setOnClickListener(this);
		sexLL.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		// The default head image shows until loadData swaps in the real avatar.
		headImageView.setImageResource(DefaultImage.getImageDefaultHead());
		clearImageView.setOnClickListener(this);
		noConnectTip.setOnClickListener(this);
		selectGender.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_right, menu);
		MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);

		// The menu item's provider sends its clicks back to this activity through the
		// ActionProviderOnClickListener this class implements.
		MyActionProvider actionProvider = (MyActionProvider) cartMenuItem.getActionProvider();
		actionProvider.setActionProviderOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public View initLayoutView() {
		// Builds the action-bar save image. Its clicks reach onClick with id
		// fl_forum_actionbar_right, which starts doMemberModifyAction.
		View view = View.inflate(this, R.layout.fl_forum_actionbar_right_layout, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.fl_forum_actionbar_right);
		mImageView.setBackgroundResource(R.drawable.action_bar_userinfo_save_img_bg);
		mImageView.setOnClickListener(this);
		return view;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		// Menu selections are routed to onOptionsItemSelected, which leaves the handling,
		// including home-up, to the base class.
		return onOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This reads the EditText rather than s. The clear button shows only while the nickname is
		// non-empty, and an analytics event is logged on each change that leaves text.
		if ("".equals(nickNameEditText.getText().toString())) {
			clearImageView.setVisibility(View.GONE);
		} else {
			TalkingDataConstants.setTalkingData(context,"设置页","改昵称输入");
			clearImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void parserMessage(Message msg) {
		// msg.obj is expected to carry the tips String passed to showToastTips, and any progress
		// HUD is dismissed before every case.
		super.parserMessage(msg);
		String tips = (String) msg.obj;
		dismissProgressHUD();
		switch (msg.what) {
		case HandlerTypeUtils.HANDLER_LOGOUT_SUCCESS:
			// The logout path drops the local profile, finishes this screen, pops every other
			// stacked activity, and opens LoginActivity with CLEAR_TOP so the user lands on a
			// fresh login.
			mUserInfo = null;
			finish();
			ActivityStack.getActivityStack().popAllActivityExceptOne(UserInfoEditActivity.class);
			Intent aIntent = new Intent(UserInfoEditActivity.this, LoginActivity.class);
			aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aIntent);
			break;
		case HandlerTypeUtils.HANDLER_GET_USERINFO_SUCCESS:
			// Reads back the profile that UserInfoResponse.saveUserInfo stored during the fetch,
			// then fills the views.
			mUserInfo = UserData.getUserInfo(context);
			loadData();
			break;
		case HandlerTypeUtils.HANDLER_MODIFY_USERINFO_SUCCESS:
			isModifyUserInfo = true;
			SuperToast.show(tips, context);
			// Reloads the stored profile into both the app-wide cache and this screen, so the next
			// save compares against the stored values.
			FutureApp.mUserInfo = UserData.getUserInfo(this);
			mUserInfo = FutureApp.mUserInfo;
			userFace = mUserInfo.userFace;
			break;
		case HandlerTypeUtils.HANDLER_MODIFY_USERINFO_FAILED:
			SuperToast.show(tips, context);
			break;
		case HandlerTypeUtils.HANDLER_MODIFY_USERFACE_SUCCESS:
			// Only the upload is confirmed here. The new avatar reaches the profile only when the
			// user saves.
			SuperToast.show(getString(R.string.upload_head_success), context);
			break;
		case HandlerTypeUtils.HANDLER_MODIFY_USERFACE_FAILED:
			dismissProgressHUD();
			SuperToast.show(tips, context);
			break;
		}

	}

	private void OnLogout() {
		// Logout needs confirmation. Only the positive button starts the request; the negative
		// button has no listener and simply closes the dialog.
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(getString(R.string.dialog_title_hint));
		mBuilder.setMessage(getString(R.string.is_logout));
		mBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TalkingDataConstants.setTalkingData(context,"设置页","退出登录");
				// The HUD is shown before the request starts. parserMessage dismisses it when the
				// result message is handled.
				showProgressHUD(UserInfoEditActivity.this, getString(R.string.progress_hud_loginout), true);
				requestLogout();
			}
		}).setNegativeButton(getString(R.string.cancle), null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera's picture is read from the tools' camera file rather than the intent. The
		// album returns a picked image URI. Both go to cropping. The crop result checks only that
		// data is non-null, not resultCode.
		switch (requestCode) {
		case ImageSelectTools.REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				mImageSelectTools.doCropPictures(this, Uri.fromFile(mImageSelectTools.getCameraFile()));
			}
			break;
		case ImageSelectTools.REQUEST_ALBUM:
			if (resultCode == RESULT_OK) {
				mImageSelectTools.doCropPictures(this, data.getData());
			}
			break;
		case ImageSelectTools.REQUEST_CROP:
			if (data != null) {
				doImageDataAction(data);
			}
			break;
		default:
			break;
		}
	}

	private void doImageDataAction(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// The cropped image arrives as a bitmap under the "data" extra. If the extras bundle
			// is null, nothing is shown or uploaded.
			mBitmap = bundle.getParcelable("data");
			headImageView.setImageBitmap(mBitmap);
			// A mutable ARGB_8888 copy is turned into bytes. The upload and its progress HUD start
			// only when that conversion returns non-null.
			attach = BitmapUtils.bitmapToByte(mBitmap.copy(Bitmap.Config.ARGB_8888, true));
			if (attach != null) {
				this.showProgressHUD(UserInfoEditActivity.this, getString(R.string.update_photo_loading), true);
				requestAttachUpload(UserInfoEditActivity.this, attach);
			}
		}
	}

	/**
	 * Follows the NetDataEngine pattern used throughout: build the engine with callbacks, attach a
	 * request and a response built on one shared DataCollection, then call connection(). Errors
	 * only show a toast. Success stores the profile and posts HANDLER_GET_USERINFO_SUCCESS.
	 */
	private void requestUserInfo(String uuid) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aErrorInfo.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
			}

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof UserInfoResponse) {
					UserInfoResponse response = (UserInfoResponse) aData;
					response.saveUserInfo();
					showToastTips(HandlerTypeUtils.HANDLER_GET_USERINFO_SUCCESS, response.tips);
				}
			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		UserInfoRequest request = new UserInfoRequest(mDataCollection);
		request.setUuid(uuid);
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(request);
		UserInfoResponse response = new UserInfoResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * Both parameters shadow the fields of the same name. On success userFace becomes the returned
	 * attachLocal. If that value lacks "http", the next save is sent even when the name and gender
	 * are unchanged, and it sets isUpdateHeaderImg.
	 */
	public void requestAttachUpload(final Context context, byte[] attach) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof AttachUploadResponse) {
					TalkingDataConstants.setTalkingData(context,"设置页","上传成功");
					TalkingDataConstants.setTalkingData(context,"设置页","更改或上传头像成功");
					AttachUploadResponse response = (AttachUploadResponse) aData;
					showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERFACE_SUCCESS, response.tips);
					userFace = response.attachLocal;
				}
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERFACE_FAILED, aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERFACE_FAILED, aErrorInfo.mErrorTips);
			}

		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		AttachUploadRequest request = new AttachUploadRequest(mDataCollection);
		request.mAttach = attach;
		// The upload's type is fixed to "2" for every call made here.
		request.type = "2";
		request.setmUrl("http://uc.example/uc/attach");
		mDataEngine.setmRequest(request);
		AttachUploadResponse response = new AttachUploadResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * 设置性别参数
	 * 
	 * @param gender
	 */
	private void setGender(String gender) {
		// Any value other than "m", including null or empty, shows female as the selected gender.
		if ("m".equals(gender)) {
			selectedSex.setText(R.string.sex_man);
			selectedSexIv.setBackgroundResource(R.drawable.fl_forum_sex_man);

			otherSex.setText(R.string.sex_woman);
			otherSexIv.setBackgroundResource(R.drawable.fl_forum_sex_woman);

		} else {
			selectedSex.setText(R.string.sex_woman);
			selectedSexIv.setBackgroundResource(R.drawable.fl_forum_sex_woman);

			otherSex.setText(R.string.sex_man);
			otherSexIv.setBackgroundResource(R.drawable.fl_forum_sex_man);
		}
	}

	/**
	 * 获取昵称
	 * 
	 * @return
	 */
	private String getNickName() {
		return nickNameEditText.getText().toString();
	}

	/**
	 * 获取性别参数
	 * 
	 * @return
	 */
	private String getGender() {
		// The gender is taken from the displayed text: it is "m" only when the top row's text
		// matches the sex_man string, otherwise "f".
		return (getString(R.string.sex_man).equals(selectedSex.getText().toString())) ? "m" : "f";
	}

	/**
	 * 保存修改用户信息操作
	 */
	private void doMemberModifyAction() {

		if (TextUtils.isEmpty(getNickName())) {
			SuperToast.show(getString(R.string.nickName_is_not_null), context);
		} else if (mUserInfo != null && getNickName().equals(mUserInfo.flnickname) && getGender().equals(mUserInfo.gender)
				&& userFace.contains("http")) {
			SuperToast.show(getString(R.string.save_success), this);
		} else {
			showProgressHUD(this, getString(R.string.pull_to_refresh_refreshing_label), true);
			requestMemberModify(context, getUserInfo());
		}
	}

	private UserInfo getUserInfo() {
		// The new UserInfo carries only the uuid, avatar, nickname and gender. Other fields of the
		// cached profile are not copied into it.
		UserInfo aUserInfo = new UserInfo();
		aUserInfo.mUUid = UserData.getUuid(this);
		aUserInfo.userFace = userFace;
		aUserInfo.flnickname = getNickName();
		aUserInfo.gender = getGender();
		return aUserInfo;
	}

	/**
	 * On success it posts HANDLER_MODIFY_USERINFO_SUCCESS and, if this save carried a newly
	 * uploaded avatar, clears the flag and requests a new medal. Failures post
	 * HANDLER_MODIFY_USERINFO_FAILED with the server or error tips.
	 */
	public void requestMemberModify(final Context context, UserInfo aUserInfo) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof MemberModifyInfoResponse) {
					TalkingDataConstants.setTalkingData(context,"设置页","保存成功");
					MemberModifyInfoResponse response = (MemberModifyInfoResponse) aData;
					showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERINFO_SUCCESS, response.tips);
					if (isUpdateHeaderImg) {
						isUpdateHeaderImg = false;
						doRequestHonorAfterUploadHeader();
					}
				} 
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERINFO_FAILED, aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERINFO_FAILED, aErrorInfo.mErrorTips);
			}

		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		MemberModifyInfoRequest request = new MemberModifyInfoRequest(mDataCollection);
		request.mUserInfo = aUserInfo;
		// The flag is set before sending, based on the avatar value in this request, so the
		// success callback knows the save included a fresh upload.
		if(!aUserInfo.userFace.contains("http")){
			isUpdateHeaderImg = true;
		}
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		MemberModifyInfoResponse response = new MemberModifyInfoResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	private void requestLogout() {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aErrorInfo.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
			}

			@Override
			public void onResult(ResponseData aData) {
				// Only a LogoutResponse result is acted on. Errors only show a toast, and the user
				// stays signed in.
				if (aData instanceof LogoutResponse) {
					TalkingDataConstants.setTalkingData(context,"设置页","退出登录成功");
					LogoutResponse logoutResponse = (LogoutResponse) aData;
					// The stored forum uuid and integral count are blanked, and the app-wide
					// profile is dropped, before the logout message reaches parserMessage.
					logoutResponse.savePropertiesInfo();
					UserData.saveForumUuid(UserInfoEditActivity.this, "");
					UserData.saveIntegralCnt(UserInfoEditActivity.this, "");
					FutureApp.mUserInfo = null;
					showToastTips(HandlerTypeUtils.HANDLER_LOGOUT_SUCCESS, logoutResponse.tips);
				}

			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		// The logout request carries mGameInfo, both inside the DataCollection and as a
		// constructor argument.
		mDataCollection.setmGameInfo(mGameInfo);
		LogoutRequest request = new LogoutRequest(mDataCollection, mGameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		LogoutResponse logoutResponse = new LogoutResponse(mDataCollection);
		mDataEngine.setmResponse(logoutResponse);
		mDataEngine.connection();

	}

	@Override
	public HttpEntity getRequestEntity() {
		return null;
	}

	@Override
	public String getDefaultURL() {
		return null;
	}

	@Override
	public int getActionBarTitle() {
		return 0;
	}

	@Override
	public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return null;
	}

	@Override
	public void onNetSuccess(int statusCode, Object response) {
		
	}

	@SuppressWarnings("unused")
	private void logoutUserToken(Context aContext,String uuid) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			
			@Override
			public void onResult(ResponseData aData) {
				
			}
			
			@Override
			public void onProtocolError(ResponseData aData) {
				
			}
			
			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				
			}
		}, aContext);
		DataCollection mDataCollection = new DataCollection(aContext);
		LogoutUserTokenRequest request = new LogoutUserTokenRequest(mDataCollection);
		request.uuid=uuid;
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(request);
		LogoutUserTokenResponse response = new LogoutUserTokenResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}
	
	/**
	 * 上传头像成功后请求勋章
	 */
	private void doRequestHonorAfterUploadHeader(){
		// A GET keyed by the current uuid, sent through the base's asyncHttpClient. Its result
		// goes to the handler below.
		asyncHttpClient.get(this, UrlHandler.getNewMedalAfterUploadHeader(UserData.getUuid(this)),
				NetHelper.getRequestHeaders(), null,
				getRequestNewGetMedalResponseHandler());
	}
	/**
	 * The body is decoded as UTF-8 JSON into NewUserHonorBean. Parse errors are printed, and
	 * failures are ignored, so no medal shows in those cases.
	 */
	public ResponseHandlerInterface getRequestNewGetMedalResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// 请求之前
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					NewUserHonorBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"),
							NewUserHonorBean.class);
					showNewHonor(aBaseBean);
				} catch (Exception ea) {
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

			}
		};
	}

	private void showNewHonor(NewUserHonorBean aBaseBean) {
		 // A missing or non-numeric code stays -1 and nothing is shown. For example, "0" shows the
		 // dialog and "-2" does not.
		 int code = -1;
		 try {
			 code = Integer.parseInt(aBaseBean.getCode());
		} catch (Exception e) {}
		if(code >= 0){
			final UserHonorResponse responsHonor = aBaseBean.getResult();
			if(responsHonor != null){
				// Copies each field of the response into a UserHonor for UserHonorBuilder. The
				// dialog is shown only when the result object is present, and its close button
				// dismisses it.
				final UserHonor aHonor = new UserHonor();
				aHonor.honorid = responsHonor.getHONORID();
				aHonor.honorname = responsHonor.getHONORNAME();
				aHonor.honordescription = responsHonor.getHONORDESCRIPTION();
				aHonor.validity = responsHonor.getVALIDITY();
				aHonor.fid = responsHonor.getFID();
				aHonor.type = responsHonor.getType();
				aHonor.honorurl = responsHonor.getHONORURL();
				aHonor.honoricon = responsHonor.getHONORICON();
				aHonor.honoriconmiddle = responsHonor.getHONORICONMIDDLE();
				aHonor.honoriconbig = responsHonor.getHONORICONBIG();
				aHonor.honorgray = responsHonor.getHONORGRAY();
				final UserHonorBuilder aBuilder = new UserHonorBuilder(this, true);
				aBuilder.initData(aHonor);
				aBuilder.setTitle(getString(R.string.get_honor_tip));
				aBuilder.setCloseButtonListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						aBuilder.dismiss();
					}
				});
				aBuilder.show();
			}
		}
	}
	
	/**
	 * 箭头旋转动画
	 * @param isOpen
	 */
	private void rotateArrow(final boolean isOpen) {
		// Opening turns the arrow from 0 to 180 degrees about its centre over 500 ms, and
		// fillAfter holds the end pose. Closing clears the animation, which returns the arrow to
		// its original orientation.
		if (isOpen) {
			RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateAnimation.setDuration(500);
			rotateAnimation.setFillAfter(true);
			selectGender.startAnimation(rotateAnimation);
		} else {
			selectGender.clearAnimation();
		}
	}
	
	private void forwardToBindTel(){
		Intent aIntent = new Intent(UserInfoEditActivity.this,BindUserTelAct.class);
		startActivity(aIntent);
	}
	
	@Override
    protected void onResume() {
        // The binding status is queried on every resume, so returning from BindUserTelAct
        // refreshes the phone row.
        super.onResume();
        requestMobileBind();
    }
	private void requestMobileBind(){
		asyncHttpClient.get(this, UrlHandler.getHasBindMobile(UserData.getUuid(this)),
				NetHelper.getRequestHeaders(), null,
				getRequestHasBindMobileResponseHandler());
	}
	public ResponseHandlerInterface getRequestHasBindMobileResponseHandler() {
		return new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				// 请求之前
			}
			
			// A parse exception and a failed request both fall back to the unbound view, so the
			// bind prompt stays visible when the status is unknown.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					HasBindMobileBean aBaseBean = new Gson().fromJson(new String(response, "utf-8"),
							HasBindMobileBean.class);
					changeBindView(aBaseBean.isBind());
				} catch (Exception ea) {
					changeBindView(false);
					ea.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				changeBindView(false);
			}
		};
	}
	/**
	 * When bound, the bind prompt is hidden and the row shows the hasbind text. Otherwise the
	 * prompt shows with the telphone label.
	 */
	private void changeBindView(boolean hasBind){
		if(hasBind){
			unbindLayout.setVisibility(View.GONE);
			userphoneNum.setText(getString(R.string.hasbind));
		}else{
			unbindLayout.setVisibility(View.VISIBLE);
			userphoneNum.setText(getString(R.string.telphone));
		}
	}
}
