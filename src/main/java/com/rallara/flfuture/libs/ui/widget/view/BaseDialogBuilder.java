/*
 * Wraps a prepared content view in a Dialog and animates that view when the dialog appears. show
 * or cancelableAndShow builds the dialog through initAlert, registers this object as its show
 * listener and shows it. onShow then plays an effect on mView with the stored duration. mContext
 * must be an Activity and mView must be set before either show method runs, because initAlert
 * casts the one and detaches the other.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.AnimatedDialog.effects.BaseEffects;
import com.rallara.flfuture.libs.ui.widget.AnimatedDialog.effects.Effectstype;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapScale;

import java.util.Random;

public class BaseDialogBuilder implements DialogInterface.OnShowListener {

	protected Dialog alertDialog;

	protected Context mContext;

	protected View mView;

	/**
	 * -1 means the animator keeps its own duration; any other value goes through Math.abs, so -300
	 * plays for 300.
	 */
	private int mDuration = -1;
	protected Effectstype mEffecttype = null;
	public DisplayImageOptions options;
	public void show(){
		initAlert(mView);
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setOnShowListener(this);
			alertDialog.show();
	    }
	}
	
	public void initAlert(View view) {
		// No dialog is built for a finishing Activity, which is why the callers check alertDialog
		// for null. A context that is not an Activity throws ClassCastException here.
		if(!((Activity) mContext).isFinishing()){
			alertDialog = new Dialog(mContext, R.style.giftDialog);
			alertDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.qhq_alert_transparent_bg);
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// A view can have only one parent, so it is detached from any earlier dialog before
			// being reused.
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// The width is the screen width less 96 pixels, so a 1080-pixel screen gives 984.
			alertDialog.setContentView(view, new ViewGroup.LayoutParams(
					dm.widthPixels-96, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void cancelableAndShow(){
		initAlert(mView);
		if (alertDialog != null) {
			alertDialog.setCancelable(false);
			alertDialog.setOnShowListener(this);
			alertDialog.show();
		}
	}
	
	public void dismiss(){
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
	
	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public void setmEffecttype(Effectstype mEffecttype) {
		this.mEffecttype = mEffecttype;
	}
	
	public Effectstype getRandomEffect() {
		// nextInt(5) yields 0 to 4, one case for each effect.
		int mRandomType= new Random().nextInt(5);
		Effectstype aEffectstype;
		switch (mRandomType) {
		case 0:
			aEffectstype= Effectstype.Slit;  
			break;
		case 1:
			aEffectstype= Effectstype.Fliph;  
			break;
		case 2:
			aEffectstype= Effectstype.Flipv;  
			break;
		case 3:
			aEffectstype= Effectstype.Newspager;  
			break;
		case 4:
			aEffectstype= Effectstype.Fadein;  
			break;

		default:
			aEffectstype= Effectstype.Fadein;  
			break;
		}
		return aEffectstype;  
	}
	
	protected void setScaledData(ImageView imageView, Bitmap bitmap) {
		// The target width is the screen width less 64 dp. CROP fills the whole box, and any
		// exception leaves the image view as it was.
		int WIDTH=AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext, 64);
		//图片等比缩放后的高度值
		int HEIGHT=210*WIDTH/480;
		Bitmap bt2 = null;
		try {
			bt2 = BitmapScale.createScaledBitmap(bitmap, WIDTH, HEIGHT,
					BitmapScale.ScalingLogic.CROP);
			imageView.setImageBitmap(bt2);
		}catch (Exception e){
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The effect played is always Fadein; any value set through setmEffecttype is overwritten
		// here.
		mEffecttype=Effectstype.Fadein;
		start(mEffecttype);
	}
	
	protected void start(Effectstype type) {
		BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(mView);
	}

}
