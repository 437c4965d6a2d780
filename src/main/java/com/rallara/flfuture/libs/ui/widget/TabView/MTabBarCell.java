package com.rallara.flfuture.libs.ui.widget.TabView;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The Class MTabBarCell is a unit in the mTab.
 * 
 */
public class MTabBarCell extends RelativeLayout {

	/** The context. */
	private Context mContext;

	/** The layout params. */
	private LayoutParams mLayoutParams;

	/** The m image view. */
	private ImageView mImageView;

	/** The m text view. */
	private TextView mTextView;

	/** The m tip text view. */
	private TextView mTipTextView;

	private ImageView titleImageView;

	/** The view ids. */
	private final static int ID_IMAGE = 1, ID_IMAGE_TIPS = 2;

	private ImageView mImageTips;

	private int[] mHomeIcon;

	public MTabBarCell(Context aContext) {
		super(aContext);
		init();
	}

	public MTabBarCell(Context context, int[] mHomeIcon) {
		super(context);
		// Must be set before init, because addCell picks an image title or a text title from it.
		this.mHomeIcon = mHomeIcon;
		init();
	}

	public MTabBarCell(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		init();
	}

	private void init() {
		mContext = getContext();
		addCell();
	}

	/**
	 * Adds the cell, also tip cell.
	 */
	@SuppressWarnings("deprecation")
	public void addCell() {
		mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		setLayoutParams(mLayoutParams);

		// ImageView
		mImageView = new ImageView(mContext);
		mImageView.setId(ID_IMAGE);
		mImageView.setScaleType(ScaleType.FIT_XY);
		mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(mImageView, mLayoutParams);

		mImageTips = new ImageView(mContext);
		mImageTips.setId(ID_IMAGE_TIPS);
		mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Margins are raw pixels: 8 on top and 10 on the right, not scaled by density.
		mLayoutParams.setMargins(0, 8,10,0);
		setImageTipsGone();
		addView(mImageTips,mLayoutParams);
		
		// TextView
		mTextView = new TextView(mContext);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTextView.setGravity(Gravity.CENTER);

        titleImageView = new ImageView(mContext);

		mTextView.setGravity(Gravity.CENTER);
		// Without mHomeIcon the text is shown. With it, the text view is built but never added, so
		// setText has no visible effect.
		if (mHomeIcon == null) {
			mLayoutParams = new LayoutParams(
					 LayoutParams.FILL_PARENT,
					 LayoutParams.WRAP_CONTENT);
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(mTextView, mLayoutParams);
		} else {
			mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(titleImageView, mLayoutParams);
		}
		
		// 初始化tip View
		mLayoutParams = new LayoutParams(20, 20);
		mTipTextView = new TextView(mContext);
		mTipTextView.setGravity(Gravity.CENTER);
		
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLayoutParams.rightMargin = 10;
		
		mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTipGone();
		addView(mTipTextView, mLayoutParams);
	}

	/**
	 * Sets the tip text.
	 * 
	 * @param aText
	 *            the new text
	 */
	public void setTipText(String aText) {
		mTipTextView.setVisibility(View.VISIBLE);
		mTipTextView.setText(aText);
	}

	/**
	 * Sets the image.
	 * 
	 * @param aImageId
	 *            the new image
	 */

	public void setImage(int aImageId,int size) {
		// Uses the full screen width; the size argument is ignored, and FIT_XY stretches the image
		// to that width.
		int width = getWidth(mContext);
		
		// 定义布局尺寸
		LayoutParams lp = (LayoutParams) mImageView.getLayoutParams();
		lp.width = width;
		lp.height = LayoutParams.WRAP_CONTENT;

		mImageView.setLayoutParams( lp );
		mImageView.setImageResource( aImageId );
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
	 * Sets the background.
	 * 
	 * @param aImageId
	 *            the new image
	 */
	public void setImageBg(int aImageId) {
		mImageView.setBackgroundResource(aImageId);
	}

	/**
	 * Sets the text.
	 * 
	 * @param aText
	 *            the new text
	 */
	public void setText(String aText) {
		// Titles are parsed as HTML, so markup in them is rendered.
		mTextView.setText(Html.fromHtml(aText));
	}

	public void setChangedTitleImageToSelected(int index) {
		// Entries come in pairs. Index 2 uses entry 5 when selected and entry 4 when normal.
		titleImageView.setImageResource(mHomeIcon[index*2 + 1]);
	}

	public void setChangedTitleImageToNormal(int index) {
		titleImageView.setImageResource(mHomeIcon[index*2]);
	}

	/**
	 * Sets the text visible.
	 * 
	 * @param aVisibility
	 *            the new text visible
	 */
	public void setTextVisible(int aVisibility) {
		mTextView.setVisibility(aVisibility);
	}

	/**
	 * Sets the tip visible.
	 */
	public void setTipVisible() {
		mTipTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the tip.
	 */
	public void setTipGone() {
		mTipTextView.setVisibility(View.GONE);
	}

	public void setImageTipsVisible(){
		mImageTips.setVisibility(View.VISIBLE);
	}

	public void setImageTipsGone(){
		mImageTips.setVisibility(View.GONE);
	}

	public void setImageTipsVisible(String value){
		// Anything other than exactly "0" shows the badge. A null value throws here.
		if (value.equals("0")) {
			mImageTips.setVisibility(View.GONE);
		} else {
			mImageTips.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the select.
	 * 
	 * @param aTextColor
	 *            the new select
	 */
	public void setSelect(int aTextColor) {
		// Takes a color resource id, not a color value.
		mTextView.setTextColor(getResources().getColor(aTextColor));
		// Selecting hides the image tip; unselecting does not show it again.
		mImageTips.setVisibility(View.GONE);
	}

	/**
	 * Sets the un select.
	 * 
	 * @param aTextColor
	 *            the new un select
	 */
	public void setUnSelect(int aTextColor) {
		mTextView.setTextColor(getResources().getColor(aTextColor));
	}

}
