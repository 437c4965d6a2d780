/*
 * Renders sign-in reward cells from SignInInfoBean items, sizing each part of a cell as a fraction
 * of the screen width against a 720-pixel reference. The constructor computes shared layout params
 * and one looping rotation animation. getViewHolder looks up a cell's views into a SignHodler, and
 * setViewData applies the params. It then picks the background, check mark, text colours, spinning
 * light, prize count, icon and VIP badge from the bean's already, prizeStatus, prizeNum, prizePic
 * and prizeVIP values. Most visibilities are written on both branches, so a recycled view does not
 * keep an earlier row's state.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.SignInInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class SignAdapter extends BaseAdapter<SignInInfoBean> {
	
	public static class SignHodler implements Holder {
		
		public RelativeLayout mContainerLayout;	//条目容器
		public ImageView mBgImageView;	//已完成，待领取，未完成背景
		public ImageView mLightImageView;	//时光旋转光
		public ImageView mIcon;	//物品图标
		public ImageView mCheckImageView;	//已完成打勾
		public TextView mNameTextView;	//物品名称
		public RelativeLayout mVipLayout;	//VIP背景和按钮
		public TextView mVipTextView;	//VIP按钮文字
		public TextView mNumTextView;	//物品数量
		
	}
	
	/**
	 * One instance is shared by the light view of every pending cell.
	 */
	private RotateAnimation mRotateAnimation;
	
	/**
	 * Pixel sizes derived from the screen width in the constructor and reused for every row.
	 */
	private RelativeLayout.LayoutParams mContainerParams;
	private RelativeLayout.LayoutParams mVipParams;
	private RelativeLayout.LayoutParams mImageParams;
	private RelativeLayout.LayoutParams mCheckParams;
	private RelativeLayout.LayoutParams mVipTextParams;

	public SignAdapter(final Context context, final ArrayList<SignInInfoBean> infoBeans) {
		super(context, infoBeans);
		
		// Each size is screen width * n / 720, with integer division truncating. On a 720-pixel
		// screen the container is 155, the VIP badge 95, the icon 100 and the check mark 95; on
		// 1080 the container is 1080 * 155 / 720 = 232.
		final int containerWidth = AppUtil.getWidth(context) * 155 / 720;
		mContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerWidth);
		mVipParams = new RelativeLayout.LayoutParams(AppUtil.getWidth(context) * 95 / 720,
				AppUtil.getWidth(context) * 95 / 720);
		mImageParams = new RelativeLayout.LayoutParams(AppUtil.getWidth(context) * 100 / 720,
				AppUtil.getWidth(context) * 100 / 720);
		// Moves the icon and the check mark down by 16/155 of the container: 16 at a width of 155,
		// and 232 * 16 / 155 = 23 at a width of 232.
		mImageParams.topMargin = containerWidth * 16 / 155;
		mCheckParams = new RelativeLayout.LayoutParams(AppUtil.getWidth(context) * 95 / 720,
				AppUtil.getWidth(context) * 95 / 720);
		mCheckParams.topMargin = containerWidth * 16 / 155;
		
		final Interpolator interpolator  = new LinearInterpolator();
		// One full turn around the view's centre every 10000 ms at constant speed, repeating
		// forever.
		mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(interpolator);
		mRotateAnimation.setDuration(10000);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		
		mVipTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Negative margins pull the rotated VIP text up and left by 28/95 of the badge width: -28
		// when the badge is 95, and 142 * 28 / 95 = -41 when it is 142.
		mVipTextParams.leftMargin = -(mVipParams.width * 28 / 95);
		mVipTextParams.topMargin = -(mVipParams.width * 28 / 95);
	}

	@Override
	protected int getResourceId() {
		return R.layout.sign_item_layout;
	}

	@Override
	protected void setViewData(final View convertView, final Holder holder,
			final int position) {
		// The cast relies on holder having been made by getViewHolder.
		final SignHodler mHodler = (SignHodler) holder;
		
		mHodler.mContainerLayout.setLayoutParams(mContainerParams);
		mHodler.mVipLayout.setLayoutParams(mVipParams);
		mHodler.mIcon.setLayoutParams(mImageParams);
		mHodler.mCheckImageView.setLayoutParams(mCheckParams);
		
		// already sets the base look: 1 gives bg_0 with the check mark, 2 gives bg_1 and 0 gives
		// bg_2. Any other value leaves the background, check mark and colours as the recycled view
		// had them.
		final SignInInfoBean dataInfo = mDatas.get(position);
		
		//判断是否已签到
		if (dataInfo.getAlready() == 1) {
			mHodler.mBgImageView.setImageResource(R.drawable.sign_bg_0);
			mHodler.mLightImageView.setVisibility(View.GONE);
			mHodler.mCheckImageView.setVisibility(View.VISIBLE);
			mHodler.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_7b5536));
			mHodler.mNumTextView.setTextColor(mContext.getResources().getColor(R.color.color_7b5536));
		} else if (dataInfo.getAlready() == 2) {
			mHodler.mBgImageView.setImageResource(R.drawable.sign_bg_1);
			mHodler.mLightImageView.setVisibility(View.GONE);
			mHodler.mCheckImageView.setVisibility(View.GONE);
			mHodler.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_136c97));
			mHodler.mNumTextView.setTextColor(mContext.getResources().getColor(R.color.color_136c97));
		} else if (dataInfo.getAlready() == 0) {
			mHodler.mBgImageView.setImageResource(R.drawable.sign_bg_2);
			mHodler.mLightImageView.setVisibility(View.GONE);
			mHodler.mCheckImageView.setVisibility(View.GONE);
			mHodler.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_745522));
			mHodler.mNumTextView.setTextColor(mContext.getResources().getColor(R.color.color_745522));
		}
		
		// getPrizeNum must parse as a decimal int, or parseInt throws NumberFormatException. A
		// count of "3" shows "x3", while 1 or less hides the count.
		if (Integer.parseInt(dataInfo.getPrizeNum()) > 1) {
			mHodler.mNumTextView.setText("x" + dataInfo.getPrizeNum());
			mHodler.mNumTextView.setVisibility(View.VISIBLE);
		} else {
			mHodler.mNumTextView.setVisibility(View.GONE);
		}
		
		//待领取
		if (dataInfo.getAlready() != 1 && dataInfo.getPrizeStatus() == 1) {
			// Reached when already is not 1 and prizeStatus is 1. Only already 0 swaps in the bg_3
			// background; already 2 keeps bg_1.
			if (dataInfo.getAlready() == 0) {
				mHodler.mBgImageView.setImageResource(R.drawable.sign_bg_3);
			}
			// The light spins and the check mark hides. Only the name takes the 885100 colour; the
			// count keeps the colour chosen above.
			mHodler.mLightImageView.setVisibility(View.VISIBLE);
			mHodler.mLightImageView.setAnimation(mRotateAnimation);
			// startNow resets the start time of the shared animation, so every light view using it
			// restarts in step.
			mRotateAnimation.startNow();
			mHodler.mCheckImageView.setVisibility(View.GONE);
			mHodler.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_885100));
		} else {
			// Clearing the animation stops a spin left on a recycled view before the light is
			// hidden.
			mHodler.mLightImageView.clearAnimation();
			mHodler.mLightImageView.setVisibility(View.GONE);
		}
		
		// An empty prize picture falls back to a fixed default gift image URL.
		String url = dataInfo.getPrizePic();
		if (url.equals("")) {
			url = "http://static.example/images/attend/gift.png";
		}
		ImageLoader.getInstance().displayImage(url, mHodler.mIcon, options);
		mHodler.mNameTextView.setText(dataInfo.getPrizeTitle());
		
		//VIP
		if (dataInfo.getPrizeVIP().equals("") || dataInfo.getPrizeVIP().equals("0")) {
			mHodler.mVipLayout.setVisibility(View.GONE);
		} else {
			// The badge text fills sign_vip_text with the VIP value and its times. A new -45
			// degree rotation with fillAfter keeps the text at its final tilted angle, and
			// mVipTextParams then places it inside the badge.
			mHodler.mVipLayout.setVisibility(View.VISIBLE);
			mHodler.mVipTextView.setText(String.format(mContext.getResources()
					.getString(R.string.sign_vip_text), dataInfo.getPrizeVIP(), dataInfo.getPrizeVIPtimes()));
			final RotateAnimation anim = new RotateAnimation(0f, -45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setFillAfter(true);
			mHodler.mVipTextView.setAnimation(anim);
			anim.startNow();
			mHodler.mVipTextView.setLayoutParams(mVipTextParams);
		}
	}

	@Override
	protected Holder getViewHolder(final View convertView) {
		// Looks up each view once into the holder that setViewData later casts and fills.
		final SignHodler mHodler = new SignHodler();
		
		mHodler.mContainerLayout = (RelativeLayout) convertView.findViewById(R.id.sign_item_layout);
		mHodler.mBgImageView = (ImageView) convertView.findViewById(R.id.sign_item_bg);
		mHodler.mLightImageView = (ImageView) convertView.findViewById(R.id.sign_item_light);
		mHodler.mIcon = (ImageView) convertView.findViewById(R.id.sign_item_image);
		mHodler.mCheckImageView = (ImageView) convertView.findViewById(R.id.sign_check_image);
		mHodler.mNameTextView = (TextView) convertView.findViewById(R.id.sign_item_name);
		mHodler.mVipLayout = (RelativeLayout) convertView.findViewById(R.id.sign_vip_bg);
		mHodler.mVipTextView = (TextView) convertView.findViewById(R.id.sign_vip_text);
		mHodler.mNumTextView = (TextView) convertView.findViewById(R.id.sign_item_num);
		
		return mHodler;
	}

}
