/*
 * Hosts the guide pager. onCreate reads the GuideInfo list from the intent and, without one,
 * forwards to HomeActicity; otherwise it marks the guide shown and builds four or five pages. It
 * wires the pager, icon indicator and parallax transformer. addGuide records each page's root id
 * and layer ids, which transformPage looks up to shift layers at decreasing speeds, while page
 * scrolling also moves the cloud and tree strips. Activity results are passed on to the last page.
 */
package com.rallara.flfuture.controller.guide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.guide.adapter.GuideAdapter;
import com.rallara.flfuture.controller.guide.libs.IconPageIndicator;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.model.bean.GuideInfo;
import com.rallara.flfuture.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideAct extends SherlockFragmentActivity {

	ViewPager mPager;
	IconPageIndicator mPagerIndicator;
	public ArrayList<GuideInfo> mGuideInfos;
	GuideAdapter mAdapter;
	HorizontalScrollView mHorizontalScrollView, mTreeHorizontalScrollView;
	public LinearLayout mCloudLinearLayout, mTreeLinearLayout;
	Handler mHandler = new Handler();
	/**
	 * 视差滚动系数
	 */
	final float PARALLAX_COEFFICIENT = 1.2f;
	/**
	 * 每层视差递减系数
	 */
	final float DISTANCE_COEFFICIENT = 1 / 2f;
	/**
	 * Root view id to parallax layer ids; filled by addGuide and read by transformPage.
	 */
	SparseArray<int[]> mLayoutViewIdsMap = new SparseArray<int[]>();
	List<Fragment> fragments = new ArrayList<Fragment>();

	private void addGuide(BaseGuideFragment fragment) {
		fragments.add(fragment);
		mLayoutViewIdsMap.put(fragment.getRootViewId(), fragment.getChildViewIds());
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.fl_forum_guide_home);
		Intent intent = getIntent();
		if (intent == null) {
			IntentUtil.forwardToActivity(this, HomeActicity.class);
		} else {
			mGuideInfos = (ArrayList<GuideInfo>) intent.getSerializableExtra(IntentUtil.GUIDE_INFOS_INTENT);
			if (mGuideInfos == null) {
				IntentUtil.forwardToActivity(this, HomeActicity.class);
			} else {
				GuidePreferences.setIsShowGuide(this, true);
				mPager = (ViewPager) findViewById(R.id.fl_forum_guide_viewPager);
				mPagerIndicator = (IconPageIndicator) findViewById(R.id.fl_forum_guide_indicator);
				mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.fl_forum_guide_horizontalScrollView);
				mTreeHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.fl_forum_guide_tree_horizontalScrollView);
				mCloudLinearLayout = (LinearLayout) findViewById(R.id.fl_forum_guide_clound);
				mTreeLinearLayout = (LinearLayout) findViewById(R.id.fl_forum_guide_tree);


				addGuide(new GuideFirstFragment());
				// Needs at least two GuideInfo entries; the fourth page is added only when there
				// are three or more.
				addGuide(GuideSecondFragment.newInstance(mGuideInfos.get(0)));
				addGuide(GuideThirdFragment.newInstance(mGuideInfos.get(1)));
				if (mGuideInfos.size() > 2) {
					addGuide(GuideFourthFragment.newInstance(mGuideInfos.get(2)));
				}
				mFifthFragment = new GuideFifthFragment();
				addGuide(mFifthFragment);

				mAdapter = new GuideAdapter(getSupportFragmentManager(), fragments);
				mPager.setAdapter(mAdapter);
				mPagerIndicator.setViewPager(mPager);

				mPager.setOffscreenPageLimit(0);
				mPager.setPageTransformer(true, new ParallaxTransformer(PARALLAX_COEFFICIENT, DISTANCE_COEFFICIENT));

				mPagerIndicator.setOnPageChangeListener(new GuidePageChangeListener(0));
			}
		}
	}

	GuideFifthFragment mFifthFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mFifthFragment != null) {
			// The last page gets results through the mFifthFragment reference held here.
			mFifthFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 屏幕滑动监听
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@TargetApi(11)
		public GuidePageChangeListener(int page) {
		}

		// 滑动中
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// An offset of 0 means the pager rests on a page, so the strips are not moved.
			if (positionOffset != 0) {
				mHorizontalScrollView.scrollTo(getCloudX(position, positionOffsetPixels), 0);
				mTreeHorizontalScrollView.scrollTo(getTreeX(position, positionOffsetPixels), 0);
			}
		}

		// 计算树转换x值
		public int getTreeX(int position, int positionOffsetPixels) {
			// Target x is the left edge of the strip's child for this page plus the pixels
			// dragged, e.g. 720 + 300 = 1020; each strip needs a child for every page index.
			int treeLeft = mTreeLinearLayout.getChildAt(position).getLeft();
			return treeLeft + positionOffsetPixels;
		}

		public int getCloudX(int position, int positionOffsetPixels) {
			int cloudLeft = mCloudLinearLayout.getChildAt(position).getLeft();
			return cloudLeft + positionOffsetPixels;

		}

		@Override
		public void onPageSelected(final int position) {
			// Refreshes the adapter 260 ms after a page is selected.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
				}
			}, 260);
		}

		@Override
		public void onPageScrollStateChanged(int aState) {

		}

	}

	// 引导页面视差转换器
	class ParallaxTransformer implements ViewPager.PageTransformer {
		float parallaxCoefficient, distanceCoefficient;

		public ParallaxTransformer(float parallaxCoefficient, float distanceCoefficient) {
			this.parallaxCoefficient = parallaxCoefficient;
			this.distanceCoefficient = distanceCoefficient;
		}

		@TargetApi(11)
		@Override
		public void transformPage(View page, float position) {
			// With width 1080 and coefficient 1.2 the first layer's factor is 1296; at position
			// -0.5 it moves -648 px, the next layer -324, halving each layer.
			float scrollXOffset = page.getWidth() * parallaxCoefficient;

			ViewGroup pageViewWrapper = (ViewGroup) page;
			// Pages whose first child id was not registered by addGuide are left untouched.
			int[] layer = mLayoutViewIdsMap.get(pageViewWrapper.getChildAt(0).getId());
			if (layer != null) {
				for (int id : layer) {
					final View view = page.findViewById(id);
					if (null != view) {
						view.setTranslationX(scrollXOffset * position);
					}
					scrollXOffset *= distanceCoefficient;
				}
			}
		}

	}

}
