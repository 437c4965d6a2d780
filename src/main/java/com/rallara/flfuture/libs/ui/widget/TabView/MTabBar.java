/*
 * Builds and drives a row of tab cells inside the activity's tab layout, in either text mode
 * (titles, per-tab images and tip flags) or image mode (pairs of normal and selected image
 * resources). Setup methods create one MTabBarCell per tab, then select the current position.
 * Clicks turn into an absolute position, notify the listener and restyle every cell. Position
 * fields, the shared layout params and the tip counts are shared across modes. For text tabs,
 * setTextColors must be called before setTabView, because selecting reads both colour entries.
 */
package com.rallara.flfuture.libs.ui.widget.TabView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.rallara.flfuture.R;

/**
 * The Class MTabBar is a row of tabs.
 * 
 */
public class MTabBar implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/** The activity. */
	private Activity mActivity;

	/** The title tab. */
	private LinearLayout mTitleLayout;

	/**
	 * May be null if the layout lacks this id; it is only made visible when text cells are added.
	 */
	private RelativeLayout mTitleBaseTab;
	
	/** The on tab listener. */
	private OnTabBarListener mOnTabListener;

	/** The titles. */
	private String[] mTitles = null;

	/** The tips. */
	private int[] mTips = null;

	/** The text colors. */
	private int[] mTextColors = null;

	/** The m width. */
	protected int mWidth = 0;

	/** The m length. */
	private int mLength = 0;

	/** The m last position. */
	private int mLastPosition = 0;

	/** The m current position. */
	private int mCurrentPosition = 0;

	/** The m current real position. */
	private int mCurrendRealPosition = 0;

	/**
	 * Reused as a cursor: after any add, select or rename loop it holds the cell at the last
	 * index, which is what setImageTipsVisible and setImageTipsGone act on.
	 */
	private MTabBarCell mTabBarCell;
	/**
	 * One instance shared by every cell; weight 1 splits the row's width evenly between the cells.
	 */
	private LayoutParams mLayoutParams;
	/**
	 * Lets the first selection keep its tip count, while each later selection clears the selected
	 * tab's count.
	 */
	private boolean isFirst = true;
	// 标题图片数组
	private int[] titleImage = null;
	/**
	 * Per-tab flags for the tip image, where "0" hides it; the two-argument setTabView reads one
	 * entry per tab from these defaults.
	 */
	private String[] tips = { "0", "0", "0", "0", "0" };

	/**
	 * Instantiates a new mTabBar.
	 * 
	 * @param aActivity
	 *            the activity
	 */
	public MTabBar(Activity aActivity) {
		mActivity = aActivity;
		init();
	}

	/**
	 * Inits the data.
	 */
	private void init() {
		mTitleLayout = (LinearLayout) mActivity
				.findViewById(R.id.game_tab_title_text_lay);

		mTitleBaseTab = (RelativeLayout) mActivity.findViewById(R.id.base_tab);
		
		// Full screen width in pixels; setTabView later divides it by the tab count.
		mWidth = getWidth(mActivity);

		mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mLayoutParams.weight = 1;
		mLayoutParams.gravity = Gravity.CENTER;
	}

	/**
	 * Gets the phone width.
	 * 
	 * @return the width
	 */
	private int getWidth(Context mContext) {
		// ========== 获得手机属性信息 ==========
		DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Sets the text tabs.
	 * 
	 * @param aTitle
	 *            the titles
	 * @param aImageIds
	 *            the image resource ids of the tabs
	 */
	public void setTabView(String[] aTitle, int[] aImageIds) {
		mTitles = aTitle;
		mLength = mTitles.length;
		// Example: a 1080 px screen with 4 titles gives 270. An empty title array makes this
		// divide by zero.
		mWidth = mWidth / mLength;
		addTextTabView(aImageIds);
	}
	
	public void setTabView(String[] aTitle, int[] aImageIds,String[] tips) {
		mTitles = aTitle;
		this.tips = tips;
		mLength = mTitles.length;
		mWidth = mWidth / mLength;
		addTextTabView(aImageIds);
	}

	/**
	 * Sets the text colors.
	 * 
	 * @param aTextColors
	 *            the new text colors
	 */
	public void setTextColors(int[] aTextColors) {
		mTextColors = aTextColors;
	}

	/**
	 * Adds the text mTab view.
	 * 
	 * @param aImageIds
	 *            the image resource ids
	 */
	private void addTextTabView(int[] aImageIds) {
		// Clearing first keeps child index i equal to tab index i, which the selection loops rely
		// on.
		mTitleLayout.removeAllViews();
		addTextTab(aImageIds);
		setSelectedTextTab(mCurrentPosition);
	}

	/**
	 * Adds the text mTab.
	 * 
	 * @param aImageIds
	 *            the image resource ids
	 */
	private void addTextTab(int[] aImageIds) {
		for (int i = 0; i < mLength; i++) {
			mTabBarCell = new MTabBarCell(mActivity);
			if (mTitleBaseTab != null) mTitleBaseTab.setVisibility(View.VISIBLE);
			// 添加Cell布局（包括一般状态和tip状态）
			mTabBarCell.addCell();
			// 设置图片
			mTabBarCell.setImage(aImageIds[i], aImageIds.length);
			// 是否显示提示图片
			mTabBarCell.setImageTipsVisible(tips[i]);
			// 给布局加入文字
			mTabBarCell.setText(mTitles[i]);
			// 给布局加入tag
			mTabBarCell.setTag(i);
			// 给布局加入监听器
			mTabBarCell.setOnClickListener(this);

			// When tips are set, the array needs an entry for every tab; counts of 0 or less hide
			// the badge.
			if (mTips != null) {
				int aTip = mTips[i];
				if (aTip > 0) {
					mTabBarCell.setTipText(aTip + "");
				} else {
					mTabBarCell.setTipGone();
				}
			}
			mTitleLayout.addView(mTabBarCell, mLayoutParams);
		}
	}

	public void setSelectedTextTab(int aPosition) {
		mCurrentPosition = aPosition;
		// Positions may run past the tab count; for example, position 7 with 3 tabs selects index
		// 1.
		mCurrendRealPosition = mCurrentPosition % mLength;

		for (int i = 0; i < mLength; i++) {
			mTabBarCell = (MTabBarCell) mTitleLayout.getChildAt(i);
			if (mCurrendRealPosition == i) {
				// The entries are colour resource ids: index 1 colours the selected tab and index
				// 0 the others.
				mTabBarCell.setSelect(mTextColors[1]);
				mTabBarCell.setSelected(true);
				// 清除tip信息
				if (isFirst) {
					isFirst = false;
				} else {
					if (mTips != null) mTips[i] = 0;
				}
			} else {
				mTabBarCell.setUnSelect(mTextColors[0]);
				mTabBarCell.setSelected(false);
			}
			// Badges are redrawn for every cell so a count cleared above disappears at once.
			if (mTips != null) {
				int aTip = mTips[i];
				if (aTip > 0) {
					mTabBarCell.setTipText(aTip + "");
				} else {
					mTabBarCell.setTipGone();
				}
			}
		}

		mLastPosition = mCurrentPosition;
	}


	/**
	 * Replaces the tab titles.
	 *
	 * @param title
	 *            the new titles
	 */
	public void changeTextTab( String[] title){
		this.mTitles = title;
		// Uses the tab count from the last setup, so the new array needs at least that many
		// entries.
		for (int i = 0; i < mLength; i++) {
			mTabBarCell = (MTabBarCell) mTitleLayout.getChildAt(i);
			mTabBarCell.setText(mTitles[i]);
		}
	}

	public void setTips(int[] aTips) {
		mTips = aTips;
	}

	/*******************************************************************************************/
	// 以下为图片标签

	public void setTabViewImage(int [] titleImage) {
		this.titleImage = titleImage;
		// Entries come in normal and selected pairs, so 6 entries give 3 tabs, and tab i uses
		// entries 2i and 2i+1.
		mLength = titleImage.length/2;
		mTitleLayout.removeAllViews();
		addImageTab();
		setSelectedImageTab(mCurrentPosition);
	}

	private void addImageTab() {
		for (int i = 0; i < mLength; i++) {
			mTabBarCell = new MTabBarCell(mActivity,titleImage);
			mTabBarCell.setChangedTitleImageToNormal(i);
			mTabBarCell.setTag(i);
			mTabBarCell.setOnClickListener(this);

			if (mTips != null) {
				int aTip = mTips[i];
				if (aTip > 0) {
					mTabBarCell.setTipText(aTip + "");
				} else {
					mTabBarCell.setTipGone();
				}
			}
			// This changes the shared params, so any text cells added later also get bottom
			// gravity.
			mLayoutParams.gravity = Gravity.BOTTOM;
			mTitleLayout.addView(mTabBarCell, mLayoutParams);
		}
	}


	public void setSelectedImageTab(int aPosition) {
		mCurrentPosition = aPosition;
		mCurrendRealPosition = mCurrentPosition % mLength;
		for (int i = 0; i < mLength; i++) {
			mTabBarCell = (MTabBarCell) mTitleLayout.getChildAt(i);
			if (mCurrendRealPosition == i) {
				mTabBarCell.setChangedTitleImageToSelected(i);
				mTabBarCell.setSelected(true);
				// 清除tip信息
				if (isFirst) {
					isFirst = false;
				} else {
					if (mTips != null) mTips[i] = 0;
				}
			} else {
				mTabBarCell.setChangedTitleImageToNormal(i);
				mTabBarCell.setSelected(false);
			}
			if (mTips != null) {
				int aTip = mTips[i];
				if (aTip > 0) {
					mTabBarCell.setTipText(aTip + "");
				} else {
					mTabBarCell.setTipGone();
				}
			}
		}

		mLastPosition = mCurrentPosition;
	}


	/*******************************************************************************************/
	// 以上为图片标签
	@Override
	public void onClick(View aView) {
		// Shifts the absolute position by the distance from the current index to the tapped one.
		// Example: position 7 with 3 tabs is index 1; tapping tag 2 gives 2 - 1 + 7 = 8, which
		// maps to index 2.
		mCurrentPosition = (Integer) aView.getTag() - mCurrendRealPosition + mCurrentPosition;

		// Tapping the already selected tab neither notifies the listener nor redraws.
		if (mCurrentPosition != mLastPosition) {
			if (mOnTabListener != null)
				mOnTabListener.onTabClick(aView, mLastPosition, mCurrentPosition);

			// A null image array means the bar was built in text mode.
			if(titleImage == null) {
				setSelectedTextTab(mCurrentPosition);
			} else {
				setSelectedImageTab(mCurrentPosition);
			}
		}
    }

	/**
	 * Sets the on tab listener.
	 * 
	 * @param aTabListener
	 *            the new on tab listener
	 */
	public void setOnTabListener(OnTabBarListener aTabListener) {
		mOnTabListener = aTabListener;
	}

	/**
	 * The pager callbacks are empty, so the selection only changes through onClick or the
	 * setSelected methods.
	 */
	@Override
	public void onPageScrollStateChanged(int aArg0) {

	}

	@Override
	public void onPageScrolled(int aArg0, float aArg1, int aArg2) {

	}

	@Override
	public void onPageSelected(int aArg0) {
		
	}

	/**
	 * Throws if no tabs have been built yet, since mTabBarCell is still null.
	 */
	public void setImageTipsVisible(){
		mTabBarCell.setImageTipsVisible();
	}

	public void setImageTipsGone(){
		mTabBarCell.setImageTipsGone();
	}
}
