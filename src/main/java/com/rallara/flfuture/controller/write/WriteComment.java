/*
 * Shows a bottom-anchored input dialog for writing either a thread reply or a reply to a comment,
 * with smiley and image pickers, and posts the text to the server. The constructor inflates the
 * layout and wires the pickers to the text field. showPopMenu opens a dialog that is created once
 * and reused, and onClick routes taps to picker toggling or to doSend. doSend picks doSendComment
 * or doSendReview by the COMMENT_TYPE, and the shared response handler reports to
 * OnWriteCommentListener with the stored position. Callers set the id fields before sending and
 * forward onActivityResult from the host Activity.
 */
package com.rallara.flfuture.controller.write;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.write.ImagePicker.ImagePicker;
import com.rallara.flfuture.controller.write.SmileyPicker.SmileyPicker;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestParams;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.widget.ProgressHudView.ProgressHUD;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.ReplaySuccessBuilder;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.SurpriseDataResponse;
import com.rallara.flfuture.model.smile.SmileyPickerUtility;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.standard.kit.apk.AppUtil;

import java.io.File;

import org.apache.http.Header;

public class WriteComment implements
		android.view.View.OnClickListener {
	EditText mEditText;
	SmileyPicker mSmileyPicker;
	ImagePicker mImagePicker;
	/**
	 * The id fields are sent as they stand; doSendComment uses fid and tid, and doSendReview uses
	 * pid, fid, replyid, replyType and contentid.
	 */
	public String fid = "";// 论坛id
	public String tid = "";// 帖子id
	public String pid = "";// 回帖id
	public String replyid = "";
	public String replyType = "";
	public String contentid = "";
	/**
	 * Passed back unchanged to onWriteSuccess so the caller can tell which list item was replied
	 * to.
	 */
	int position;
	ImageView mSmileBtn;
	ImageView mPhotoBtn;
	LinearLayout mRootView;
	private Dialog mDialog;
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	OnWriteCommentListener mOnWriteCommentListener;

	protected LayoutInflater mInflater;
	protected Activity mContext;
	protected View mPopView;
	ProgressHUD mProgressHUD;

	/**
	 * Defaults to MAIN_THREAD; only the four-argument constructor changes it.
	 */
	COMMENT_TYPE mCOMMENT_TYPE = COMMENT_TYPE.COMMENT_TYPE_MAIN_THREAD;

	RelativeLayout mContainer;

	/**
	 * Created on first use and then reused; doSend shows it, and the exception path, onSuccess and
	 * onFailure each dismiss it.
	 */
	private ProgressHUD getProgressHUD() {
		if (mProgressHUD == null) {
			mProgressHUD = ProgressHUD.show(mContext, "提交中...", false, null);
		}
		return mProgressHUD;
	}

	public interface OnWriteCommentListener {
		/**
		 * Called only when the parsed response reports success, with the position given to the
		 * constructor.
		 */
		public void onWriteSuccess(int position);
	}

	public void setInputHint(String aHint) {
		mEditText.setHint(aHint);
	}

	/**
	 * Drops the inflated view, inflater and dialog, while the text field and pickers stay
	 * referenced.
	 */
	public void clear() {
		mPopView = null;
		mInflater = null;
		mDialog = null;
	}

	/**
	 * MAIN_THREAD sends through doSendComment; REVIEW sends through doSendReview and hides the
	 * photo button.
	 */
	public static enum COMMENT_TYPE {
		COMMENT_TYPE_MAIN_THREAD, COMMENT_TYPE_REVIEW;
	}

	/**
	 * Leaves the type at MAIN_THREAD, so the photo button stays visible.
	 */
	public WriteComment(Activity aContext, int aposition,
			OnWriteCommentListener aOnWriteCommentListener) {
		mContext = aContext;
		mInflater = LayoutInflater.from(mContext);
		setUpView();
		position = aposition;
		mOnWriteCommentListener = aOnWriteCommentListener;
	}

	public WriteComment(Activity aContext, int aposition,
			OnWriteCommentListener aOnWriteCommentListener,
			COMMENT_TYPE aCOMMENT_TYPE) {
		// The type is assigned before setUpView because setUpView reads it to decide whether to
		// hide the photo button.
		mCOMMENT_TYPE = aCOMMENT_TYPE;
		mContext = aContext;
		mInflater = LayoutInflater.from(mContext);
		setUpView();
		position = aposition;
		mOnWriteCommentListener = aOnWriteCommentListener;
	}

	private void setUpView() {
		mPopView = mInflater.inflate(R.layout.fl_forum_write_comment_layout,
				null);
		mSmileyPicker = (SmileyPicker) mPopView.findViewById(
				R.id.smiley_picker);
		mRootView = (LinearLayout) mPopView.findViewById(
				R.id.root_layout);
		mEditText = (EditText) mPopView.findViewById(R.id.status_new_content);
		mSmileBtn = (ImageView) mPopView.findViewById(R.id.smile);
		mPhotoBtn = (ImageView) mPopView.findViewById(R.id.photo);

		mImagePicker = (ImagePicker) mPopView.findViewById(
				R.id.img_picker);
		// 评论回复不显示加图按钮
		if(mCOMMENT_TYPE == COMMENT_TYPE.COMMENT_TYPE_REVIEW)
			mPhotoBtn.setVisibility(View.GONE);
		mContainer = (RelativeLayout) mPopView.findViewById(
				R.id.container);
		mSmileBtn.setOnClickListener(this);
		mEditText.setOnClickListener(this);
		mPhotoBtn.setOnClickListener(this);
		mSmileyPicker.setEditText(mContext, mRootView, mEditText);
		mImagePicker.setEditText(mContext, mRootView, mEditText);
		// doSendComment only uploads the first entry of getUploadImgs.
		mImagePicker.setJustOne();

		Button aSendBtn = (Button) mPopView.findViewById(R.id.send_btn);
		aSendBtn.setOnClickListener(this);
	}

	/**
	 * aParentView is only checked for null. On the first call the dialog is built from mPopView at
	 * full app width and anchored to the bottom, and later calls reuse it.
	 */
	public void showPopMenu(final View aParentView) {
		if (aParentView == null) {
			return;
		}
		if (mEditText == null) {
			return;
		}
		if (!mEditText.hasFocus()) {
			mEditText.requestFocus();
		}
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.inputDialog);
			mDialog.setContentView(mPopView, new ViewGroup.LayoutParams(
					AppUtil.getWidth(mContext),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mDialog.getWindow().setGravity(Gravity.BOTTOM);
			mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface arg0) {
					InputMethodManager mInputMgr = (InputMethodManager) FutureApp
							.getInstance().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// Raises the soft keyboard once the dialog is visible, since focus alone does
					// not open it.
					mInputMgr.showSoftInput(mEditText, 0);
				}
			});
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// The pickers are hidden with false so that closing the dialog does not raise
					// the keyboard again before it is hidden just below.
					hideImagePicker(false);
					hideSmileyPicker(false);
					InputMethodManager mInputMgr = (InputMethodManager) FutureApp
							.getInstance().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					mInputMgr.hideSoftInputFromWindow(
							mEditText.getWindowToken(), 0);
				}
			});
		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}

	/**
	 * Returns false before the first showPopMenu, when no dialog exists yet.
	 */
	public boolean isPopShowing() {
		if (mDialog != null) {
			return mDialog.isShowing();
		}
		return false;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the text field closes whichever picker is open and brings the keyboard back,
		// checking the image picker first.
		case R.id.status_new_content:
			if (mImagePicker.isShown()) {
				hideImagePicker(true);
			} else {
				hideSmileyPicker(true);
			}
			break;
		case R.id.send_btn:
			// Dismissing first runs the dismiss listener, which closes the pickers and keyboard;
			// the text is still in the field when doSend reads it.
			dismiss();
			doSend();
			break;
		case R.id.smile:
			// Logs an analytics event carrying fid and tid before toggling the smiley picker.
			TalkingDataConstants.setTalkingData(mContext, "回复", "帖子列表加图片:fid"
					+ fid + ":tid" + tid);
			dealSmile();
			break;
		case R.id.photo:
			TalkingDataConstants.setTalkingData(mContext, "回复", "帖子列表加表情:fid"
					+ fid + ":tid" + tid);
			// Tapping the photo button again closes an open image picker; otherwise it asks for
			// camera or album.
			if (mImagePicker.isShown()) {
				hideImagePicker(true);
			} else {
				showPhotoSelect();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends authorid, content, fid, tid and, when the picker allows an upload, one image file. The
	 * picker selection and gallery are cleared before the post is queued, so they are reset even
	 * if the request later fails.
	 */
	private void doSendComment() throws Exception {
		RequestParams aRequestParams = new RequestParams();
		aRequestParams.put("authorid", UserData.getForumUuid(mContext));
		aRequestParams.put("content", mEditText.getText().toString());
		aRequestParams.put("fid", fid);
		aRequestParams.put("tid", tid);
		if(mImagePicker.isCanUploadImg()){
			File aFile = new File(mImagePicker.getUploadImgs().get(0));
			aRequestParams.put("images", aFile);
		}
		if(mImagePicker!=null){
			mImagePicker.clearSelectedImgs();
			mImagePicker.clearGallery();
		}
		mAsyncHttpClient.post(mContext,
				UrlHandler.getUrlReplyThread(),
				NetHelper.getRequestHeaders(), aRequestParams, null,
				getResponseHandler());
	}

	/**
	 * Rebuilds the text, replacing each ImageSpan whose source contains "[" with the characters
	 * its bracketed hex encodes. Spans without "[" keep their underlying text. Start and end are
	 * read for each span at that point, so earlier replacements that change lengths do not shift
	 * later ones.
	 */
	public static String convertToMsg(CharSequence cs, Context mContext) {
		SpannableStringBuilder ss = new SpannableStringBuilder(cs);
		ImageSpan[] sps = ss.getSpans(0, cs.length(), ImageSpan.class);
		for (int i = 0; i < sps.length; i++) {
			ImageSpan aImageSpan = sps[i];
			String key = aImageSpan.getSource();
			int start = ss.getSpanStart(aImageSpan);
			int end = ss.getSpanEnd(aImageSpan);
			if (key.contains("[")) {
				ss.replace(start, end, convertUnicode(key));
			}
		}
		// Strips every remaining span so that only plain characters are returned.
		ss.clearSpans();
		return ss.toString();
	}

	/**
	 * Drops the first and last characters and parses the rest as hex. For example, "[1f604]" gives
	 * "1f604", which has fewer than six characters, so 0x1F604 becomes one code point of two
	 * chars. "[0023_20e3]" gives "0023_20e3", which has six or more, so it is split into 0x23 and
	 * 0x20E3 and joined into two chars.
	 */
	private static String convertUnicode(String emo) {
		String hex = emo.substring(1, emo.length() - 1);
		if (hex.length() >= 6) {
			String[] hexParts = hex.split("_");
			char[] first;
			char[] second;
			first = Character.toChars(Integer.parseInt(hexParts[0], 16));
			second = Character.toChars(Integer.parseInt(hexParts[1], 16));
			char[] joined = new char[first.length + second.length];
			for (int i = 0; i < first.length; i++) {
				joined[i] = first[i];
			}
			for (int i = first.length; i < joined.length; i++) {
				joined[i] = second[i - first.length];

			}
			return new String(joined);
		}
		return new String(Character.toChars(Integer.parseInt(hex, 16)));
	}

	/**
	 * Uses the keys uid and comment instead of authorid and content, sends no image and leaves the
	 * image picker untouched.
	 */
	private void doSendReview() {
		RequestParams aRequestParams = new RequestParams();
		aRequestParams.put("uid", UserData.getForumUuid(mContext));
		aRequestParams.put("comment", mEditText.getText().toString());
		aRequestParams.put("pid", pid);
		aRequestParams.put("fid", fid);
		aRequestParams.put("replyid", replyid);

		aRequestParams.put("replyType", replyType);
		aRequestParams.put("contentid", contentid);
		mAsyncHttpClient.post(mContext,
				UrlHandler.getUrlReview(), NetHelper.getRequestHeaders(),
				aRequestParams, null, getResponseHandler());
	}

	/**
	 * Whitespace-only text passes the empty check. Any exception from building the request, such
	 * as an image file that can't be opened, closes the HUD and ends in the "回复异常" toast.
	 */
	private void doSend() {
		try {
			if (TextUtils.isEmpty(mEditText.getText().toString())) {
				SuperToast.show("内容不能为空..", mContext);
			} else {
				// The HUD is shown before the request is queued and is closed later by the
				// response handler.
				getProgressHUD().show();
				if (mCOMMENT_TYPE == COMMENT_TYPE.COMMENT_TYPE_MAIN_THREAD) {
					doSendComment();
				} else {
					doSendReview();
				}
				// The field is cleared and the pickers are hidden as soon as the request is
				// queued, before any response arrives.
				mEditText.setText("");
				hideImagePicker(true);
				hideSmileyPicker(true);
			}
		} catch (Exception e) {
			getProgressHUD().dismiss();
			SuperToast.show("回复异常", mContext);
		}
	}

	/**
	 * Returns a new handler on each call. The body is decoded as UTF-8 JSON into
	 * SurpriseDataResponse, and its tips are shown as a toast on both success and failure results.
	 */
	public ResponseHandlerInterface getResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					// Dismissed first so the HUD closes even if decoding or parsing throws; such
					// exceptions are only printed.
					WriteComment.this.getProgressHUD().dismiss();
					String result = new String(response, "utf-8");

					SurpriseDataResponse aBaseBean = (new Gson()).fromJson(result,
							SurpriseDataResponse.class);

					if (aBaseBean == null) {
						SuperToast.show("回帖异常", WriteComment.this.mContext);
					} else {
						if (aBaseBean.isSuccess()) {
							SuperToast.show(aBaseBean.getTips(), WriteComment.this.mContext);
							if(mOnWriteCommentListener!=null){
								mOnWriteCommentListener.onWriteSuccess(position);
							}
							// A non-null surprise payload opens an extra dialog after the listener
							// has been notified.
							if (aBaseBean.surprise != null) {
								ReplaySuccessBuilder aReplaySuccessBuilder = new ReplaySuccessBuilder(
										WriteComment.this.mContext);
								aReplaySuccessBuilder
										.loadData(aBaseBean.surprise);
								aReplaySuccessBuilder.show();
							}
							// Does nothing if the dialog is already closed, as it is after the
							// send button.
							WriteComment.this.dismiss();
						}  else{
							SuperToast.show(aBaseBean.getTips(), WriteComment.this.mContext);
						}
					}
				} catch (Exception ea) {
					ea.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// The error body is logged only when present, and the toast always includes the
				// HTTP status code.
				if (errorResponse != null)
					Log.e("onFailure", new String(errorResponse));
				WriteComment.this.getProgressHUD().dismiss();
				SuperToast.show("回帖异常 code =" + statusCode, WriteComment.this.mContext);
			}
		};
	}

	private void showPhotoSelect() {
		String[] strings = new String[] {
				mContext.getString(R.string.camear_shoot),
				mContext.getString(R.string.phone_photo_album) };
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
		mBuilder.setTitle(R.string.choose_photo);
		mBuilder.setItems(strings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The indices follow the order of the strings array: 0 is the camera, 1 is the
				// album.
				switch (which) {
				case 0:
					dealImagePicker(ImagePicker.ImagePickerType.IMAGE_PICKER_TAKE_PHOTO);
					break;
				case 1:
					dealImagePicker(ImagePicker.ImagePickerType.IMAGE_PICKER_LOCAL);
					break;

				default:
					break;
				}
			}
		});
		mBuilder.show();
	}

	private void dealImagePicker(
			ImagePicker.ImagePickerType aImagePickerType) {
		// The smiley picker is closed without the keyboard so that only the image picker occupies
		// the space.
		if (mSmileyPicker.isShown()) {
			hideSmileyPicker(false);
		}
		mImagePicker.setImagePickerType(aImagePickerType);
		mImagePicker.showAndAutoSelect(mContext, true);
		lockContainerHeight(SmileyPickerUtility
				.getAppContentHeight(mContext));
	}

	private void dealSmile() {
		// Toggles the smiley picker; when opening it, the image picker is closed first and the
		// current keyboard state is passed on.
		if (mSmileyPicker.isShown()) {
			hideSmileyPicker(true);
		} else {
			if (mImagePicker.isShown()) {
				hideImagePicker(false);
			}
			showSmileyPicker(SmileyPickerUtility
					.isKeyBoardShow(mContext));
		}
	}

	// Currently does nothing.
	private void lockContainerHeight(int aHeight) {
	}

	private void showSmileyPicker(boolean isKeyboardShowing) {
		mSmileyPicker.show(mContext, isKeyboardShowing);

		lockContainerHeight(SmileyPickerUtility
				.getAppContentHeight(mContext));

	}

	/**
	 * hide is called in every branch, so it also runs when the picker is already hidden. The
	 * keyboard is raised only when showKeyboard is true; in the shown case the container's layout
	 * params get the picker's top as height and zero weight first.
	 */
	public void hideImagePicker(boolean showKeyboard) {
		if (mImagePicker.isShown()) {
			if (showKeyboard) {
				LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mContainer
						.getLayoutParams();
				localLayoutParams.height = mImagePicker.getTop();
				localLayoutParams.weight = 0.0F;
				SmileyPickerUtility.showKeyBoard(mEditText);

				mImagePicker.hide(mContext);
			} else {
				mImagePicker.hide(mContext);
			}

		} else {
			if (showKeyboard) {
				SmileyPickerUtility.showKeyBoard(mEditText);
			}
			mImagePicker.hide(mContext);
		}
	}

	/**
	 * hide is always called; with showKeyboard true, an open picker is hidden before the keyboard
	 * is raised, while a closed one has the keyboard raised first.
	 */
	public void hideSmileyPicker(boolean showKeyboard) {
		if (mSmileyPicker.isShown()) {
			if (showKeyboard) {
				mSmileyPicker.hide(mContext);
				SmileyPickerUtility.showKeyBoard(mEditText);
			} else {
				mSmileyPicker.hide(mContext);
			}
		} else {
			if (showKeyboard) {
				SmileyPickerUtility.showKeyBoard(mEditText);
			}
			mSmileyPicker.hide(mContext);
		}
	}

	/**
	 * The host Activity must forward its results here so the image picker receives camera and
	 * album results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mImagePicker.onActivityResult(requestCode, resultCode, data);
	}
}
