/*
 * Hosts the HUIFU, TONGZHI and YONGHU message-list fragments in a ViewPager, under a strip of
 * three tab images with labels and red unread dots. A tab changes either by swiping or by tapping
 * its image. setCurrentItem moves the pager, recolours the tabs and hides that tab's red dot,
 * while setSelectedTab, driven by the page-selected callback, also asks the fragment for its data
 * and toggles swipe-back. During a swipe, changeTabBgAlpher cross-fades the backgrounds of the two
 * neighbouring tab images. The activity is the shared HUD listener for the three fragments.
 */
package com.rallara.flfuture.controller.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarFragmentAct;
import com.rallara.flfuture.model.bean.CheckNewMessageResult;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class NewMessageListAct extends BaseActionBarFragmentAct implements
		View.OnClickListener, MessageListFragment.ShowProgressHUDListener {
	TextView mHuifuText, mTongzhiText, mYonghuText;
	ImageView mHuifuImage, mTongzhiImage, mYonghuImage;
	ImageView mHuifuRedImage,mTongzhiRedImage,mYonghuRedImage;
	MessageListFragment mHuifuFragment, mTongzhiFragment, mYonghuFragment;
	/**
	 * Unread flags passed in by the launching screen. It may be null, in which case no red dots
	 * are shown.
	 */
	CheckNewMessageResult mCheckNewMessageResult;

	private ViewPager mViewPager;
	private ArrayList<Fragment> mTabs = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;

	/**
	 * Stops a second showHUD call from opening another progress dialog while one is already up.
	 */
	boolean isHUDShowing = false;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getActionBarTitle());
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public int getActionBarTitle() {
		return R.string.str_user_message_title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_forum_message_act_layout);

		initUI();
		initTitle();
		initFramgent();
		setAdatper();
		setPageChangeListener();

		// The support action bar is configured in initActionBar but hidden here. The title is
		// shown in actTitleTextView instead, which initTitle fills.
		getSupportActionBar().hide();
		// Index of the tab to open, defaulting to 0. For example, 1 opens TONGZHI.
		int messageType = getIntent().getIntExtra("MessageType", 0);

		// Must come before setCurrentItem, which hides the opening tab's red dot. Called in the
		// other order, that dot would be shown again.
		setRedTips();
		// With isFirstSet tab 0 requests its data explicitly: the pager is already showing that
		// page, so no page-selected callback fires. For tabs 1 and 2 that callback requests it.
		setCurrentItem(messageType, true);
	}

	private void initUI() {
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		mHuifuText = (TextView) findViewById(R.id.huifu);
		mTongzhiText = (TextView) findViewById(R.id.tongzhi);
		mYonghuText = (TextView) findViewById(R.id.yonghu);

		mHuifuImage = (ImageView) findViewById(R.id.huifu_img);
		mTongzhiImage = (ImageView) findViewById(R.id.tongzhi_img);
		mYonghuImage = (ImageView) findViewById(R.id.yonghu_img);
		
		mHuifuRedImage = (ImageView) findViewById(R.id.huifu_red);
		mTongzhiRedImage = (ImageView) findViewById(R.id.tongzhi_red);
		mYonghuRedImage = (ImageView) findViewById(R.id.yonghu_red);
		
		mHuifuImage.setOnClickListener(this);
		mTongzhiImage.setOnClickListener(this);
		mYonghuImage.setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		actTitleTextView.setText(getString(R.string.str_user_message_title));
	}

	private void initFramgent() {
		// 回复
		mHuifuFragment = getTabFragment(0, MessageListFragment.MessageType.HUIFU);
		mTabs.add(mHuifuFragment);
		// 通知
		mTongzhiFragment = getTabFragment(1, MessageListFragment.MessageType.TONGZHI);
		mTabs.add(mTongzhiFragment);
		// 用户
		mYonghuFragment = getTabFragment(2, MessageListFragment.MessageType.YONGHU);
		mTabs.add(mYonghuFragment);

		// Every fragment reports to this activity, so showHUD and dismissHUD act on a single
		// dialog.
		mHuifuFragment.setmHudListener(this);
		mTongzhiFragment.setmHudListener(this);
		mYonghuFragment.setmHudListener(this);
	}

	/**
	 * After a restore the pager shows the fragments restored with the activity (FragmentPagerAdapter
	 * tags them by pager id and position), so those are the tabs; otherwise a new one is made.
	 */
	private MessageListFragment getTabFragment(int index, MessageListFragment.MessageType type) {
		Fragment restored = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.id_viewpager + ":" + index);
		return restored != null ? (MessageListFragment) restored : new MessageListFragment(type);
	}

	private void setAdatper() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTabs.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabs.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		// With three pages, a limit of 2 keeps every fragment alive. Revisited tabs keep their
		// rows, and requestData sends nothing for them.
		mViewPager.setOffscreenPageLimit(2);
	}

	private void setPageChangeListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 滑动选中
				setSelectedTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// 移动进度
				changeTabBgAlpher(position, positionOffset,
						positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void setSelectedTab(int index) {
		setCurrentItem(index, false);
		switch (index) {
			case 0:
				// Swipe-back is enabled only on the first tab, so on the other tabs a swipe from
				// the edge moves the pager instead.
				setSwipeBackEnable(true);
				mHuifuFragment.requestData();
				break;
			case 1:
				setSwipeBackEnable(false);
				mTongzhiFragment.requestData();
				break;
			case 2:
				setSwipeBackEnable(false);
				mYonghuFragment.requestData();
				break;
	
			default:
				break;
		}
	}
	private void setRedTips(){
		mCheckNewMessageResult = (CheckNewMessageResult)getIntent().getSerializableExtra("checkMesResponse");
		if(mCheckNewMessageResult!=null){
			// A flag equal to "1" means that kind has unread messages. newletter maps to YONGHU,
			// newnotify to TONGZHI and newreply to HUIFU.
			if(mCheckNewMessageResult.getNewletter().equals("1")){
				mYonghuRedImage.setVisibility(View.VISIBLE);
			}
			if(mCheckNewMessageResult.getNewnotify().equals("1")){
				mTongzhiRedImage.setVisibility(View.VISIBLE);
			}
			if(mCheckNewMessageResult.getNewreply().equals("1")){
				mHuifuRedImage.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setCurrentItem(int index, boolean isFirstSet) {
		// Only the first-opened tab 0 loads its data here. A page change made by this call reaches
		// the page-selected callback, which loads the new tab.
		mViewPager.setCurrentItem(index);
		switch (index) {
			case 0:
				setTabTextColor(0);
				if (isFirstSet)
					mHuifuFragment.requestData();
				// The selected tab's background is fully opaque (255) and the others are
				// transparent (0).
				mHuifuImage.getBackground().setAlpha(255);
				mTongzhiImage.getBackground().setAlpha(0);
				mYonghuImage.getBackground().setAlpha(0);
				mHuifuRedImage.setVisibility(View.GONE);
				break;
			case 1:
				setTabTextColor(1);
				mHuifuImage.getBackground().setAlpha(0);
				mTongzhiImage.getBackground().setAlpha(255);
				mYonghuImage.getBackground().setAlpha(0);
				mTongzhiRedImage.setVisibility(View.GONE);
				break;
			case 2:
				setTabTextColor(2);
				mHuifuImage.getBackground().setAlpha(0);
				mTongzhiImage.getBackground().setAlpha(0);
				mYonghuImage.getBackground().setAlpha(255);
				mYonghuRedImage.setVisibility(View.GONE);
				break;
		
			default:
				break;
		}
	}

	/**
	 * Fades out the tab at currentIndex and fades in the next one by offsetPencent. For example,
	 * at index 0 with an offset of 0.25, HUIFU gets (int)(0.75*255)=191, TONGZHI gets
	 * (int)(63.75)=63 and YONGHU gets 0.
	 */
	private void changeTabBgAlpher(int currentIndex,
			float offsetPencent, int offsetPixels) {
		switch (currentIndex) {
			case 0:
				mHuifuImage.getBackground().setAlpha(
						(int) ((1 - offsetPencent) * 255));
				mTongzhiImage.getBackground().setAlpha(
						(int) (offsetPencent * 255));
				mYonghuImage.getBackground().setAlpha(0);
	
				break;
			case 1:
				mHuifuImage.getBackground().setAlpha(0);
				mTongzhiImage.getBackground().setAlpha(
						(int) ((1 - offsetPencent) * 255));
				mYonghuImage.getBackground().setAlpha(
						(int) (offsetPencent * 255));
				break;
			case 2:
				mHuifuImage.getBackground().setAlpha(0);
				// For the last tab the roles are swapped, so an offset of 0 gives TONGZHI 0 and
				// YONGHU 255.
				mTongzhiImage.getBackground().setAlpha(
						(int) (offsetPencent * 255));
				mYonghuImage.getBackground().setAlpha(
						(int) ((1 - offsetPencent) * 255));
				break;
			default:
				break;
		}
	}

	private void setTabTextColor(int position) {
		// The selected label is white and the other two use color_008dd8.
		if (position == 0) {
			mHuifuText.setTextColor(getResources().getColor(R.color.white));
			mTongzhiText.setTextColor(getResources().getColor(R.color.color_008dd8));
			mYonghuText.setTextColor(getResources().getColor(R.color.color_008dd8));
		}
		if (position == 1) {
			mHuifuText.setTextColor(getResources().getColor(R.color.color_008dd8));
			mTongzhiText.setTextColor(getResources().getColor(R.color.white));
			mYonghuText.setTextColor(getResources().getColor(R.color.color_008dd8));
		}
		if (position == 2) {
			mHuifuText.setTextColor(getResources().getColor(R.color.color_008dd8));
			mTongzhiText.setTextColor(getResources().getColor(R.color.color_008dd8));
			mYonghuText.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first. Only the three tab images are handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.huifu_img:
				setCurrentItem(0, false);
				break;
			case R.id.tongzhi_img:
				setCurrentItem(1, false);
				break;
			case R.id.yonghu_img:
				setCurrentItem(2, false);
				break;
			default:
				break;
		}
	}

	/**
	 * These request hooks of the base class return null here. The list requests are sent by the
	 * fragments.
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
	public RequestHandle execute(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return null;
	}

	@Override
	public void showHUD() {
		// Opens the dialog only if none is showing, so back-to-back requests from several tabs
		// produce only one.
		if (!isHUDShowing) {
			showProgressHUD(this, "我的消息", true);
			isHUDShowing = true;
		}
	}

	@Override
	public void dismissHUD() {
		// Always dismisses and clears the flag, even when no dialog is open.
		dismissProgressHUD();
		isHUDShowing = false;
	}

	@Override
	protected void scrollToTop() {
		super.scrollToTop();
		// Scrolls only the list on the page currently in view. The null checks guard against a
		// call made before initFramgent.
		switch (mViewPager.getCurrentItem()) {
			case 0:
				if (mHuifuFragment != null)
					mHuifuFragment.scrollToTop();
				break;
			case 1:
				if (mTongzhiFragment != null)
					mTongzhiFragment.scrollToTop();
				break;
			case 2:
				if (mYonghuFragment != null)
					mYonghuFragment.scrollToTop();
				break;
			default:
				break;
		}
	}
}
