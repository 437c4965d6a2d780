/*
 * Shows the signed-in user's game forums as a list under a header of user info, badges and a
 * message button. onCreate builds the header and title, fetches push settings and draws the header
 * from stored data, which needs FutureApp.mUserInfo to be set already. Each onResume with a user
 * fires five independent requests: forum uid (which leads to the forum list), user info, honors,
 * integral and the new-message check. Their answers may arrive in any order. They update the
 * shared FutureApp.mUserInfo, UserData and Config preferences and this activity's fields, and post
 * header and list redraws through mHandler.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.gameForum.adapter.GameForumAdapter;
import com.rallara.flfuture.controller.message.NewMessageListAct;
import com.rallara.flfuture.controller.message.MessageListFragment;
import com.rallara.flfuture.controller.user.MyUserInfoAct;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.view.NewUserHonorBuilder;
import com.rallara.flfuture.manager.MessageManager;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.CheckNewMessageResult;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.HomeDataResponse;
import com.rallara.flfuture.model.bean.GetForumUidResponse;
import com.rallara.flfuture.model.bean.PushSettingGame;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.model.bean.UserHonorsResponseBean;
import com.rallara.flfuture.model.json.RequestPushSetting;
import com.rallara.flfuture.model.json.ResponsePushSetting;
import com.rallara.flfuture.model.json.UserInfoRequest;
import com.rallara.flfuture.model.json.UserInfoResponse;
import com.rallara.flfuture.model.json.UserIntegralRequest;
import com.rallara.flfuture.model.json.UserIntegralResponse;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.google.gson.Gson;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_home_gameforum_layout)
public class HomeForumListAct extends BaseActionBarAct implements
		AdapterView.OnItemClickListener {
	

	/**
	 * Injected from the ContentView layout, so it is ready by the time initUI adds the header to
	 * it.
	 */
	@InjectView(R.id.fl_forum_homegame_list)
	private ListView mListView;

	/**
	 * Its view is added as the list's only header, so list positions are one greater than
	 * mGameForums indices.
	 */
	private HomeForumHeader mHomeForumHeader;

	RefreshActionItem mRefreshActionItem;

	/**
	 * Replaced by the list from a successful forum response; loadAdapter puts a single blank
	 * placeholder in it when it is empty.
	 */
	private ArrayList<GameForumItem> mGameForums = new ArrayList<GameForumItem>();
	GameForumAdapter mAdapter;
	HomeDataResponse mGameForumResponse;

	private ArrayList<UserHonorData> mUserHonors = new ArrayList<UserHonorData>();

	/**
	 * Unread count as the server sends it, as text. It is handed to MyUserInfoAct and parsed in
	 * loadListData to show or hide the message badge.
	 */
	String mMessageCnt = "";

	/**
	 * Starts true, which makes initData show the progress HUD. It is cleared once the first user
	 * info answer has been drawn, and initHeader uses it to limit refetches of user info.
	 */
	boolean isFirstRequest = true;

	/**
	 * Filled by the checkNewMessage callback and passed to NewMessageListAct; until then the type
	 * is HUIFU and the result is null.
	 */
	MessageListFragment.MessageType mMessageType = MessageListFragment.MessageType.HUIFU;
	CheckNewMessageResult mCheckNewMessageResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initUI must run before initData, since initData draws through the mHomeForumHeader that
		// initUI creates.
		initUI();
		initTitle();
		initData();
		getSupportActionBar().hide();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no user no request is sent; the list then stays as it was.
		if (FutureApp.mUserInfo != null) {
			requestForumUUID();
			requestUserInfo();
			requestUserHonor();
			requestUserIntegral();
			checkNewMessage();
		}
	}

	private void initUI() {
		mHomeForumHeader = new HomeForumHeader(this);
		// The header is added with isSelectable false, so a tap on it goes to its own click
		// listener set in forwardIntent, not to onItemClick.
		mListView.addHeaderView(mHomeForumHeader.getHeaderView(), null, false);
		mListView.setOnItemClickListener(this);

		forwardIntent();

	}

	@Override
	protected void initTitle() {
		super.initTitle();
		actTitleTextView.setText(getString(R.string.my_fl_games));
		sendPostImg.setBackgroundResource(R.drawable.fl_forum_menu_message_box);
		sendPostImg.setVisibility(View.VISIBLE);
		sendPostImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forwardToMessageListAct();

			}
		});
	}

	/**
	 * A null maxCount is taken as incomplete user info. In that case the header is not drawn; the
	 * user info is fetched again and isFirstRequest is set back to true until that fetch returns.
	 * While isFirstRequest is true (that fetch's own answer included) it is not fetched again.
	 */
	private void initHeader() {
		if (FutureApp.mUserInfo.maxCount != null) {
			mHomeForumHeader.updateHeaderView(UserData.getUserInfo(this),
					DisplayUserTitleDetail.getLevelImageResource(FutureApp.mUserInfo.getLevle()));
		} else if (!isFirstRequest) {
			requestUserInfo();
			isFirstRequest = true;
		}
	}

	private void forwardIntent() {
		mHomeForumHeader.getHeaderView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap does nothing while no user is set. Request code 101 is also used
						// when a forum row is opened.
						if (FutureApp.mUserInfo != null) {
							TalkingDataConstants.setTalkingData(
									HomeForumListAct.this, "浏览",
									"首页-个人信息页");
							Intent aIntent = new Intent(HomeForumListAct.this,
									MyUserInfoAct.class);
							aIntent.putExtra("fluid",
									UserData.getUuid(HomeForumListAct.this));
							aIntent.putExtra("forum", "userSelf");
							aIntent.putExtra("mMessageCnt", mMessageCnt);
							ActivityStack.getActivityStack().pushActivity(HomeForumListAct.this);
							startActivityForResult(aIntent, 101);
						}
					}
				});
	}

	private void initData() {
		// Only the first load shows the HUD. It is dismissed by the forum list handler on success
		// or failure, or by the forum uid handler when that lookup fails.
		if (isFirstRequest) {
			showProgressHUD();
		}
		requestPushSetting();
		// Reads the level with no null check, so FutureApp.mUserInfo must be non-null when the
		// activity is created.
		mHomeForumHeader.updateHeaderView(UserData.getUserInfo(this),
				DisplayUserTitleDetail.getLevelImageResource(FutureApp.mUserInfo.getLevle()));
	}

	private void requestForumUUID() {
		// A forum uid cached in UserData skips the lookup and goes straight to the forum list.
		// Otherwise the lookup's handler saves the uid and then calls requestData itself.
		if (TextUtil.isEmpty(UserData.getForumUuid(this))) {
			asyncHttpClient.get(this,
					UrlHandler.getForumUUID(UserData.getUuid(this)),
					NetHelper.getRequestHeaders(), null,
					getRequestUUIDResponseHandler());
		} else {
			requestData();
		}
	}

	public ResponseHandlerInterface getRequestUUIDResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					// Any exception, such as a missing userinfo object in a response marked
					// successful, is caught below and ends on the failure path.
					GetForumUidResponse aBaseBean = new Gson().fromJson(
							new String(response, "utf-8"),
							GetForumUidResponse.class);
					// Only a successful response stores the uid and goes on to the forum list. Any
					// other response, or one that fails to parse, ends as a network failure does.
					if (aBaseBean != null && aBaseBean.isSuccess()) {
						UserData.saveForumUuid(HomeForumListAct.this,
								aBaseBean.getUserinfo().getUid());
						requestData();
						return;
					}

				} catch (Exception ea) {
					ea.printStackTrace();
				}
				// Reuses onFailure with a null throwable, so a rejected lookup draws the current
				// list (or the blank placeholder) and dismisses the HUD just as a network error
				// would.
				onFailure(statusCode, headers, response, null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				loadAdapter();
				dismissProgressHUD();
			}
		};
	}

	private void requestUserInfo() {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				// Answers of any other ResponseData type are ignored.
				if (aData instanceof UserInfoResponse) {
					UserInfoResponse response = (UserInfoResponse) aData;
					response.saveUserInfo();
					// Replaces the shared user object that initHeader, requestUserIntegral and
					// initData read.
					FutureApp.mUserInfo = response.mUserInfo;
					UserData.saveLevelCnt(HomeForumListAct.this, response.mUserInfo);
					// The header redraw and the flag change run together in one Runnable posted to
					// mHandler, so they happen in order.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							initHeader();
							// The flag is cleared only after initHeader has run, so a null
							// maxCount in this first answer does not trigger a refetch. Example:
							// the first answer has a null maxCount, so no refetch happens and the
							// flag becomes false. A later integral answer that still sees a null
							// maxCount then refetches once and sets the flag back to true.
							if (isFirstRequest) {
								isFirstRequest = false;
							}
						}
					});
				}
			}

			@Override
			public void onProtocolError(ResponseData responseData) {
				// Protocol and network errors show the server's tip text as a toast; the header is
				// left as it was.
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						responseData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo errorInfo) {
				showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS,
						errorInfo.mErrorTips);
			}

		}, this);
		DataCollection mDataCollection = new DataCollection(this);
		UserInfoRequest request = new UserInfoRequest(mDataCollection);
		request.setUuid(UserData.getUuid(this));
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(request);
		UserInfoResponse response = new UserInfoResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * Honors come back through getRequestMyMedelResponseHandler, which stores them and draws them
	 * in the header.
	 */
	private void requestUserHonor() {
		asyncHttpClient.get(this,
				UrlHandler.getMyMedalURL(UserData.getUuid(this), false),
				NetHelper.getRequestHeaders(), null,
				getRequestMyMedelResponseHandler());
	}

	@Override
	protected void loadNetData(Object response) {
		super.loadNetData(response);
	}

	private void requestUserIntegral() {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof UserIntegralResponse) {
					if(aData==null){
						return;
					}
					// Skips the update if the shared user has been cleared since the request was
					// sent.
					if (FutureApp.mUserInfo == null) {
						return;
					}
					UserIntegralResponse aUserIntegralResponse = ((UserIntegralResponse) aData);
					// The integral is stored in memory for the header and in UserData preferences
					// before the header redraw is posted.
					FutureApp.mUserInfo
							.setIntegral(aUserIntegralResponse.integralCount);
					UserData.saveIntegralCnt(HomeForumListAct.this,
							aUserIntegralResponse.integralCount);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							initHeader();
						}

					});
				}
			}

			@Override
			public void onProtocolError(ResponseData responseData) {

			}

			@Override
			public void onError(ResponseErrorInfo errorInfo) {

			}
		}, this);
		DataCollection mDataCollection = new DataCollection(this);
		UserIntegralRequest request = new UserIntegralRequest(mDataCollection);
		request.uuid = UserData.getUuid(this);
		request.source = "feiliuyxsq";
		request.setmUrl(UrlHandler.USER_INTEGRAL_URL);
		mDataEngine.setmRequest(request);
		UserIntegralResponse response = new UserIntegralResponse(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	/**
	 * Marks each honor under a per-user key: honor id followed by the user uuid. Example: honor id
	 * 12 and uuid "abc" give "12abc". When Config's stored value for that key differs from the key
	 * itself, the key is saved.
	 */
	private void filterHonor() {
		for (UserHonorData aUserHonor : mUserHonors) {
			if (!new StringBuilder(String.valueOf(aUserHonor.getHonorid()))
					.append(UserData.getUuid(this)).toString()
					.equals(Config.getUserHonorId(
							this,
							new StringBuilder(String.valueOf(aUserHonor
									.getHonorid())).append(
									UserData.getUuid(this)).toString()))) {
				Config.saveUserHonorId(
						this,
						new StringBuilder(String.valueOf(aUserHonor
								.getHonorid())).append(UserData.getUuid(this))
								.toString());
			}
		}
	}

	private void showHonorDialog(UserHonorData aUserHonor) {
		NewUserHonorBuilder aBuilder = new NewUserHonorBuilder(this);
		aBuilder.initData(aUserHonor);
		aBuilder.setTitle(getString(R.string.get_honor_tip));
		aBuilder.setCloseButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
			}
		});
		aBuilder.show();
	}

	/**
	 * The answer is handled by getRequestForumGameResponseHandler, which fills mGameForums and
	 * mMessageCnt.
	 */
	private void requestData() {
		asyncHttpClient.get(this,
				UrlHandler.getGameForumURL(UserData.getUuid(this)),
				NetHelper.getRequestHeaders(), null,
				getRequestForumGameResponseHandler());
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
					// Dismissed before parsing, so the HUD closes even if parsing throws.
					dismissProgressHUD();
					mGameForumResponse = new Gson().fromJson(new String(
							response, "utf-8"), HomeDataResponse.class);
					// A missing body or result shows the placeholder list. A result with an
					// unsuccessful status leaves the list and the count unchanged.
					if (mGameForumResponse == null || mGameForumResponse.getResult() == null) {
						loadAdapter();
					} else if (mGameForumResponse != null
							&& mGameForumResponse.isSuccess()) {
						mGameForums = mGameForumResponse.getResult()
								.getForumlists();
						mMessageCnt = mGameForumResponse.getResult()
								.getMsglists();
						loadListData();
					}
				} catch (Exception ea) {
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				loadAdapter();
				dismissProgressHUD();
			}
		};
	}

	/**
	 * Config is updated before the list is redrawn. The adapter load is posted to mHandler, but
	 * the badge is set directly.
	 */
	private void loadListData() {
		saveGameIcon();
		saveSettingPreferences();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				loadAdapter();
			}
		});
		try{
			// For example, "3" shows the badge, while "0" or null hides it. Text that does not
			// parse throws, and the exception is dropped, so the badge stays as it was.
			if (mMessageCnt != null && Integer.parseInt(mMessageCnt) > 0) {
				showNewMessageTipImg();
			} else {
				hideNewMessageTipImg();
			}
		}catch(Exception e){
			
		}

	}

	/**
	 * Stores each forum's picture url together with its forum name through Config.
	 */
	private void saveGameIcon() {
		for (GameForumItem aGameForumItem : mGameForums) {
			Config.saveGameIcon(this, aGameForumItem.getForumpicurl(),
					aGameForumItem.getForumname());
		}
	}

	private void saveSettingPreferences() {
		for (GameForumItem aGameForumItem : mGameForums) {
			// Only a game id that Config does not yet hold gets default settings. Its id is
			// recorded and five push keys (id plus a string resource, e.g. "88" + push_switch) are
			// each set to "1". Games already recorded keep their stored values.
			if (!Config.getGameId(this, aGameForumItem.getGameid()).equals(aGameForumItem.getGameid())) {
				Config.saveGameId(this, aGameForumItem.getGameid());
				Config.saveGameSetting(
						this,
						new StringBuilder(
								String.valueOf(aGameForumItem.getGameid()))
								.append(getString(R.string.push_switch))
								.toString(), "1");
				Config.saveGameSetting(
						this,
						new StringBuilder(
								String.valueOf(aGameForumItem.getGameid()))
								.append(getString(R.string.push_setting_huodong))
								.toString(), "1");
				Config.saveGameSetting(
						this,
						new StringBuilder(
								String.valueOf(aGameForumItem.getGameid()))
								.append(getString(R.string.push_setting_kaifu))
								.toString(), "1");
				Config.saveGameSetting(
						this,
						new StringBuilder(
								String.valueOf(aGameForumItem.getGameid()))
								.append(getString(R.string.push_setting_libao))
								.toString(), "1");
				Config.saveGameSetting(
						this,
						new StringBuilder(
								String.valueOf(aGameForumItem.getGameid()))
								.append(getString(R.string.push_setting_fuli))
								.toString(), "1");

			}
		}
	}

	private void loadAdapter() {
		// The blank item gives the adapter a row to draw. onItemClick ignores blank rows.
		if (mGameForums.isEmpty()) {
			GameForumItem mForumItem = new GameForumItem();
			mForumItem.isBlank = true;
			mGameForums.add(mForumItem);
		}
		// The first call binds a new adapter to the list; later calls notify it and pass it the
		// current mGameForums, which may be a new list object.
		if (mAdapter == null) {
			mAdapter = new GameForumAdapter(this, mGameForums, mListView);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
			mAdapter.refreshAdapter(mGameForums);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each focus change, gained or lost, runs the forum uid check again and so refetches the
		// forum list.
		requestForumUUID();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (!mGameForums.get(position - 1).isBlank) {
			TalkingDataConstants.setTalkingData(this,"浏览", "首页:fid"+mGameForums.get(position - 1).getForumid()+"-帖子列表页");
			TalkingDataConstants.setTalkingData(this, "浏览", "首页:fid-帖子列表页");
			// The chosen forum item and its index are sent to GameForumActivity; for example, list
			// position 3 maps to index 2.
			Intent aIntent = new Intent(this, GameForumActivity.class);
			aIntent.putExtra("game_forum", mGameForums.get(position - 1));
			aIntent.putExtra("position", position - 1);
			startActivityForResult(aIntent, 101);
		}
	}

	private void requestPushSetting() {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData aData) {
				if (aData instanceof ResponsePushSetting) {
					// The server's push switch for each game is saved in Config under that game's
					// id.
					initPushSetting(((ResponsePushSetting) aData).pushSettingGames);
				}
			}

			@Override
			public void onProtocolError(ResponseData responseData) {

			}

			@Override
			public void onError(ResponseErrorInfo errorInfo) {

			}
		}, this);
		DataCollection mDataCollection = new DataCollection(this);
		RequestPushSetting request = new RequestPushSetting(mDataCollection);
		request.setmUrl(UrlDef.GMAE_TEST_URL);
		mDataEngine.setmRequest(request);
		ResponsePushSetting response = new ResponsePushSetting(mDataCollection);
		mDataEngine.setmResponse(response);
		mDataEngine.connection();
	}

	private void initPushSetting(ArrayList<PushSettingGame> pushSettingGames) {
		for (PushSettingGame pushSettingGame : pushSettingGames) {
			Config.saveGamePushSwitch(this, pushSettingGame.gameID,
					pushSettingGame.gameSwitch);
		}
	}
	
	public void forwardToMessageListAct(){
		TalkingDataConstants.setTalkingData(this, "浏览", "首页-消息页");
		Intent aIntent = new Intent(this,NewMessageListAct.class);
		// The type is sent as its ordinal. The result is null if checkNewMessage has not answered
		// yet.
		aIntent.putExtra("MessageType", mMessageType.ordinal());
		aIntent.putExtra("checkMesResponse", mCheckNewMessageResult);
		startActivity(aIntent);
	}
	
	public ResponseHandlerInterface getRequestMyMedelResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					UserHonorsResponseBean aBaseBean = new Gson().fromJson(
							new String(response, "utf-8"),
							UserHonorsResponseBean.class);
					// Honors are appended to mUserHonors, marked in Config, and this answer's
					// honors are drawn in the header. Any exception, such as a missing userhonors
					// object, is only logged.
					mUserHonors.addAll(aBaseBean.getUserhonors().getHonors());
					filterHonor();
					mHomeForumHeader.loadUserHonorAndDesignation(aBaseBean
							.getUserhonors().getHonors());
				} catch (Exception ea) {
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
			}
		};
	}
	
	/**
	 * Hooks for BaseActionBarAct: no request body, the thread list as the default URL, and title
	 * id 0.
	 */
	@Override
	public HttpEntity getRequestEntity() {
		return null;
	}

	@Override
	public String getDefaultURL() {
		return UrlHandler.getThreadListUrl();
	}

	@Override
	public int getActionBarTitle() {
		return 0;
	}

	@Override
	public void onNetSuccess(int statusCode, Object response) {
		
	}

	@Override
	public RequestHandle execute(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		// Always a GET; the entity argument is not sent.
		return client.get(this, URL, headers,null, responseHandler);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void scrollToTop() {
		super.scrollToTop();
		// Runs after the base scroll, then brings the list back to its first row.
		mListView.smoothScrollToPosition(0);
	}
	private void checkNewMessage() {
		MessageManager.getInstance().checkNewMessage(this,
				new MessageManager.OnCheckedNewMessage() {

					@Override
					public void onCheckedNewMessage(
							MessageListFragment.MessageType messageType,
							CheckNewMessageResult checkNewMessageResult) {
						// Keeps only the latest result, which forwardToMessageListAct forwards.
						mMessageType = messageType;
						mCheckNewMessageResult = checkNewMessageResult;
					}
				});
	}
}
