package com.rallara.flfuture.utils.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.rallara.flfuture.R;

import java.io.File;

/**
 * 头像选择：拍照或从相册选取，再用系统裁剪。结果通过 onActivityResult 返回：
 * 10001 拍照完成（照片在 getCameraFile()），10002 相册选取（data.getData()），
 * 10003 裁剪完成（extras 中的 "data" 为 Bitmap）
 */
public class ImageSelectTools {

	public static final int REQUEST_CAMERA = 10001;
	public static final int REQUEST_ALBUM = 10002;
	public static final int REQUEST_CROP = 10003;

	private File mCameraFile;

	public ImageSelectTools(Activity activity) {
		mCameraFile = new File(activity.getExternalCacheDir(), "head_camera.jpg");
	}

	public File getCameraFile() {
		return mCameraFile;
	}

	public void showImageSelectDialog(final Activity activity) {
		String[] strings = new String[]{activity.getString(R.string.camear_shoot), activity.getString(R.string.phone_photo_album)};
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle(R.string.choose_photo);
		mBuilder.setItems(strings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						takePhoto(activity);
						break;
					case 1:
						pickFromAlbum(activity);
						break;
				}
			}
		});
		mBuilder.show();
	}

	private void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void pickFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * Square crop of the image at uri, returned as a 200x200 bitmap in the result's "data" extra.
	 */
	public void doCropPictures(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
