/*
 * Shows the details of one user honor in a dialog built on BaseDialogBuilder: name, description,
 * validity line, image and optional tips. The constructor inflates the layout and sets default
 * image options; the caller then fills the views with initData before displaying. When built with
 * isShowViewButton true, the tips and divider are hidden and a button is shown that dismisses the
 * dialog and opens MyMedalPackAct. mView, mContext, options, dismiss and setScaledData are
 * inherited.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.MyMedalPackAct;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.text.TextUtil;

public class NewUserHonorBuilder extends BaseDialogBuilder{

	public TextView mBuilderTitle;
	public TextView mHonorName;
	public TextView mHonorDesc;
	public TextView mHonorDateLine;
	public ImageView mHonorImg;
	public ImageView mCloseBt;
	public TextView mtipsTextView;
	public Button mViewButton;
	/**
	 * Picks between the tips area (false) and the view button (true) at the end of initData.
	 */
	private boolean isShowView;
	/*底部的分隔线*/
	public ImageView mDevideImg;
	
	public NewUserHonorBuilder(Context context) {
		// Single-argument form keeps the view button hidden.
		this(context,false);
	}

	public NewUserHonorBuilder(Context context,boolean isShowViewButton) {
		mContext = context;
		this.isShowView = isShowViewButton;
		initUI();
		// Set after initUI, which is safe because options is first read in initData; the drawable
		// serves as the default image.
		options = DisplayOptions.getDefaultDisplayOptions(R.drawable.new_userhonor_bigurl_icon);
	}

	protected void initUI() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.fl_forum_showhonor_alter_builder_lay, null);
		
		mHonorName = (TextView) mView.findViewById(R.id.honor_tag);
		mHonorDesc = (TextView) mView.findViewById(R.id.honor_describe);
		mHonorDateLine = (TextView) mView.findViewById(R.id.honor_dateline);
		mBuilderTitle = (TextView) mView.findViewById(R.id.honor_name);
		mHonorImg = (ImageView) mView.findViewById(R.id.honor_image);
		mDevideImg = (ImageView) mView.findViewById(R.id.bottom_devide_line);
		mCloseBt  = (ImageView) mView.findViewById(R.id.close_bt);
		// Hidden at inflation; setCloseButtonListener attaches a listener but never makes the
		// button visible.
		mCloseBt.setVisibility(View.GONE);
		mtipsTextView = (TextView) mView.findViewById(R.id.honor_status_label);
		mViewButton = (Button) mView.findViewById(R.id.fl_forum_honor_viewbutton);
		mViewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is closed before MyMedalPackAct starts, so it does not stay behind
				// the new activity.
				dismiss();
				Intent aIntent = new Intent(mContext,MyMedalPackAct.class);
				mContext.startActivity(aIntent);
				
			}
		});
	}
	
	public void initData(UserHonorData userHonor){
		mHonorName.setText(userHonor.getHonorname());
		mHonorDesc.setText(userHonor.getHonordescription());
		 // Validity is formatted into user_honor_dateline, but a validity of exactly "0" replaces
		 // the whole line with the user_honor_dateline_forever string.
		 String dateString = String.format(mContext.getString(R.string.user_honor_dateline), userHonor.getValidity());
		 if(!TextUtil.isEmpty(userHonor.getValidity()) && userHonor.getValidity().equals("0")){
			 dateString = mContext.getString(R.string.user_honor_dateline_forever);
		 }
		// Colors from index 4 to the end, e.g. for a 12-character line, indices 4 through 11
		// become color_ff5858.
		mHonorDateLine.setText(StringUtils.getSpannableString(dateString, mContext.getResources().getColor(R.color.color_ff5858), 4,dateString.length()));
		ImageLoader.getInstance().displayImage(userHonor.getHonorurl(), mHonorImg, options, new SimpleImageLoadingListener(){
			@Override
		      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	              // The decoded bitmap and its ImageView go to the inherited setScaledData; the
	              // placeholder from options is shown until then.
	              setScaledData((ImageView)view,loadedImage);
		      }
		});
		
		
		if(userHonor.getTips()!=null&& userHonor.getTips().length()>0){
			mtipsTextView.setText(""+userHonor.getTips());
			mDevideImg.setVisibility(View.VISIBLE);
			SpannableStringBuilder builder = new SpannableStringBuilder(userHonor.getTips());
			// The spannable replaces the plain text only when tips contains tipsvalue; an empty
			// tipsvalue is always contained, so the builder is set with no span.
			if(userHonor.getTips().contains(userHonor.getTipsvalue())){
				int startIndex = userHonor.getTips().indexOf(userHonor.getTipsvalue());
				if(!userHonor.getTipsvalue().equals("")){
				// The span ends one character past tipsvalue, clamped to the length, e.g. tips
				// "Need 5 more" with tipsvalue "5" gives start 5 and end min(7, 11) = 7, so
				// indices 5–6 turn red.
				int endIndex = Math.min(userHonor.getTipsvalue().length()+startIndex+1, builder.length());
				builder.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				mtipsTextView.setText(builder);
			}
		}else{
			mDevideImg.setVisibility(View.GONE);
		}
		// Runs after the tips branch, so with isShowView set it overrides the tips and divider
		// visibility chosen above.
		mViewButton.setVisibility(View.GONE);
		if(isShowView){
			mViewButton.setVisibility(View.VISIBLE);
			mtipsTextView.setVisibility(View.GONE);
			mDevideImg.setVisibility(View.GONE);
		}
	}
	/**
	 * A null listener or a missing close button is ignored; returns this for chaining.
	 */
	public NewUserHonorBuilder setCloseButtonListener(View.OnClickListener clickListener){
		if(mCloseBt!=null&&clickListener!=null){
			mCloseBt.setOnClickListener(clickListener);
		}
		return this;
	}
	
	public void setTitle(String title){
		mBuilderTitle.setText(title);
	}
	
	
}
