/*
 * Shows a user's profile page: a header with avatar, name, gender, level progress and points, up
 * to three earned honor icons, and two grids of games. Every onResume fires three independent
 * requests: member info through NetDataEngine, points through NetDataEngine, and honors through
 * asyncHttpClient. The member-info result stores mUserInfo and then starts the game-list request,
 * whose result fills the grids; NetDataEngine callbacks that touch views post that work through
 * mHandler. The "forum" extra equal to "userSelf" marks the signed-in user's own page, which
 * enables the edit button and avatar replacement. A new avatar goes through image selection,
 * cropping, upload, then a member-modify request.
 */
package com.rallara.flfuture.controller.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.user.adapter.UserInfoGameAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.MyGridView.MyGridView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.libs.ui.widget.view.NewUserHonorBuilder;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.UserGameInfo;
import com.rallara.flfuture.model.bean.UserGameResponse;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.model.bean.UserHonorsResponseBean;
import com.rallara.flfuture.model.json.AttachUploadRequest;
import com.rallara.flfuture.model.json.AttachUploadResponse;
import com.rallara.flfuture.model.json.MemberModifyInfoRequest;
import com.rallara.flfuture.model.json.MemberModifyInfoResponse;
import com.rallara.flfuture.model.json.OtherUserInfoResponse;
import com.rallara.flfuture.model.json.UserInfoRequest;
import com.rallara.flfuture.model.json.UserIntegralRequest;
import com.rallara.flfuture.model.json.UserIntegralResponse;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.ExperenceProgressBar;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.image.ImageSelectTools;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.UserInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;

/**
* @Title: UserInfoAct.java
* @Package com.rallara.flfuture.controller.user
* @Description: 用户信息
*/
@ContentView(R.layout.fl_forum_userinfo_layout)
public class UserInfoAct extends BaseActionBarAct implements
		MyActionProvider.ActionProviderOnClickListener, View.OnClickListener {

	/**
	 * Blank-state views, shown by loadData when both game lists are empty.
	 */
	protected TextView blankTv;
	protected RelativeLayout blankLayout;
	protected ImageView blankIv;
	/**
	 * Value of the "forum" extra; only the exact string "userSelf" turns on own-profile behavior
	 * (saving fetched info and points, the edit icon, avatar change), and null or any other value
	 * means another user's page.
	 */
	String from;
	// 用户是否是第一次请求
	boolean isFirstRequest = true;

	CircleImageView aUserIcon;
	ExperenceProgressBar aProgressBar;
	RelativeLayout levelLayout;
	RelativeLayout userInfoLayout;

	TextView aUserName;
	ImageView aUserGender;
	TextView aUserLevle;
	TextView aLevelCnt;
	TextView aIntegral;
	TextView playingCntTextView;
	TextView playedCntTextView;

	/**
	 * Lists behind the playing (up) and played (down) grids. They are created once and only
	 * cleared and refilled, because the adapters built in loadAdapter keep references to these
	 * exact objects.
	 */
	ArrayList<UserGameInfo> mUpUserGameInfos = new ArrayList<UserGameInfo>();
	ArrayList<UserGameInfo> mDownUserGameInfos = new ArrayList<UserGameInfo>();

	UserInfoGameAdapter mUpUserInfoGameAdapter;
	UserInfoGameAdapter mDownUserInfoGameAdapter;

	MyGridView playingGridView;
	MyGridView playedGridView;

	RelativeLayout playingLayout;
	RelativeLayout playedLayout;

	/**
	 * Profile from the last member-info result, null until then; the header, loadData's gender
	 * check and getUserInfo all read it.
	 */
	UserInfo mUserInfo;

	/**
	 * Uuid of the profile being shown, from the "fluid" extra; sent with the member, points, honor
	 * and game requests and compared with the signed-in uuid for the honor dialog title.
	 */
	String otherUuid;
	/**
	 * Info type from the game-list result; "1" switches loadData to the we_playing_count and
	 * he/she_playing_count wording.
	 */
	String infoType;
	UserGameResponse mUserGameResponse;

	LinearLayout honorLayout;
	/**
	 * Created in loadHeader, so it is null until the header has loaded; the avatar click listener
	 * is set at the same point, which keeps onClick from reaching it earlier.
	 */
	ImageSelectTools mImageSelectTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent extras are read once here; the requests that depend on them only start in
		// onResume.
		super.onCreate(savedInstanceState);
		getIntentData();
		initUI();
	}

	private void initUI() {
		blankTv = (TextView) findViewById(R.id.fl_forum_blank_tv);
		blankIv = (ImageView) findViewById(R.id.fl_forum_blank_iv);
		blankLayout = (RelativeLayout) findViewById(R.id.fl_forum_blank);

		playedLayout = (RelativeLayout) findViewById(R.id.fl_forum_my_played_games_layout);
		playingLayout = (RelativeLayout) findViewById(R.id.fl_forum_my_playing_games_layout);

		levelLayout = (RelativeLayout) findViewById(R.id.user_level_layout);

		userInfoLayout = (RelativeLayout) findViewById(R.id.fl_forum_user_info);

		aUserIcon = (CircleImageView) findViewById(R.id.user_icon);

		playingCntTextView = (TextView) findViewById(R.id.fl_forum_my_palying_cnt);

		playedCntTextView = (TextView) findViewById(R.id.fl_forum_my_palyed_cnt);

		aUserName = (TextView) findViewById(R.id.user_name);

		aLevelCnt = (TextView) findViewById(R.id.fl_forum_level_cnt);

		aUserLevle = (TextView) findViewById(R.id.user_level);

		aIntegral = (TextView) findViewById(R.id.user_integral);

		aProgressBar = (ExperenceProgressBar)findViewById(R.id.fl_forum_userinfo_progress);
		aUserGender = (ImageView) findViewById(R.id.user_gender);

		honorLayout = (LinearLayout) findViewById(R.id.honor_layout);

		playingGridView = (MyGridView) findViewById(R.id.fl_forum_my_playing_gridview);
		playedGridView = (MyGridView) findViewById(R.id.fl_forum_my_played_gridview);
	}

	private void getIntentData() {
		otherUuid = getIntent().getStringExtra("fluid");
		from = getIntent().getStringExtra("forum");
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The HUD appears only until a member-info result clears isFirstRequest, so later resumes,
		// such as returning from the edit screen, reload the page without it.
		if (isFirstRequest)
			showProgressHUD();
		requestUserInfo();
		requestUserIntegral();
		requestUserHonor();
	}

	/**
	* @Title: requestUserInfo
	* @Description: 注册监听事件，请求头部数据以及游戏列表数据
	*/
	private void requestUserInfo() {
		NetDataCallBack mNetDataCallBack = new NetDataCallBack() {

			@Override
			public void onResult(final ResponseData aData) {
				if (aData instanceof OtherUserInfoResponse) {
					final OtherUserInfoResponse response = (OtherUserInfoResponse) aData;
					// For the own page the fetched info is also persisted through saveUserInfo
					// before the UI update is posted.
					if (!TextUtils.isEmpty(from) && from.equals("userSelf"))
						response.saveUserInfo();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Cleared so later resumes skip the progress HUD; the HUD shown now is
							// dismissed by the game-list response.
							if (isFirstRequest) {
								isFirstRequest = false;
							}
							mUserInfo = response.mUserInfo;
							// initGames is called only after mUserInfo is set, so it goes straight
							// to the game-list request; loadHeader then fills the header from the
							// same object.
							initGames();
							loadHeader();
						}
					});
				}
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				// Failures are reported as a toast carrying the server's tips text.
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aData.tips);

			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aErrorInfo.mErrorTips);
			}
		};

		// A fresh engine, DataCollection, request and response are built per call, so the requests
		// from repeated resumes share none of these objects.
		NetDataEngine mDataEngine = new NetDataEngine(mNetDataCallBack, this);

		DataCollection mDataCollection = new DataCollection(this);
		UserInfoRequest request = new UserInfoRequest(mDataCollection);
		request.setUuid(otherUuid);
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(request);

		final OtherUserInfoResponse response = new OtherUserInfoResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	* @Title: loadHeader
	* @Description: 加载用户信息
	*/
	private void loadHeader() {
		// Has no effect until mUserInfo is set, so the points callback may call this before member
		// info arrives.
		if (mUserInfo != null) {
			// Own page: a fixed title and the points read from stored UserData; other users: their
			// nickname as title.
			if (!TextUtils.isEmpty(from) && from.equals("userSelf")) {
				getSupportActionBar().setTitle("个人信息");
				loadIntegral(UserData.getUserInfo(this).getIntegral());
			} else {
				getSupportActionBar().setTitle(mUserInfo.getFlnickname());
			}

			userInfoLayout.setVisibility(View.VISIBLE);
			levelLayout
					.setBackgroundResource(DisplayUserTitleDetail
							.getLevelImageResource(mUserInfo.getLevle()));
			ImageLoader.getInstance().displayImage(
					mUserInfo.getUserFace(),
					aUserIcon,
					DisplayOptions.getDefaultDisplayOptions(DefaultImage
							.getImageDefaultHead()));
			aUserName.setText(mUserInfo.getFlnickname());
			// The level value is passed to DisplayUserTitleDetail.getString between two
			// single-space arguments.
			aUserLevle.setText(DisplayUserTitleDetail.getString(" ",
					mUserInfo.getLevle(), " "));
			// Any gender other than exactly "m" shows the woman icon; getGender() must be non-null
			// here.
			if (mUserInfo.getGender().equals("m")) {
				aUserGender.setBackgroundResource(R.drawable.fl_forum_home_userinfo_man);
			} else {
				aUserGender.setBackgroundResource(R.drawable.fl_forum_home_userinfo_woman);
			}
			// Example: nowCount 30 and maxCount 100 give the label "30/100"; the bar value comes
			// from StringUtils.getProgressData with the same two numbers.
			String cntString = mUserInfo.nowCount + "" + "/" + mUserInfo.maxCount
					+ "";
			aProgressBar.setProgress(StringUtils.getProgressData(mUserInfo.nowCount, mUserInfo.maxCount));
			aLevelCnt.setText(cntString);
			// Recreated on every header load; the listener set right after is what makes the
			// avatar clickable at all.
			mImageSelectTools = new ImageSelectTools(this);
			aUserIcon.setOnClickListener(this);
		}
	}

	private void loadIntegral(String integral) {
		if (aIntegral != null) {
			// Empty text or exactly "0" hides the points label; a value such as "120" is shown
			// through the user_integral format string.
			if (TextUtils.isEmpty(integral) || integral.equals("0")) {
				aIntegral.setVisibility(View.GONE);
			} else {
				aIntegral.setVisibility(View.VISIBLE);
				aIntegral.setText(String.format(
					getString(R.string.user_integral), integral));
			}
		}

	}

	/**
	* @Title: requestUserIntegral
	* @Description:请求用户积分数据
	*/
	private void requestUserIntegral() {
		NetDataCallBack mNetDataCallBack = new NetDataCallBack() {

			@Override
			public void onResult(final ResponseData aData) {
				if (aData instanceof UserIntegralResponse) {
					final UserIntegralResponse aUserIntegralResponse = (UserIntegralResponse) aData;
					// Own page with a signed-in user in FutureApp: the new points go both to the
					// in-memory user and to stored UserData.
					if (!TextUtils.isEmpty(from) && from.equals("userSelf") && FutureApp.mUserInfo != null) {
						FutureApp.mUserInfo.setIntegral(aUserIntegralResponse.integralCount);
						UserData.saveIntegralCnt(UserInfoAct.this, aUserIntegralResponse.integralCount);
					}
					// loadIntegral runs first, then loadHeader; for the own page loadHeader calls
					// loadIntegral again with the points it reads from UserData, so that value is
					// what stays on screen, while other users keep the response's value.
					if (mHandler != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								loadIntegral(aUserIntegralResponse.integralCount);
								loadHeader();
							}
						});
					}
				}
			}

			// Points errors are ignored; the label keeps whatever it last showed.
			@Override
			public void onProtocolError(ResponseData aData) {

			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {

			}
		};

		NetDataEngine mDataEngine = new NetDataEngine(mNetDataCallBack, this);

		DataCollection mDataCollection = new DataCollection(this);
		UserIntegralRequest request = new UserIntegralRequest(mDataCollection);
		request.uuid = otherUuid;
		request.source = "examplesrc";
		request.setmUrl(UrlHandler.USER_INTEGRAL_URL);
		mDataEngine.setmRequest(request);

		final UserIntegralResponse response = new UserIntegralResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	* @Title: requestUserHonor
	* @Description: 请求用户勋章数据
	*/
	private void requestUserHonor() {
		// Passed to the medal URL builder as false. The request uses the shown user's uuid
		// (otherUuid), like the member and points requests.
		boolean isIndicator = false;
		asyncHttpClient.get(this, UrlHandler.getMyMedalURL(
				otherUuid, isIndicator), NetHelper
				.getRequestHeaders(), null, getRequestMyMedelResponseHandler());
	}

	public ResponseHandlerInterface getRequestMyMedelResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode,
					org.apache.http.Header[] headers, byte[] response) {
				// A parse problem or a missing field, including a null honor list, lands in the
				// catch and leaves the honor row unchanged.
				UserHonorsResponseBean aBaseBean;
				try {
					aBaseBean = new Gson().fromJson(new String(response,
							"utf-8"), UserHonorsResponseBean.class);
					loadHonor(aBaseBean.getUserhonors().getHonors());
				} catch (Exception ea) {
					ea.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode,
					org.apache.http.Header[] headers, byte[] errorResponse,
					Throwable e) {
			}
		};
	}

	/**
	* @Title: loadHonor
	* @Description: 显示勋章
	* @param  mUserHonors
	*/
	private void loadHonor(final ArrayList<UserHonorData> mUserHonors) {
		// An empty list leaves the row as it was, including icons from an earlier load.
		if (!mUserHonors.isEmpty()) {
			// Cleared first because this runs after every resume and would otherwise stack another
			// icon row.
			honorLayout.removeAllViews();
			honorLayout.setVisibility(View.VISIBLE);
			List<String> uriList = new ArrayList<String>();
			// 与图标一一对应的勋章
			final List<UserHonorData> shownHonors = new ArrayList<UserHonorData>();
			// Only honors with status "2" are kept, at most three, in server order; statuses
			// 1,2,2,2,2 pick the 2nd, 3rd and 4th entries. shownHonors grows in step with uriList,
			// so icon position n maps to shownHonors.get(n).
			for (UserHonorData aHonor : mUserHonors) {
				if (aHonor.getStatus().equals("2"))
					if (uriList.size() < 3) {
						uriList.add(aHonor.getHonoricon());
						shownHonors.add(aHonor);
					}
			}
			LinerImageView honorView = new LinerImageView(this);
			honorView.setData(uriList, new LinerImageView.OnIconClickListener() {
				@Override
				public void OnClick(int position) {
					UserHonorData aHonor = shownHonors.get(position);
					// Each click sends two tracking events, one with the honor id and one without,
					// before the dialog opens.
					TalkingDataConstants.setTalkingData(UserInfoAct.this,
							"\u8363\u8a89",
							"honorId:" + aHonor.getHonorid());
					TalkingDataConstants.setTalkingData(UserInfoAct.this,
							"\u8363\u8a89", "honorId:");
					showHonorDialog(aHonor);
				}
			});
			honorLayout.addView(honorView.getView());
		}
	}

	private void showHonorDialog(UserHonorData aUserHonor) {
		final NewUserHonorBuilder aBuilder = new NewUserHonorBuilder(this);
		aBuilder.initData(aUserHonor);
		// otherUuid must be non-null here; matching the signed-in uuid selects my_honor_title,
		// anything else ta_honor_title.
		if (otherUuid.equals(UserData.getUuid(this))) {
			aBuilder.setTitle(getString(R.string.my_honor_title));
		} else {
			aBuilder.setTitle(getString(R.string.ta_honor_title));
		}
		// The close button is wired by hand to dismiss the builder's dialog.
		aBuilder.setCloseButtonListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
			}
		});
		aBuilder.show();

	}

	/**
	* @Title: initGames
	* @Description: 请求用户的游戏列表，用户信息为空时重新请求用户信息
	*/
	private void initGames() {
		// Only called from the member-info result; the null branch requests member info again and
		// sets isFirstRequest so the next resume shows the HUD.
		if (mUserInfo == null) {
			requestUserInfo();
			isFirstRequest = true;
		} else {
			// The URL carries both the signed-in user's uuid and the shown user's uuid.
			asyncHttpClient.get(this, UrlHandler.getUserGameInfoURL(
					UserData.getUuid(this), otherUuid), NetHelper
					.getRequestHeaders(), null,
					getRequestForumGameResponseHandler());
		}
	}

	public ResponseHandlerInterface getRequestForumGameResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					// Dismissed before parsing, so a body that fails to parse still clears the
					// HUD.
					dismissProgressHUD();
					mUserGameResponse = new Gson().fromJson(new String(
							response, "utf-8"), UserGameResponse.class);
					if (mUserGameResponse != null) {
						// An unsuccessful or unparsable result keeps the previous lists and skips
						// loadData.
						if (mUserGameResponse.isSuccess()) {
							// Refilled in place: the adapters hold these same lists.
							mUpUserGameInfos.clear();
							mUpUserGameInfos.addAll(mUserGameResponse.getResult()
									.getUp());
							mDownUserGameInfos.clear();
							mDownUserGameInfos.addAll(mUserGameResponse.getResult()
									.getDown());
							infoType = mUserGameResponse.getResult()
									.getInfotype();
							loadData();
						}
					}
				} catch (Exception ea) {
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// On network failure the lists keep what the last success put there, so loadData
				// shows those games or the blank state.
				loadData();
				dismissProgressHUD();

			}
		};
	}

	/**
	* @Title: loadData
	* @Description: 加载游戏数据
	*/
	private void loadData() {
		// Both empty: the blank state, with blank_other for the own page and blank_other_other
		// otherwise; the game layouts are left as they were.
		if (mUpUserGameInfos.isEmpty() && mDownUserGameInfos.isEmpty()) {
			if (!TextUtils.isEmpty(from) && from.equals("userSelf")) {
				blankLayout.setVisibility(View.VISIBLE);
				blankIv.setImageResource(R.drawable.fl_forum_other_null);
				blankTv.setText(R.string.blank_other);
			} else {
				blankLayout.setVisibility(View.VISIBLE);
				blankIv.setImageResource(R.drawable.fl_forum_other_null);
				blankTv.setText(R.string.blank_other_other);
			}

		} else {
			blankLayout.setVisibility(View.GONE);
			// Both layouts are shown first, then one is hidden when only the other list has items;
			// with items in both lists, both stay visible.
			playingLayout.setVisibility(View.VISIBLE);
			playedLayout.setVisibility(View.VISIBLE);
			if (mUpUserGameInfos.isEmpty() && !mDownUserGameInfos.isEmpty()) {
				playingLayout.setVisibility(View.GONE);
			}
			if (!mUpUserGameInfos.isEmpty() && mDownUserGameInfos.isEmpty()) {
				playedLayout.setVisibility(View.GONE);
			}
			// This branch reads mUserInfo.gender, so it relies on the member info stored before
			// initGames sent the game request.
			if (!TextUtils.isEmpty(infoType) && infoType.equals("1")) {
				playingCntTextView.setText(String.format(
						getString(R.string.we_playing_count),
						mUpUserGameInfos.size()));
				if (mUserInfo.gender.equals("m")) {
					playedCntTextView.setText(String.format(
							getString(R.string.he_playing_count),
							mDownUserGameInfos.size()));
				} else {
					playedCntTextView.setText(String.format(
							getString(R.string.she_playing_count),
							mDownUserGameInfos.size()));
				}
			} else {
				playingCntTextView.setText(String.format(
						getString(R.string.playing_count),
						mUpUserGameInfos.size()));
				playedCntTextView.setText(String.format(
						getString(R.string.played_count),
						mDownUserGameInfos.size()));
			}

			loadAdapter();
		}

	}

	/**
	* @Title: loadAdapter
	* @Description: 加载gridView的adapter
	*/
	private void loadAdapter() {
		// Adapters are built once around the shared lists; later calls only notify them, since the
		// lists were refilled in place.
		if (mUpUserInfoGameAdapter == null) {
			mUpUserInfoGameAdapter = new UserInfoGameAdapter(this,
					mUpUserGameInfos);
			playingGridView.setAdapter(mUpUserInfoGameAdapter);
		} else {
			mUpUserInfoGameAdapter.notifyDataSetChanged();
		}
		if (mDownUserInfoGameAdapter == null) {
			mDownUserInfoGameAdapter = new UserInfoGameAdapter(this,
					mDownUserGameInfos);
			playedGridView.setAdapter(mDownUserInfoGameAdapter);
		} else {
			mDownUserInfoGameAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_right, menu);
		// The right menu item's action provider reports its clicks back to this activity.
		MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
		MyActionProvider actionProvider = (MyActionProvider) cartMenuItem
				.getActionProvider();

		actionProvider.setActionProviderOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public View initLayoutView() {
		View view = View.inflate(this, R.layout.fl_forum_actionbar_right_layout,
				null);
		ImageView mImageView = (ImageView) view
				.findViewById(R.id.fl_forum_actionbar_right);
		// The edit icon is visible only on the own page; the click listener is set either way.
		if (!TextUtils.isEmpty(from) && from.equals("userSelf"))
			mImageView.setVisibility(View.VISIBLE);
		else {
			mImageView.setVisibility(View.GONE);
		}
		mImageView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_forum_actionbar_right :
				// Own page: log the visit, push this activity onto ActivityStack and open
				// UserInfoEditActivity with request code 101; any other page finishes. No case
				// below handles 101; the page reloads through onResume when the user returns.
				if (!TextUtils.isEmpty(from) && from.equals("userSelf")) {
					TalkingDataConstants.setTalkingData(this, "浏览",
							"个人信息页-设置页");
					ActivityStack.getActivityStack().pushActivity(this);
					IntentUtil.forwardResultToActivity(this,
							UserInfoEditActivity.class, 101);
				} else
					finish();
				break;
			case R.id.user_icon :
				// Avatar change works only on the own page; mImageSelectTools exists here because
				// this listener is set only in loadHeader.
				if (!TextUtils.isEmpty(from) && from.equals("userSelf")) {
					mImageSelectTools.showImageSelectDialog(this);
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Avatar flow: an album or camera result goes to doCropPictures, and the crop result then
		// goes to doImageDataAction and the upload.
		switch (requestCode) {
			// The crop result carries the cropped image; it is uploaded only when the result has data.
			case ImageSelectTools.REQUEST_CROP :
				if (data != null)
					doImageDataAction(data);
				break;
			case ImageSelectTools.REQUEST_ALBUM :
				// The picked gallery image is sent to cropping.
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					mImageSelectTools.doCropPictures(this, uri);
				}
				break;
			case ImageSelectTools.REQUEST_CAMERA :
				// Camera capture: the photo written to the tools' camera file is sent to cropping,
				// unless the camera was cancelled.
				if (resultCode == RESULT_OK) {
					Uri uri = Uri.fromFile(mImageSelectTools.getCameraFile());
					mImageSelectTools.doCropPictures(this, uri);
				}
				break;

		}
	}

	/**
	 * Avatar-change state: the cropped bitmap, its bytes, and the uploaded path returned by the
	 * attach upload, which getUserInfo reads.
	 */
	Bitmap mBitmap;
	byte[] attach = null;
	String userFace = "";

	private void doImageDataAction(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// The cropped bitmap is read from the "data" extra and copied as a mutable ARGB_8888
			// bitmap before conversion to bytes.
			mBitmap = bundle.getParcelable("data");
			attach = BitmapUtils.bitmapToByte(mBitmap.copy(Bitmap.Config.ARGB_8888, true));
			if (attach != null) {
				// The HUD is dismissed by the member-modify success or by an upload or modify error.
				showProgressHUD(this,
						getString(R.string.update_photo_loading), true);
				requestAttachUpload(this, attach);
			}
		}

	}

	public void requestAttachUpload(final Context context, byte[] attach) {
		NetDataCallBack mNetDataCallBack = new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof AttachUploadResponse) {
					AttachUploadResponse response = (AttachUploadResponse) aData;
					// The returned attachLocal becomes the userFace sent in the member-modify
					// request; the success toast is sent right after that request starts, not
					// after it completes.
					userFace = response.attachLocal;
					requestMemberModify(context, getUserInfo());
					showToastTips(
							HandlerTypeUtils.HANDLER_MODIFY_USERFACE_SUCCESS,
							response.tips);
				}
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(
						HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aData.tips);

			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aErrorInfo.mErrorTips);
			}
		};
		NetDataEngine mDataEngine = new NetDataEngine(mNetDataCallBack, context);
		DataCollection mDataCollection = new DataCollection(context);
		AttachUploadRequest request = new AttachUploadRequest(mDataCollection);
		request.mAttach = attach;
		request.type = "2";
		request.setmUrl("http://uc.example/uc/attach");
		mDataEngine.setmRequest(request);

		final AttachUploadResponse response = new AttachUploadResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * Builds the modify payload from the signed-in uuid, the uploaded userFace, and the nickname
	 * and gender of mUserInfo; mUserInfo must be set, which holds because the avatar listener is
	 * only attached in loadHeader.
	 */
	private UserInfo getUserInfo() {
		UserInfo aUserInfo = new UserInfo();
		aUserInfo.mUUid = UserData.getUuid(this);
		aUserInfo.userFace = userFace;
		aUserInfo.flnickname = mUserInfo.flnickname;
		aUserInfo.gender = mUserInfo.gender;
		return aUserInfo;
	}

	public void requestMemberModify(final Context context, UserInfo aUserInfo) {
		NetDataCallBack mNetDataCallBack = new NetDataCallBack() {

			@Override
			public void onResult(final ResponseData aData) {
				if (aData instanceof MemberModifyInfoResponse) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// On success: HUD off, two tracking events, FutureApp.mUserInfo
							// reloaded from stored UserData rather than from the UserInfo that was
							// sent, and the avatar redrawn from that reloaded face URL.
							dismissProgressHUD();
							TalkingDataConstants.setTalkingData(context,
									"设置页", "个人信息页更改头像成功");
							TalkingDataConstants.setTalkingData(context,
									"设置页", "更改或上传头像成功");
							FutureApp.mUserInfo = UserData
									.getUserInfo(UserInfoAct.this);
							ImageLoader.getInstance().displayImage(
									FutureApp.mUserInfo.getUserFace(),
									aUserIcon,
									DisplayOptions
											.getDefaultDisplayOptions(DefaultImage
													.getImageDefaultHead()));
							SuperToast.show(aData.tips, UserInfoAct.this);
						}
					});
				}
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						aErrorInfo.mErrorTips);
			}
		};
		NetDataEngine mDataEngine = new NetDataEngine(mNetDataCallBack, context);
		DataCollection mDataCollection = new DataCollection(context);
		MemberModifyInfoRequest request = new MemberModifyInfoRequest(
				mDataCollection);
		request.mUserInfo = aUserInfo;
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		MemberModifyInfoResponse response = new MemberModifyInfoResponse(
				mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * These overrides return null or 0; this page sends its requests through NetDataEngine and
	 * asyncHttpClient above, and sets its title in loadHeader.
	 */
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
	public RequestHandle execute(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return null;
	}

}
