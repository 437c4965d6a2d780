/*
 * Shows up to six picked images as a grid of two rows of three square DelImageView slots, and
 * keeps their paths in mSelectedImgs, where each path's index equals its slot's tag. Tapping the
 * slot just after the last image opens the gallery, a multi-pick screen or the camera, depending
 * on mImagePickerType. Results arrive through onActivityResult, either as a full multi-pick list
 * or through ImageChooserManager into onImageChosen, and each path ends in refreshUI or
 * refreshMultipleUI, which redraw the slots. Long-pressing a filled slot toggles delete icons.
 * Deleting also clears the matching selection in CustomGalleryActivity.galleryList. setEditText
 * must run before picking, because it stores the Activity the choosers use.
 */
package com.rallara.flfuture.controller.write.ImagePicker;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.libs.imagepick.CustomGallery;
import com.rallara.flfuture.libs.imagepick.CustomGalleryActivity;
import com.rallara.flfuture.libs.ui.widget.DelImageView.DelImageView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.smile.SmileyPickerUtility;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.VideoChooserManager;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ImagePicker extends LinearLayout implements ImageChooserListener{
	
	Context mContext;
	/**
	 * Folder name passed to every ImageChooserManager built here.
	 */
	private static final String M_STR_FILEDIR = "FL";
	private LinearLayout mRow1Layout;	
	private LinearLayout mRow2Layout;	
	private VideoChooserManager videoChooserManager;
	private ImageChooserManager imageChooserManager;
	/**
	 * Path of the last chosen image: set from choose(), overwritten in onImageChosen, and passed
	 * back by reinitializeImageChooser.
	 */
	public String filePath;
	/**
	 * Request type of the last chooser, reused by reinitializeImageChooser so the rebuilt manager
	 * matches the pending request.
	 */
	private int chooserType;
	final String FILESCHE = "file://";
	/**
	 * Starts as IMAGE_PICKER_NON, so tapping the add slot does nothing until setImagePickerType or
	 * isSameClick sets a type.
	 */
	ImagePickerType mImagePickerType = ImagePickerType.IMAGE_PICKER_NON;
	private EditText mEditText;
	/**
	 * Keyboard height measured in show; setupAnimations also reads it.
	 */
	private int mPickerHeight;
	private Activity activity;
	/**
	 * When set, each new choice replaces the list and only slot 0 is used.
	 */
	private boolean isJustOne;

	
	public static enum ImagePickerType{
		IMAGE_PICKER_LOCAL,		//选取本地图片
		IMAGE_PICKER_TAKE_PHOTO,//拍照
		IMAGE_PICKER_NON;		//默认,无选择就是没有操作
	}
	
	/**
	 * Paths in display order; index i is drawn in the slot tagged i, with tags 0-2 in row one and
	 * 3-5 in row two.
	 */
	private ArrayList<String> mSelectedImgs = new ArrayList<String>();
	
	public ImagePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}
	
	/*
	 * 表示只能选取一张图片,默认是可以选取多张
	 * */
	public void setJustOne()
	{
		isJustOne = true;
	}

	
	/*
	 * 判断是否有选取图片
	 * */
	public boolean isCanUploadImg()
	{
		return !mSelectedImgs.isEmpty();
	}
	
	/*
	 * 返回选取的图片,参数是地址
	 * */
	public ArrayList<String> getUploadImgs()
	{
		// Returns the live list, not a copy, so changes the caller makes show up in the widget on
		// the next refresh.
		return mSelectedImgs;
	}
	
	/**
	 * Empties the list without redrawing or resetting gallery flags, unlike clearGallery.
	 */
	public void clearSelectedImgs(){
		mSelectedImgs.clear();
	}
	
	/*
	 * 初始化界面
	 * */
	private  void initUI()
	{
		View aView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_imgpicker_layout,null);
		mRow1Layout = (LinearLayout)aView.findViewById(R.id.row_1);
		mRow2Layout = (LinearLayout)aView.findViewById(R.id.row_2);
		setClick();
		addView(aView);
	}
	
	/*
	 * 设置点击事件
	 * */
	private void setClick()
	{
		int aChildCount = mRow1Layout.getChildCount();
		// Each slot is a square one third of the screen width, e.g. a 1080 px wide screen gives
		// 360x360 slots.
		int aWidth = FutureApp.getInstance().getResources().getDisplayMetrics().widthPixels;
		aWidth /=3;
		// Slot 0 starts with the add icon, because with no images the first slot is the add slot.
		DelImageView aSelectView = (DelImageView) mRow1Layout.getChildAt(0);
		aSelectView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
		for (int i=0;i<aChildCount;i++)
		{
			aSelectView = (DelImageView)mRow1Layout.getChildAt(i);
			// The tag is the slot index; all three listeners parse it back to find the matching
			// position in mSelectedImgs.
			aSelectView.setTag(i);
			LinearLayout.LayoutParams aParams = (LinearLayout.LayoutParams)aSelectView.getLayoutParams();
			aParams.height = aWidth;
			aParams.width = aWidth;
			aSelectView.setDelLayoutParams(aParams);
			aSelectView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					doSelectImg(Integer.parseInt(arg0.getTag().toString()));
				}
			});
			
			aSelectView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					onViewLongClick(Integer.parseInt(arg0.getTag().toString()));
					return true;
				}
			});
			
			aSelectView.setOnDelListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					onDel(Integer.parseInt(arg0.getTag().toString()));
				}
			});
		}
		
		mRow1Layout.requestLayout();
		
		aChildCount = mRow2Layout.getChildCount();
		for (int i=0;i<aChildCount;i++)
		{
			aSelectView = (DelImageView) mRow2Layout.getChildAt(i);
			// Row-two slots take tags 3-5, continuing row one's numbering.
			aSelectView.setTag(i+3);
			LinearLayout.LayoutParams aParams = (LinearLayout.LayoutParams)aSelectView.getLayoutParams();
			aParams.height = aWidth;
			aParams.width = aWidth;
			aSelectView.setDelLayoutParams(aParams);
			aSelectView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					doSelectImg(Integer.parseInt(arg0.getTag().toString()));
				}
			});
			
			aSelectView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					onViewLongClick(Integer.parseInt(arg0.getTag().toString()));
					return true;
				}
			});
			
			aSelectView.setOnDelListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					onDel(Integer.parseInt(arg0.getTag().toString()));
				}
			});
		}
		
		mRow1Layout.requestLayout();
	}
	
	/**
	 * 删除指定位置的图片,并取消其在相册中的选中状态
	 */
	private void onDel(int aTag)
	{
		// Only filled slots can be deleted; a tag at or past the list size is ignored.
		if (aTag<mSelectedImgs.size()){
			// Clears the gallery's selected flag for the same path, so the multi-pick screen no
			// longer marks the removed image as chosen.
			if (CustomGalleryActivity.galleryList != null) {
				for (final CustomGallery gallery : CustomGalleryActivity.galleryList) {
					if (mSelectedImgs.get(aTag).equals(gallery.sdcardPath)) {
						gallery.isSeleted = false;
					}
				}
			}
			// remove(int) removes by position; later images shift one slot left, and refreshUI
			// redraws them there.
			mSelectedImgs.remove(aTag);
			refreshUI();
		}
	}
	
	/**
	 * Deselects every gallery entry, empties the selection, then redraws the slots.
	 */
	public void clearGallery() {
		if (CustomGalleryActivity.galleryList != null) {
			for (final CustomGallery gallery : CustomGalleryActivity.galleryList) {
				gallery.isSeleted = false;
			}
		}
		mSelectedImgs.clear();

		refreshUI();
	}

	/*
	 * 长按事件,将已有图片显示出删除图标
	 * */
	private void onViewLongClick(int aTag)
	{
		// A long press on an empty slot is ignored; on a filled slot it toggles edit mode. For
		// example, with 5 images, delete icons appear on all 3 row-one slots and on 2 row-two
		// slots.
		if (aTag<mSelectedImgs.size()) {
			if (isEditMode()) {
				resumeEditMode();
			} else {
				if (isCanUploadImg()) {
					int aSize = mSelectedImgs.size();
					if (aSize <= 3) {
						showRow1Del(aSize);
					} else {
						showRow1Del(3);
						showRow2Del(aSize);
					}
				}
			}
		}
	}
	
	
	/**
	 * 退出编辑模式,隐藏所有删除图标
	 */
	private void resumeEditMode()
	{
		DelImageView aSelectView ;
		// Assumes each row has at least three DelImageView children, since both loops are fixed at
		// three.
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow1Layout.getChildAt(i);
			aSelectView.reusmeDel();
		}
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow2Layout.getChildAt(i);
			aSelectView.reusmeDel();
		}
	}
	
	/**
	 * @description: 判断是否为编辑模式
	 */
	private boolean isEditMode()
	{
		DelImageView aSelectView ;
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow1Layout.getChildAt(i);
			if (aSelectView.isShowDel()) {
				return true;
			}
		}
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow2Layout.getChildAt(i);
			if (aSelectView.isShowDel()) {
				return true;
			}
		}
		return false;
	}
	
	private void showRow1Del(int aSize)
	{
		DelImageView aSelectView ;
		for (int i=0;i<aSize;i++)
		{
			aSelectView = (DelImageView) mRow1Layout.getChildAt(i);
			
			aSelectView.showDel();
		}
	}
	
	private void showRow2Del(int aSize)
	{
		DelImageView aSelectView ;
		// Row two holds the images past the third, e.g. aSize 4 shows one delete icon here.
		for (int i=0;i<aSize-3;i++)
		{
			aSelectView = (DelImageView) mRow2Layout.getChildAt(i);
			aSelectView.showDel();
		}
	}

	/*
	 * 选择图片
	 * */
	private void doSelectImg(int aTag)
	{
		// While delete icons are shown, any tap only leaves edit mode. Otherwise only the slot
		// whose tag equals the list size, the add slot, opens the picker; with two images that is
		// tag 2.
		if (isEditMode()) {
			resumeEditMode();
		}else{
			if(aTag==mSelectedImgs.size())
			{
				doSelectPhoto();
			}
		}
	}
	
	/*
	 * 响应点击添加图片,从手机本地选取图片或拍照
	 * */
	private void doSelectPhoto()
	{
		// IMAGE_PICKER_NON falls to default, so nothing opens.
		switch (mImagePickerType) {
		case IMAGE_PICKER_LOCAL:
			if(isJustOne){
				doGetPhotoFromGallery();
			}else{
				// Multi-select launches the screen for this action with request code 200, which
				// onActivityResult reads back as the "all_path" array; if activity is null,
				// nothing is launched.
				Intent intent = new Intent("fl.forum.ACTION_MULTIPLE_PICK");
				if (activity!=null){
					activity.startActivityForResult(intent, 200);//多选用
				}
			}
			break;
		case IMAGE_PICKER_TAKE_PHOTO:
			doGetTakePhoto();
			break;
		default:
			break;
		}
	}
	
	private void doGetPhotoFromGallery() {
		// chooserType and the request code must match, because onActivityResult sends only these
		// two codes to the chooser manager.
		this.chooserType = ChooserType.REQUEST_PICK_PICTURE;
		imageChooserManager = new ImageChooserManager(activity,
				ChooserType.REQUEST_PICK_PICTURE, M_STR_FILEDIR, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			filePath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doGetTakePhoto() {
		// Same flow as doGetPhotoFromGallery, but it asks the manager for a camera capture.
		this.chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
		imageChooserManager = new ImageChooserManager(activity,
				ChooserType.REQUEST_CAPTURE_PICTURE, M_STR_FILEDIR, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			filePath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the manager from the saved chooserType and filePath when a result arrives while
	 * imageChooserManager is null.
	 */
	private void reinitializeImageChooser() {
		imageChooserManager = new ImageChooserManager(activity, this.chooserType, M_STR_FILEDIR, true);
		imageChooserManager.setImageChooserListener(this);
		imageChooserManager.reinitialize(filePath);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancel, are ignored.
		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == ChooserType.REQUEST_PICK_PICTURE
					|| requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
				if (imageChooserManager == null) {
					reinitializeImageChooser();
				}
				imageChooserManager.submit(requestCode, data);
			}else if (requestCode == 200) 
			{
				// Replaces the whole list with the returned array, so the result is treated as the
				// complete selection, then redraws with the multi-image layout.
				String[] all_path = data.getStringArrayExtra("all_path");
	            mSelectedImgs.clear();
	            for (String string : all_path) {
	            	mSelectedImgs.add(string);
				}
	            refreshMultipleUI();
	            return;
			}
		}
	}
	
	/*
	 * 设置变换的view
	 * */
	public void setEditText(Activity activity,ViewGroup rootView,EditText editText)
	{
		this.mEditText = editText;
		this.activity = activity;
		// The LayoutTransition is installed only above GINGERBREAD_MR1. Its animators capture
		// mPickerHeight at this call, which is 0 until show has run.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			LayoutTransition transitioner = new LayoutTransition();
			rootView.setLayoutTransition(transitioner);
			setupAnimations(transitioner);
		}
	}
	
	
	/**
	 * 直接弹出图片选择器
	 * @param activity
	 * @param isAnimation
	 */
	public void showAndAutoSelect(Activity activity,boolean isAnimation)
	{
		// The picker is launched first, then the panel is shown.
		doSelectPhoto();
		show(activity, isAnimation);
	}
	
	
	
	/**
	 * show Image Picker
	 */
	public void show(Activity activity,boolean isAnimation)
	{
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			LayoutTransition transitioner = new LayoutTransition();
			if (isAnimation) {
				transitioner.setDuration(200);
			}else {
				transitioner.setDuration(0);
			}
		}
		// 获取键盘高度
		mPickerHeight= SmileyPickerUtility.getKeyboardHeight(activity);
		// 隐藏输入法管理器
		SmileyPickerUtility.hideSoftInput(mEditText);		
		// The panel takes the keyboard's height, filling the space the hidden keyboard leaves, and
		// soft input stays hidden while it is open.
		getLayoutParams().height=mPickerHeight;
		setVisibility(View.VISIBLE);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	}
	
	
	/**
	 * hide Image Picker
	 */
	public void hide(Activity activity)
	{
		setVisibility(View.GONE);
		// Restores adjust-resize, so the keyboard resizes the window again once the panel is gone.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	

	@SuppressLint("InlinedApi")
	private void setupAnimations(LayoutTransition transition) {
		// The target is null because LayoutTransition sets it to the child that appears or
		// disappears. Views slide in from the screen height to mPickerHeight and back out the
		// reverse way, with durations copied from the transition's defaults.
		ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY",
				SmileyPickerUtility.getScreenHeight(activity), mPickerHeight
		).setDuration(transition.getDuration(LayoutTransition.APPEARING));
		transition.setAnimator(LayoutTransition.APPEARING, animIn);

		ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "translationY",
				mPickerHeight, SmileyPickerUtility.getScreenHeight(activity) 
		).setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
		transition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
	}
	
	
	public boolean isSameClick(ImagePickerType aImagePickerType)
	{
		// Returns true when the type is unchanged and stores the new type either way; for example,
		// LOCAL followed by TAKE_PHOTO returns false and switches to TAKE_PHOTO.
		boolean isSameClick = true;
		if (mImagePickerType == aImagePickerType) {
			mImagePickerType = aImagePickerType;
		}else{
			isSameClick = false;
			mImagePickerType = aImagePickerType;
		}
		return isSameClick;
	}
	
	public void setImagePickerType(ImagePickerType aImagePickerType)
	{
		mImagePickerType = aImagePickerType;
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		// Posted to the view's message queue, so the list and the slots change on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					// 小于10MB的gif使用原图,其余使用小缩略图
					if (image.getFilePathOriginal().contains(".gif") && image.getFileSize(image.getFilePathOriginal()) < 10485760L) {
						filePath = image.getFilePathOriginal();
					}else{
						filePath = image.getFileThumbnailSmall();
					}
					// In single mode, the new path replaces any earlier one instead of being
					// appended.
					if(isJustOne){
						mSelectedImgs.clear();
						mSelectedImgs.add(filePath);
					}else{
						mSelectedImgs.add(filePath);
					}
					refreshUI();
				}
			}
		});
	}
	
	/**
	 * With an image, slot 0 shows it and slot 1 is hidden, so no add slot remains. With an empty
	 * list, slot 0 gets the add icon back and its delete icon is hidden.
	 */
	private void refreshUIIfJustOne()
	{
		if (!mSelectedImgs.isEmpty()) {
			DelImageView aSelectView = (DelImageView)mRow1Layout.getChildAt(0);
			aSelectView.setImageResource(mSelectedImgs.get(0));
			mRow1Layout.getChildAt(1).setVisibility(GONE);
		}else{
			DelImageView aAddView = (DelImageView)mRow1Layout.getChildAt(0);
			aAddView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
			aAddView.reusmeDel();
		}
	}
	
	private void resumeAddView()
	{
		DelImageView aSelectView ;
		// Clears all six slots before each redraw so images that were removed don't linger.
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow1Layout.getChildAt(i);
			aSelectView.clearImage();
		}
		for (int i=0;i<3;i++)
		{
			aSelectView = (DelImageView) mRow2Layout.getChildAt(i);
			aSelectView.clearImage();
		}
	}

	/*
	 * 刷新界面
	 * */
	private void refreshUI()
	{
		resumeAddView();
		if(isJustOne){
			refreshUIIfJustOne();
		}else{
			int aSize = mSelectedImgs.size();
			// The add icon goes in the slot right after the last image: size 2 puts it in row-one
			// slot 2, and size 4 puts it in row-two slot 1 (tag 4). At 6 no slot is left, and a
			// toast states the six-image limit instead.
			if(aSize<3)
			{
				DelImageView aAddView = (DelImageView)mRow1Layout.getChildAt(aSize);
				aAddView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
				aAddView.reusmeDel();
				for(int i =0;i<aSize;i++)
				{
					DelImageView aSelectView = (DelImageView)mRow1Layout.getChildAt(i) ;
					aSelectView.setImageResource(mSelectedImgs.get(i));
				}
			}else{
				if (aSize==6) {
					SuperToast.show("最多只能选择6张图片", mContext);
				}else{
					DelImageView aAddView = (DelImageView)mRow2Layout.getChildAt(aSize-3);
					aAddView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
					aAddView.reusmeDel();
				}
			
				
				for (int i =0;i<3;i++)
				{
					DelImageView aSelectView = (DelImageView)mRow1Layout.getChildAt(i) ;
					aSelectView.setImageResource(mSelectedImgs.get(i));
				}
				
				for(int i =0;i<aSize-3;i++)
				{
					DelImageView aSelectView = (DelImageView) mRow2Layout.getChildAt(i) ;
					aSelectView.setImageResource(mSelectedImgs.get(i+3));
				}
			}
		}
	}
	
	/**
	 * Same layout as the multi-image branch of refreshUI but ignores isJustOne; called after a
	 * multi-pick result.
	 */
	private void refreshMultipleUI(){
		resumeAddView();
		int aSize = mSelectedImgs.size();
		
		if(aSize<3)
		{
			DelImageView aAddView = (DelImageView)mRow1Layout.getChildAt(aSize) ;
			aAddView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
			aAddView.reusmeDel();
			for(int i =0;i<aSize;i++)
			{
				DelImageView aSelectView = (DelImageView)mRow1Layout.getChildAt(i) ;
				aSelectView.setImageResource(mSelectedImgs.get(i));
			}
		}else{
			
			if (aSize==6) {
				SuperToast.show("最多只能选择6张图片", mContext);
			}else{
				DelImageView aAddView = (DelImageView)mRow2Layout.getChildAt(aSize-3);
				aAddView.setImageResource(R.drawable.fl_fourm_icon_add_photo);
				aAddView.reusmeDel();
			}
			
			for (int i =0;i<3;i++)
			{
				DelImageView aSelectView = (DelImageView)mRow1Layout.getChildAt(i) ;
				aSelectView.setImageResource(mSelectedImgs.get(i));
			}
			
			for(int i =0;i<aSize-3;i++)
			{
				DelImageView aSelectView = (DelImageView) mRow2Layout.getChildAt(i) ;
				aSelectView.setImageResource(mSelectedImgs.get(i+3));
			}
		}
	}

	@Override
	public void onError(final String reason) {
		// Shows the chooser's error text as a toast on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				SuperToast.show(reason, mContext);
			}
		});
	}
	
	/**
	 * Copies the view's drawing cache onto a new bitmap of the same size and config. It first
	 * fills the rect from (0,0) to width,height with a default Paint (solid black), then draws the
	 * view on top. It relies on getDrawingCache returning a bitmap.
	 */
	public Bitmap drawBgBitmap(View view,int width, int height) {
		Paint mPaint;
		mPaint = new Paint();
		Bitmap viewBitmap = view.getDrawingCache();
		Bitmap aBitmap = Bitmap.createBitmap(viewBitmap.getWidth(),
				viewBitmap.getHeight(), viewBitmap.getConfig());
		Canvas mCanvas = new Canvas(aBitmap);

		mCanvas.drawRect(0, 0, width, height, mPaint);
		mCanvas.drawBitmap(viewBitmap, 0,0, mPaint);

		return aBitmap;
	}
	

}
