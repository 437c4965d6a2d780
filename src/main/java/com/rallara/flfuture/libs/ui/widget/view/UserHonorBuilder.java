/*
 * Shows one user honor in a dialog. initUI inflates the view and wires the view button, initData
 * fills text, image and tips from a UserHonor, and show or cancelableAndShow places that same view
 * in a new Dialog. initData should run before showing, because showing only attaches the view as
 * it stands. With isShowView, the tips area gives way to a button that dismisses the dialog and
 * opens the medal pack activity.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.MyMedalPackAct;
import com.rallara.flfuture.model.bean.UserHonor;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapScale;
import com.standard.kit.text.TextUtil;

public class UserHonorBuilder {
	public Context	mContext;
	public TextView						mBuilderTitle;
	public ImageView						mHonorImg;
	public TextView							mHonorName;
	public TextView							mHonorDesc;
	public TextView							mHonorDateLine;
	public ImageView						mDevideImg;
	public ImageView 						mCloseBt;
	public DisplayImageOptions 				options;
	public TextView 						mtipsTextView;
	public Button 							mViewButton;
	public Dialog 							alertDialog;
	public View 							mView;
	/**
	 * When true, initData shows the view button and hides the tips text and divider.
	 */
	private boolean isShowView = false;
	
	public UserHonorBuilder(Context context) {
		this(context,false);
	}
	
	public UserHonorBuilder(Context context,boolean isShowView) {
		mContext = context;
		this.isShowView = isShowView;
		initUI();
		// Set after initUI and read only by the image load in initData.
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.new_userhonor_bigurl_icon);
	}
	
	protected void initUI() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_showhonor_alter_builder_lay, null);
		mHonorName = (TextView)mView.findViewById(R.id.honor_tag);
		mHonorDesc = (TextView)mView.findViewById(R.id.honor_describe);
		mHonorDateLine = (TextView)mView.findViewById(R.id.honor_dateline);
		mBuilderTitle = (TextView)mView.findViewById(R.id.honor_name);
		mHonorImg = (ImageView)mView.findViewById(R.id.honor_image);
		mDevideImg = (ImageView)mView.findViewById(R.id.bottom_devide_line);
		mCloseBt = (ImageView)mView.findViewById(R.id.close_bt);
		// Starts hidden; setCloseButtonListener only attaches a listener and does not make the
		// button visible.
		mCloseBt.setVisibility(View.GONE);
		mtipsTextView = (TextView)mView.findViewById(R.id.honor_status_label);
		mViewButton = (Button)mView.findViewById(R.id.fl_forum_honor_viewbutton);
		mViewButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the current dialog before the activity starts, using the context
				// passed to the constructor.
				dismiss();
				Intent aIntent = new Intent(mContext, MyMedalPackAct.class);
				mContext.startActivity(aIntent);
			}
		});
	}
	
	public void initData(UserHonor item){
		mHonorName.setText(item.honorname);
		mHonorDesc.setText(item.honordescription);
		// Uses the formatted validity unless validity is exactly "0", in which case the forever
		// string replaces it.
		String dateString = String.format(mContext.getString(R.string.user_honor_dateline), item.validity);
		if(!TextUtil.isEmpty(item.validity)&&item.validity.equals("0"))
		{
			dateString = mContext.getString(R.string.user_honor_dateline_forever);
		}
		// Colors the chosen string from character offset 4 to its end.
		mHonorDateLine.setText(StringUtils.getSpannableString(dateString, mContext.getResources().getColor(R.color.color_ff5858), 4,dateString.length()));
		ImageLoader.getInstance().displayImage(item.honorurl, mHonorImg, options,new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// Replaces the loaded bitmap with a cropped copy sized by setScaledData.
				setScaledData((ImageView)view, loadedImage);
			}
		});
		if(item.tips != null && item.tips.length() > 0) {
			mtipsTextView.setText(""+item.tips);
			mDevideImg.setVisibility(View.VISIBLE);
			String comStr = item.tips;
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(comStr);
			
			// Highlights only the first occurrence; e.g. tips "Need 5 more" with tipsvalue "5"
			// gives start 5 and a red span over [5, 6). If it is not found, the plain text set
			// above stays.
			if(comStr.contains(item.tipsvalue)) {
				int start = item.tips.indexOf(item.tipsvalue);
				// An empty tipsvalue is found at index 0 of any string, so this check avoids a
				// zero-length span; the unstyled builder is still set as the text.
				if (!item.tipsvalue.equals("")) {
					ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);	
					mSpannableStringBuilder.setSpan(span, start, item.tipsvalue.length() + start,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mtipsTextView.setText(mSpannableStringBuilder);
			}
		}else {
			mDevideImg.setVisibility(View.GONE);
		}
		// Hidden by default; isShowView shows it and hides the tips and divider, overriding the
		// visibility chosen above.
		mViewButton.setVisibility(View.GONE);
		if(isShowView) {
			mViewButton.setVisibility(View.VISIBLE);
			mtipsTextView.setVisibility(View.GONE);
			mDevideImg.setVisibility(View.GONE);
		}
	}
	
	private void setScaledData(ImageView imageView, Bitmap loadedImage) {
		// Screen width minus 64dp, with height at the 520:236 ratio; e.g. 1080px at density 3
		// gives 1080 - 192 = 888 and 888*236/520 = 403.
		int maxWidth = AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 64);
		int maxHeight = maxWidth * 236 / 520;
		// A scaling failure is ignored, so the image the loader already set remains.
		try {
			imageView.setImageBitmap(BitmapScale.createScaledBitmap(loadedImage, maxWidth, maxHeight, BitmapScale.ScalingLogic.CROP));
		} catch (Exception e) {}
	}
	
	public UserHonorBuilder setCloseButtonListener(android.view.View.OnClickListener clickListener) {
		if(mCloseBt != null && clickListener != null)
		{
			mCloseBt.setOnClickListener(clickListener);
		}
		return this;
	}

	public void setTitle(String title) {
		mBuilderTitle.setText(title);
	}
	
	/**
	 * Tapping outside cancels the dialog. If the activity is finishing, no new dialog is made.
	 */
	public void show(){
		initAlert(mView);
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(true);
		}
	}
	
	/**
	 * mContext must be an Activity because of the cast. Each call builds a new Dialog and stores
	 * it in alertDialog.
	 */
	public void initAlert(View view) {
		if (!((Activity) mContext).isFinishing()) {
			alertDialog = new Dialog(mContext, R.style.giftDialog);
			// The window background is set after show, and the content is set after that.
			alertDialog.show();
			alertDialog.getWindow()
					.setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// A view can have only one parent, so it is detached from any earlier dialog before it
			// is added again.
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// The width is screen pixels minus 96 raw pixels, not dp; e.g. 1080 gives 984.
			alertDialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels - 48*2, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Like show, but back and outside touches cannot cancel; only dismiss or the view button close
	 * it.
	 */
	public void cancelableAndShow() {
		initAlert(mView);
		if (alertDialog != null) {
			alertDialog.setCancelable(false);
		}
	}

	public void dismiss() {
		// Does nothing before a dialog has been created.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
