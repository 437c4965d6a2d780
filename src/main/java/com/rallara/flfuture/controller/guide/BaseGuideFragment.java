/*
 * Base for guide pages that each show one GuideInfo taken from the fragment arguments. init()
 * binds the shared views, splits the packed game-name field into name, variant flag, player count
 * and start time, copies the strings into fields, then calls setupView. initView picks the banner
 * images and either the greeting layout or the recommendation layout; both fill a LinearLayout
 * with one WheelView per digit and start a slide-and-bounce animation. The animation's start
 * scrambles the wheels, and each wheel's scroll listener then rolls it to its target digit. Every
 * display method reads the fields set by initUI, so initUI has to run before initView.
 */
package com.rallara.flfuture.controller.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.guide.adapter.WheelAdapter;
import com.rallara.flfuture.libs.ui.widget.wheel.OnWheelScrollListener;
import com.rallara.flfuture.libs.ui.widget.wheel.WheelView;
import com.rallara.flfuture.model.bean.GuideInfo;
import com.fl.gamehelper.base.info.UserData;

/**
 * 引导页展示Fragment基类
 * 
 * 游戏人数大于10000时，通过GuideNumUtils换算后显示。
 */
public abstract class BaseGuideFragment extends Fragment {
	/**
	 * Bundle key under which onCreate expects the Serializable GuideInfo in the fragment
	 * arguments.
	 */
	protected static final String GUIDE_INFO_KEY = "guide_info_key";

	/**
	 * GuideAct keys its parallax layer map by this id and matches it against the id of each page's
	 * first child, so it must be that child's id.
	 */
	public abstract int getRootViewId();

	/**
	 * Views that GuideAct's transformer shifts, nearest layer first; each later id moves by the
	 * distance coefficient times the previous shift.
	 */
	public abstract int[] getChildViewIds();

	protected int index = 0;

	/**
	 * Read by setWheelView when the wheels are built, so it must be set first: from guide_px_100
	 * for the recommendation layout, guide_px_80 for the greeting layout.
	 */
	protected int wheelTextSize;
	/**
	 * wheelView 布局
	 */
	protected LinearLayout mGameCountsWheelViewLinearLayout, mGameOrdersWheelViewLinearLayout,
			mCountsDayWheelViewLinearLayout;
	protected TextView recommendTextView, userName, bottomGameName, doSomeThing, doSomeThing1, gameStartTime, gameName;

	protected TextView year, month, day;

	protected ImageView sanguoPeople, sanguoBanner, xiyouPeople, xiyouBanner, xiyouPlants;

	protected LinearLayout recommendLinearLayout, userLinearLayout;

	/**
	 * Copied from mGuideInfo in initUI after ModifyGuideInfo has split the name field; they stay
	 * null while there is no GuideInfo.
	 */
	protected String gameCountsString, gameOrderString, countDaysString, gameNameString, gameStartTimeString,
			activeTimeString;
	protected GuideInfo mGuideInfo;

	protected View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without arguments mGuideInfo stays null; initUI then binds no views and initView does
		// nothing.
		Bundle mBundle = getArguments();
		if (null != mBundle) {
			mGuideInfo = (GuideInfo) mBundle.getSerializable(GUIDE_INFO_KEY);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Cached root view; initUI fetches it again if it is still null.
		view = getView();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * initUI runs first so views and string fields are set before the subclass's initData.
	 */
	protected void init() {
		initUI();
		initData();
	}

	protected abstract void initData();

	protected void initUI() {
		if (mGuideInfo != null) {
			if(view==null)
			{
				view=getView();
			}
			mGameCountsWheelViewLinearLayout = (LinearLayout) view.findViewById(R.id.fl_forum_guide_wheels);
			mGameOrdersWheelViewLinearLayout = (LinearLayout) view
					.findViewById(R.id.fl_forum_guide_wheels_game_order);
			mCountsDayWheelViewLinearLayout = (LinearLayout) view.findViewById(R.id.fl_forum_guide_wheels_counts_day);

			gameStartTime = (TextView) view.findViewById(R.id.fl_forum_guide_game_start_time);

			sanguoPeople = (ImageView) view.findViewById(R.id.fl_forum_guide_sanguo_iv_2);
			sanguoBanner = (ImageView) view.findViewById(R.id.fl_forum_guide_sanguo_iv_1);

			xiyouPeople = (ImageView) view.findViewById(R.id.fl_forum_guide_xiyou_iv_2);
			xiyouBanner = (ImageView) view.findViewById(R.id.fl_forum_guide_xiyou_iv_1);

			recommendLinearLayout = (LinearLayout) view.findViewById(R.id.fl_forum_guide_text_recommend);
			userLinearLayout = (LinearLayout) view.findViewById(R.id.fl_forum_guide_text_user);

			gameStartTime = (TextView) view.findViewById(R.id.fl_forum_guide_game_start_time);

			gameName = (TextView) view.findViewById(R.id.fl_forum_guide_game_name);
			recommendTextView = (TextView) view.findViewById(R.id.fl_forum_text_recommend_text);

			userName = (TextView) view.findViewById(R.id.fl_forum_guide_user_name);
			year = (TextView) view.findViewById(R.id.fl_forum_text_year);
			month = (TextView) view.findViewById(R.id.fl_forum_text_month);
			day = (TextView) view.findViewById(R.id.fl_forum_text_day);
			bottomGameName = (TextView) view.findViewById(R.id.fl_forum_text_game_name);

			doSomeThing1 = (TextView) view.findViewById(R.id.fl_forum_text_do_something_1);
			doSomeThing = (TextView) view.findViewById(R.id.fl_forum_text_do_something);

			mGameCountsWheelViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mGameOrdersWheelViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mCountsDayWheelViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			gameNameString = mGuideInfo.getGamename();
			// ModifyGuideInfo splits gameNameString, so the field is set just before the call;
			// afterwards the name is read again because it now holds only the first segment.
			ModifyGuideInfo();
			gameNameString = mGuideInfo.getGamename();
			gameCountsString = mGuideInfo.getGameCounts();
			gameStartTimeString = mGuideInfo.getGameStartTime();
			gameOrderString = mGuideInfo.getGameOrder();
			countDaysString = mGuideInfo.getCountDays();
			activeTimeString = mGuideInfo.getActiveTime();
		}
		// setupView is called even with no GuideInfo, when no view field has been bound.
		setupView();
	}

	protected abstract void setupView();

	protected boolean isShowMyself() {
		// True for any flag other than "0", including a null flag; false only when the info is
		// missing or the flag is "0".
		return !(mGuideInfo == null || "0".equals(mGuideInfo.getIsShowMyself()));
	}

	protected void ModifyGuideInfo() {
		// For example "Name-0-12345-X" sets name "Name", variant "0", counts "12345", start time
		// "X". With fewer segments the array index error is caught after the earlier setters ran,
		// so the remaining fields keep their values.
		String[] strings = gameNameString.split("-");
		try {
			mGuideInfo.setGamename(strings[0]);
			mGuideInfo.setIsSanGuo(strings[1]);
			mGuideInfo.setGameCounts(strings[2]);
			mGuideInfo.setGameStartTime(strings[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void initView(int index, int xiyouUserId, int xiyouRecommendId, int sanguoUserId, int sanguoRecommendId) {
		if (mGuideInfo != null) {
			// Variant "0" selects the xiyou images and the xiyou text ids; any other value selects
			// sanguo.
			if ("0".equals(mGuideInfo.getIsSanGuo())) {
				setImageVisibility(false);
				if (isShowMyself()) {
					setMySelf(index,xiyouUserId);
				} else {
					setRecommendText(xiyouRecommendId);
				}
			} else {
				setImageVisibility(true);
				if (isShowMyself()) {
					setMySelf(index,sanguoUserId);
				} else {
					setRecommendText(sanguoRecommendId);
				}

			}
		}
	}

	/**
	 * 只显示推荐文字
	 */
	private void setRecommendText(int recommendId) {
		recommendLinearLayout.setVisibility(View.VISIBLE);
		userLinearLayout.setVisibility(View.GONE);

		gameStartTime.setText(gameStartTimeString);
		StringBuffer mBuffer = new StringBuffer();
		gameName.setText(mBuffer.append("《").append(gameNameString).append("》").toString());
		recommendTextView.setText(recommendId);

		// Set before setWheelViewAnimation because setWheelView passes it to each new wheel.
		wheelTextSize = (int) getResources().getDimension(R.dimen.guide_px_100);
		setWheelViewAnimation();
	}

	private void setWheelView(String str,LinearLayout mLinearLayout){
		setWheelViewInLinearLayout(str,mGuideInfo.getGameid(), mLinearLayout, wheelTextSize);
		// Slides down from one own height above its place (-1 to 0) while fading in from 0 to 1.
		startSlideAnimation(-1, 0, 0, 1, mLinearLayout);
	}
	
	private void setMySelf(int index,int userTextId) {
		recommendLinearLayout.setVisibility(View.GONE);
		userLinearLayout.setVisibility(View.VISIBLE);

		setUserNameVisibility(index);
		// The greeting layout shows two wheel rows: the game order here and the counts row added
		// by setWheelViewAnimation.
		bottomGameName.setText(new StringBuffer().append("《").append(gameNameString).append("》"));
		doSomeThing1.setText(userTextId);

		getActiveTimeFormat(activeTimeString);

		wheelTextSize = (int) getResources().getDimension(R.dimen.guide_px_80);
		setWheelViewInLinearLayout(gameOrderString,mGuideInfo.getGameid(), mGameOrdersWheelViewLinearLayout, wheelTextSize);
		startSlideAnimation(-1, 0, 0, 1, mGameOrdersWheelViewLinearLayout);
		setWheelViewAnimation();
	}
	
	public void setWheelViewAnimation(){
		// Both branches show gameCountsString; countDaysString "0" puts it in the game-counts row,
		// anything else (null too) in the count-day row.
		if ("0".equals(countDaysString)) {
			if (null != mGameCountsWheelViewLinearLayout) {
				setWheelView(gameCountsString, mGameCountsWheelViewLinearLayout);
			}
		} else {
			if (null != mCountsDayWheelViewLinearLayout) {
				setWheelView(gameCountsString,mCountsDayWheelViewLinearLayout);
			}
		}
	}

	/**
	 * xiyouPlants is not bound in initUI, hence the null checks.
	 */
	private void setImageVisibility(boolean flag) {
		if (!flag) {
			sanguoBanner.setVisibility(View.GONE);
			sanguoPeople.setVisibility(View.GONE);
			xiyouBanner.setVisibility(View.VISIBLE);
			xiyouPeople.setVisibility(View.VISIBLE);

			if (xiyouPlants != null) {
				xiyouPlants.setVisibility(View.VISIBLE);
			}
		} else {
			sanguoBanner.setVisibility(View.VISIBLE);
			sanguoPeople.setVisibility(View.VISIBLE);
			xiyouBanner.setVisibility(View.GONE);
			xiyouPeople.setVisibility(View.GONE);
			if (xiyouPlants != null) {
				xiyouPlants.setVisibility(View.GONE);
			}
		}
	}

	private void getActiveTimeFormat(String activeTime) {
		// For "aaaa-bb-ccdd" year gets "aaaa", month "bb" and day only "cc", the first two
		// characters of the third segment. Segments past the third are ignored, and missing ones
		// leave their views unchanged.
		String[] strings = activeTime.split("-");
		for (int i = 0; i < strings.length; i++) {
			switch (i) {
			case 0:
				year.setText(strings[i]);
				break;
			case 1:
				month.setText(strings[i]);
				break;
			case 2:
				day.setText(strings[i].substring(0, 2));
				break;
			}
		}
	}

	
	private void setUserNameVisibility(int index) {
		// Only page index 0 greets the user by name; INVISIBLE keeps the name's space in the
		// layout.
		switch(index) {
		case 0:
			userName.setVisibility(View.VISIBLE);
			userName.setText(new StringBuffer().append("Hi~").append(UserData.getUserInfo(getActivity()).mUserName).append(":").toString());
			break;
		default:
			userName.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 将滚轮填充到linearLayout内
	 */
	protected void setWheelViewInLinearLayout(String gameCounts,String gameId, LinearLayout mLayout,int textSize) {

		// Every wheel wraps its width and takes its height from guide_px_121.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) getResources().getDimension(R.dimen.guide_px_121));
		try {
			// A count that is not a number returns before the old wheels are removed, so the
			// layout keeps its previous children.
			if (Integer.parseInt(gameCounts) > 10000) {
				GuideNumUtils mGuideNumUtils = new GuideNumUtils();
				gameCounts = String.valueOf(mGuideNumUtils.getPaPaSanGuoUsers(gameId,Integer.parseInt(gameCounts)));
			}
			if (isShowMyself()) {
				int length = gameCounts.length();
				// Values longer than five characters keep their first length-4 characters, e.g.
				// "1234567" becomes "123", and the extra doSomeThing text is shown.
				if (length > 5) {
					gameCounts = gameCounts.substring(0, length - 5 + 1);
					doSomeThing.setVisibility(View.VISIBLE);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}

		if (mLayout != null) {
			mLayout.removeAllViews();
		}
		// One wheel per remaining character. Each wheel keeps this converted value as its tag, and
		// its target digit is read from it.
		for (int i = 0; i < gameCounts.length(); i++) {
			WheelView mWheelView = new WheelView(getActivity());
			mWheelView.setTag(gameCounts);
			mWheelView.setLayoutParams(mLayoutParams);
			initWheel(mWheelView, i, textSize);
			mLayout.addView(mWheelView);
		}
	}

	/**
	 * 初始化单个滚轮
	 */
	protected void initWheel(WheelView wheel, int position,int textSize) {
		wheel.setViewAdapter(new WheelAdapter(getActivity(),textSize));
		// Random start digit 0 to 9; the wheel is cyclic so it can roll past 9 to 0, and disabled
		// so the user cannot drag it.
		wheel.setCurrentItem((int) (Math.random() * 10D));
		wheel.addScrollingListener(new MOnWheelScrollListener(position));
		wheel.setCyclic(true);
		wheel.setEnabled(false);
	}

	/**
	 * Rolls one wheel to the digit at its position when that wheel starts scrolling.
	 */
	public class MOnWheelScrollListener implements OnWheelScrollListener {

		private int postion;
		
		public MOnWheelScrollListener(int position) {
			this.postion = position;
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			// Counts forward steps with wraparound: current 7, target 3 gives 10-7+3 = 6 steps;
			// current 2, target 5 gives 3 steps.
			int index = getIndex((String) wheel.getTag(), postion);
			int i = wheel.getCurrentItem();
			if (i > index) {
				int scrollDistance = 10 - i + index;
				scrollDistance = Math.abs(scrollDistance);
				// Each wheel takes 3000 ms to reach its digit.
				wheel.scroll(scrollDistance, 3000);
			} else {
				int scrollDistance = index - i;
				scrollDistance = Math.abs(scrollDistance);
				wheel.scroll(scrollDistance, 3000);
			}
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	}

	/**
	 * Digit of the wheels' value at the position. Returns 0 when the string is empty, the position
	 * is out of range or the character is not a digit.
	 */
	protected int getIndex(String digits, int index) {
		int i = 0;
		if (!TextUtils.isEmpty(digits))
			try {
				char mchar = digits.charAt(index);
				String string = String.valueOf(mchar);
				i = Integer.valueOf(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return i;

	}

	/**
	 * 引导页乱序动画效果
	 */
	protected void startSlideAnimation(float fromYValue, float toYValue, float formAlpha, float toAlpha,
			LinearLayout mLayout1) {
		// Y values are in multiples of the layout's own height; X does not move.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, fromYValue,
				Animation.RELATIVE_TO_SELF, toYValue);
		AlphaAnimation alphaAnimation = new AlphaAnimation(formAlpha, toAlpha);
		translateAnimation.setDuration(800);
		alphaAnimation.setDuration(800);
		// After the 800 ms slide the layout bounces 30 px up and back down.
		TranslateAnimation bounceAnimation = new TranslateAnimation(0, 0, 0, -30);
		bounceAnimation.setDuration(200);
		bounceAnimation.setRepeatMode(Animation.REVERSE);
		bounceAnimation.setRepeatCount(1);
		bounceAnimation.setStartOffset(800);

		// false lets each child animation keep its own interpolator.
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(translateAnimation);
		animation.addAnimation(alphaAnimation);
		animation.addAnimation(bounceAnimation);
		animation.setAnimationListener(new MAnimationListener(mLayout1));
		mLayout1.startAnimation(animation);
	}

	/**
	 * 动画开始时滚轮乱序
	 */
	private void startWheel(LinearLayout mLayout1) {
		// Every child is a WheelView because setWheelViewInLinearLayout clears the layout and adds
		// only wheels.
		for (int i = 0; i < mLayout1.getChildCount(); i++) {
			WheelView wheelView = (WheelView) mLayout1.getChildAt(i);
			mixWheel(wheelView);
		}
	}

	private void mixWheel(WheelView wheelView) {
		// Scroll distance falls between -350 and -301 items, over 2000 ms.
		wheelView.scroll((int) (50 * Math.random()) - 350, 2000);
	}

	public class MAnimationListener implements Animation.AnimationListener {
		private LinearLayout mLayout;

		public MAnimationListener(LinearLayout mLayout) {
			this.mLayout = mLayout;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Scrambling the wheels starts their scroll listeners, which then roll each wheel to
			// its digit.
			startWheel(mLayout);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	}
}
