/*
 * Last guide page: it shows the user's uuid as a horizontal row of digit wheels, with a share
 * button and an end button. Share opens a GuideShareDialog fed with a WeChat ShareResourceInfo and
 * a SinaShareInfo, each carrying a fresh screenshot. The fragment is also the Sina auth and
 * request listener: a valid token is saved, the text, link and screenshot are posted through
 * SinaWebApi, and the reply arrives in onComplete(String). A progress HUD covers the post, and end
 * closes the activity and opens HomeActicity.
 */
package com.rallara.flfuture.controller.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.SharePopUpWindow;
import com.rallara.flfuture.model.share.ShareInfoProvider;
import com.rallara.flfuture.model.share.ShareResourceInfo;
import com.rallara.flfuture.model.share.SinaShareInfo;
import com.rallara.flfuture.model.share.SinaWebApi;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.UIFunction;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

@SuppressLint("NewApi")
public class GuideFifthFragment extends BaseGuideFragment implements
		View.OnClickListener, SharePopUpWindow.ShowLoadingListener,
		DialogInterface.OnDismissListener, WeiboAuthListener, RequestListener {
	/**
	 * Both buttons are hidden while getShareBitmap captures the window, so they stay out of the
	 * shared image.
	 */
	private TextView share;
	private TextView end;
	private TextView largeNum;

	private GuideShareDialog mDialog;

	/**
	 * Set in setupView before the wheels are built; getIndex reads digits from it and falls back
	 * to 0 while it is empty or null.
	 */
	private String uuid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fl_forum_fragment_guide_fifth,
				container, false);
	}

	@Override
	public int[] getChildViewIds() {
		return new int[] { R.id.guide_item_5, R.id.guide_item_6,
				R.id.guide_item_1, R.id.guide_item_2, R.id.guide_item_3,
				R.id.guide_item_4, R.id.fl_forum_guide_share,
				R.id.fl_forum_guide_end };
	}

	@Override
	public int getRootViewId() {
		return R.id.layout_guide_fifth;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	protected void setupView() {
		if (view == null) {
			view = getView();
		}
		LinearLayout mLayout = (LinearLayout) view
				.findViewById(R.id.fl_forum_guide_wheels);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		share = (TextView) view.findViewById(R.id.fl_forum_guide_share);
		end = (TextView) view.findViewById(R.id.fl_forum_guide_end);
		largeNum = (TextView) view.findViewById(R.id.fl_forum_guide_large_num);
		uuid = UserData.getUuid(getActivity());
		gameCountsString = uuid;
		int length = gameCountsString.length();
		// Uuids longer than five characters are cut to their first length-4 characters and
		// largeNum is shown; e.g. a 10-character uuid becomes its first 6.
		if (length > 5) {
			gameCountsString = gameCountsString.substring(0, length - 5 + 1);
			largeNum.setVisibility(View.VISIBLE);
		}
		wheelTextSize = (int) getResources().getDimension(R.dimen.guide_px_100);
		setWheelViewInLinearLayout(gameCountsString, "uuid", mLayout,
				wheelTextSize);
		startSlideAnimation(-1.0f, 0.0f, 0.0f, 1.0f, mLayout);
		share.setOnClickListener(this);
		end.setOnClickListener(this);
		initSinaApi();
	}

	/**
	 * Ignores digits and returns the digit of uuid at index; a non-digit character or an index
	 * past the end throws inside the try and yields 0. For uuid "8371" and index 1 this returns 3.
	 */
	@Override
	protected int getIndex(String digits, int index) {
		int num = 0;
		if (!TextUtils.isEmpty(uuid)) {
			try {
				char mchar = uuid.charAt(index);
				String string = String.valueOf(mchar);
				num = Integer.valueOf(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return num;
	}

	private void initSinaApi() {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(),
				"YOUR_SINA_APP_ID");
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fl_forum_guide_share:
			mDialog = new GuideShareDialog(getActivity(), this,
					getShareResourceInfo(), this, getShareInfo(),
					mWeiboShareAPI);
			mDialog.setShowLoadingListener(this);
			mDialog.show();
			TalkingDataConstants.setTalkingData(getActivity(),
					"\u5206\u4eab", "\u5f15\u5bfc\u9875");
			break;
		case R.id.fl_forum_guide_end:
			// finish() only schedules the close, so getActivity() still returns the activity for
			// the tracking call and the forward below.
			getActivity().finish();
			TalkingDataConstants.setTalkingData(getActivity(),
					"\u6d4f\u89c8", "\u5f15\u5bfc\u9875-\u9996\u9875");
			IntentUtil.forwardToActivity(getActivity(), HomeActicity.class);
			break;
		}

	}

	/**
	 * Takes a screenshot, reads subCoopId from ClientInfo and passes both, with the guide_fifth_5
	 * text and a fixed share id, to ShareInfoProvider for the WeChat path.
	 */
	private ShareResourceInfo getShareResourceInfo() {
		Bitmap mBitmap = getShareBitmap(getActivity());
		ClientInfo mClientInfo = new ClientInfo(getActivity());
		String subCoopId = mClientInfo.getSubCoopID();
		String shareId = "49943";
		return ShareInfoProvider.getThreadShareInfoToWX(null, "",
				getActivity().getString(R.string.guide_fifth_5), mBitmap, "",
				subCoopId, shareId);
	}

	/**
	 * Sina share data: the guide_fifth_5 text, a link whose query carries subCoopId and a fixed
	 * share id, and a new screenshot; onComplete(Bundle) calls this again, so the posted image is
	 * captured then.
	 */
	private SinaShareInfo getShareInfo() {
		SinaShareInfo mInfo = new SinaShareInfo();
		mInfo.setShareText(getActivity().getString(R.string.guide_fifth_5));
		ClientInfo mClientInfo = new ClientInfo(getActivity());
		String subCoopId = mClientInfo.getSubCoopID();
		String shareId = "745";
		String urlString = String.format(
				"http://m.gameportal.example/android/detail/app/853414"
						+ "?subCoopId=%s&shareId=%s", subCoopId, shareId);
		mInfo.setUrl(urlString);
		Bitmap mBitmap = getShareBitmap(getActivity());
		mInfo.setmBitmap(mBitmap);
		return mInfo;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// mDialog is null until share is first tapped; afterwards every result is passed on to it.
		if (mDialog != null) {
			mDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * Captures the window's decor view through its drawing cache and crops off the status bar; the
	 * two buttons are hidden for the capture and shown again afterwards.
	 */
	private Bitmap getShareBitmap(Activity activity) {
		share.setVisibility(View.GONE);
		end.setVisibility(View.GONE);
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int width = UIFunction.getScreenWidth(getActivity());
		int height = UIFunction.getScreenHeight(getActivity());
		// frame.top serves as the status bar height; the crop starts below it and spans the screen
		// width, so a 1080x1920 screen with a 72-pixel bar gives a 1080x1848 bitmap.
		Bitmap cropped = Bitmap.createBitmap(drawingCache, 0, statusBarHeight,
				width, height - statusBarHeight);
		view.destroyDrawingCache();
		share.setVisibility(View.VISIBLE);
		end.setVisibility(View.VISIBLE);
		return cropped;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	/**
	 * Auth success from the Sina SDK: only a parsed, session-valid token goes on; it is saved,
	 * then the text with the link appended and a fresh screenshot are posted, with this fragment
	 * receiving the reply.
	 */
	@Override
	public void onComplete(Bundle values) {
		final Oauth2AccessToken accessToken = Oauth2AccessToken
				.parseAccessToken(values);
		if (accessToken != null && accessToken.isSessionValid()) {
			SinaTokenKeeper.writeAccessToken(getActivity(), accessToken);
			SinaShareInfo mInfo = getShareInfo();
			String shareText = mInfo.getShareText() + mInfo.getUrl();
			Bitmap mBitmap = mInfo.getmBitmap();
			// The HUD is shown before the request, and onComplete(String) or onWeiboException
			// dismisses it.
			showLoading();
			SinaWebApi mSinaWebApi = new SinaWebApi(getActivity());
			mSinaWebApi.setRequestListener(this);
			mSinaWebApi.sinaWebShare(accessToken, shareText, mBitmap);
		}
	}

	/**
	 * Dismisses the HUD and toasts the exception message; dismissProgressHUD tolerates a HUD that
	 * was never shown.
	 */
	@Override
	public void onWeiboException(WeiboException e) {
		dismissLoading();
		SuperToast.show(e.getMessage(), getActivity());
	}

	@Override
	public void onCancel() {
		// Only a toast: no HUD is open at this point, since showLoading runs after a token is
		// received.
		SuperToast.show(getString(R.string.cancle_sina_authorize),
				getActivity());
	}

	@Override
	public void onComplete(String response) {
		dismissLoading();
		// An empty reply dismisses the HUD without any toast; a reply starting with a created_at
		// JSON key counts as success.
		if (!TextUtils.isEmpty(response)) {
			if (response.startsWith("{\"created_at\"")) {
				// 微博调用返回的是JSON
				SuperToast.show(getString(R.string.share_success),
						getActivity());
			} else {
				// 错误信息
				SuperToast.show(response, getActivity());
			}
		}
	}

	@Override
	public void showLoading() {
		showProgressHUD(getString(R.string.share_loading), true);
	}

	@Override
	public void dismissLoading() {
		dismissProgressHUD();
	}

	protected ProgressHUD mProgressHUD;

	private void showProgressHUD(String showMessage, boolean isCancleable) {
		mProgressHUD = ProgressHUD.show(getActivity(), showMessage,
				isCancleable, null);
	}

	private void dismissProgressHUD() {
		try {
			if (mProgressHUD != null) {
				mProgressHUD.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
