/*
 * Shows one backpack prize's name and its redemption codes in a dialog, with a button beside each
 * code that copies it to the clipboard. The constructor inflates the layout and binds its views.
 * loadData picks which code, or pair of codes, to show and fills either the single-code or the
 * two-code section. show then places the same mView in a dialog, so the data can be filled in
 * before showing. The context must be an Activity, because initAlert casts it.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.bean.BackPackListItemDetail;
import com.rallara.flfuture.utils.StringUtils;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

public class MyPackBoxInfoBuilder {

	public Dialog alertDialog;

	public Context mContext;

	public View mView;
	
	public MyPackBoxInfoBuilder(Context context){
		this.mContext = context;
		initUI();
	}
	
	protected void initUI(){
		mView  = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_mypack_info_builder_lay, null);
		mPackName = (TextView) mView.findViewById(R.id.pack_name);
		
		normallay =  (RelativeLayout) mView.findViewById(R.id.normal_code_lay);
		mPackTitle = (TextView) mView.findViewById(R.id.pack_title);
		mPackCode = (TextView) mView.findViewById(R.id.pack_code);
		mCopyCodeBt = (Button) mView.findViewById(R.id.fl_forum_copy);
		
		doublelay =  (RelativeLayout) mView.findViewById(R.id.double_code_lay);
		mPackTitle1 = (TextView) mView.findViewById(R.id.zhengban_title);
		mPackCode1 = (TextView) mView.findViewById(R.id.zhengban_code);
		mCopyCodeBt1 = (Button) mView.findViewById(R.id.zhengban_code_copy);
		
		mPackTitle2 = (TextView) mView.findViewById(R.id.yueyu_title);
		mPackCode2 = (TextView) mView.findViewById(R.id.yueyu_code);
		mCopyCodeBt2 = (Button) mView.findViewById(R.id.yueyu_code_copy);

		
	}
	TextView  mPackName,mPackTitle ,mPackCode,mPackTitle1,mPackCode1,mPackTitle2,mPackCode2;
	Button mCopyCodeBt,mCopyCodeBt1,mCopyCodeBt2;
	RelativeLayout  normallay,doublelay;
	public void loadData(BackPackListItemDetail aBackPackListItemDetail){
		mPackName.setText(aBackPackListItemDetail.getPrizename());
		// Codes are checked in a fixed order: the general code, then the AYY code, then the
		// Android code, then iOS and YY together in the two-code section, then iOS alone, then YY
		// alone. If all are empty, neither section's visibility changes and only the name is
		// filled in.
		if(!TextUtil.isEmpty(aBackPackListItemDetail.getTycode())){
			
			setNormalCodeLay(aBackPackListItemDetail,CodeTyp.TONGYONG);
		}else if(!TextUtil.isEmpty(aBackPackListItemDetail.getAyycode())){
			
			setNormalCodeLay(aBackPackListItemDetail,CodeTyp.AYY);
		}else if(!TextUtil.isEmpty(aBackPackListItemDetail.getAndroidcode())){
			
			setNormalCodeLay(aBackPackListItemDetail,CodeTyp.ANDROID);
		}else if(!TextUtil.isEmpty(aBackPackListItemDetail.getIoscode())&&!TextUtil.isEmpty(aBackPackListItemDetail.getYycode())){
			
			setDoubleCodeLay(aBackPackListItemDetail,CodeTyp.ZHENGBAN);
		}else if(!TextUtil.isEmpty(aBackPackListItemDetail.getIoscode())){
			
			setNormalCodeLay(aBackPackListItemDetail,CodeTyp.ZHENGBAN);
		}else if(!TextUtil.isEmpty(aBackPackListItemDetail.getYycode())){
			
			setNormalCodeLay(aBackPackListItemDetail,CodeTyp.YUEYU);
		}
	}
	
	public static enum CodeTyp{TONGYONG,ANDROID,ZHENGBAN,YUEYU,AYY};
	/**
	 * Shows the single-code section and hides the two-code one, then picks the title string and
	 * the code for the given type. The default branch matches TONGYONG.
	 */
	private void setNormalCodeLay(BackPackListItemDetail aBackPackListItemDetail,CodeTyp type){
		normallay.setVisibility(View.VISIBLE);
		doublelay.setVisibility(View.GONE);
		String packTitle,code;
		switch (type) {
		case TONGYONG:
			packTitle=mContext.getString(R.string.commentcode);
			code=aBackPackListItemDetail.getTycode();
			break;
		case ANDROID:
			packTitle=mContext.getString(R.string.androidcode);
			code=aBackPackListItemDetail.getAndroidcode();
			
			break;
		case ZHENGBAN:
			packTitle=mContext.getString(R.string.ioszbcode);
			code=aBackPackListItemDetail.getIoscode();
			
			break;
		case YUEYU:
			packTitle=mContext.getString(R.string.iosyycode);
			code=aBackPackListItemDetail.getYycode();
			
			break;
		case AYY:
			packTitle=mContext.getString(R.string.ayycommentcode);
			code=aBackPackListItemDetail.getAyycode();
			
			break;
		default:
			packTitle=mContext.getString(R.string.commentcode);
			code=aBackPackListItemDetail.getTycode();
			break;
		}
		
		mPackTitle.setText(packTitle);
		// The label shows the code as formatted by StringUtils.getCode, while the copy button
		// copies the unformatted value.
		mPackCode.setText(StringUtils.getCode(code));
		// The code is copied into a final local so the anonymous listener can capture it.
		final String s=code;
		mCopyCodeBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CopyNum(s);
			}
		});
	}
	
	private void setDoubleCodeLay(final BackPackListItemDetail aBackPackListItemDetail,CodeTyp type){
		normallay.setVisibility(View.GONE);
		doublelay.setVisibility(View.VISIBLE);
		mPackCode1.setText(StringUtils.getCode(aBackPackListItemDetail.getIoscode()));
		mPackCode2.setText(StringUtils.getCode(aBackPackListItemDetail.getYycode()));
		
		
		// Each button reads its code from the item only when clicked, so it copies whatever the
		// item holds at that moment.
		mCopyCodeBt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CopyNum(aBackPackListItemDetail.getIoscode());
				
			}
		});
mCopyCodeBt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CopyNum(aBackPackListItemDetail.getYycode());
			}
		});
	}
	
	protected  void CopyNum(String aNum) {
		// The android.text ClipboardManager's setText replaces the clipboard content with plain
		// text, and a toast then confirms the copy.
		ClipboardManager aCM = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		aCM.setText(aNum);
		SuperToast.show("已复制到粘贴板", mContext);
	}
	
	public void show(){
		// initAlert has already shown the dialog, so cancelling on an outside touch is set on a
		// dialog that is already visible.
		initAlert(mView);
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(true);
	    }
	}
	
	public void initAlert(View view) {
		if(!((Activity) mContext).isFinishing()){
			alertDialog = new Dialog(mContext, R.style.signTipDialog);
			// The dialog is shown first and is given its background and content afterwards.
			alertDialog.show();
			alertDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.qhq_alert_transparent_bg);
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// The width is the screen width less 80 dp, so 1080 px at density 3 gives 840 px.
			alertDialog.setContentView(view, new ViewGroup.LayoutParams(
					AppUtil.getWidth(mContext)-AppUtil.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void dismiss(){
		// Does nothing if no dialog was built, for example when the Activity was finishing.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
