/*
 * Screen for writing a new forum thread: on create it fetches the board's thread categories, and
 * it lets the user add smileys or images before posting. A send starts from the action-bar button
 * in onClick and goes to sendPost. That either uploads the picked images through FilesUploadTask
 * and continues in onUploadSuccess, or goes straight to sendNewThread. The request itself runs
 * through inherited hooks that this class overrides: execute builds the form, getResponseHandler
 * wraps the replies and onNetSuccess handles the result. The isSendingPost flag guards against
 * double posts, and mTypes, mTempTypes and mCurrentTypeId hold the category list, the popup list
 * and the current choice. Pressing back asks for confirmation whenever a title, body or picked
 * image would be lost.
 */
package com.rallara.flfuture.controller.write;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.write.ImagePicker.ImagePicker;
import com.rallara.flfuture.controller.write.SmileyPicker.SmileyPicker;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.RequestParams;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.imagepick.CustomGalleryActivity;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.SurpriseDataResponse;
import com.rallara.flfuture.model.json.ForumType;
import com.rallara.flfuture.model.json.ForumTypeId;
import com.rallara.flfuture.model.smile.SmileyPickerUtility;
import com.rallara.flfuture.model.task.FilesUploadTask;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.InjectView;

/**
 * 发帖主页面
 */
public class WriteThreadAct extends BaseActionBarAct implements View.OnClickListener, FilesUploadTask.UploadProgress, MyActionProvider.ActionProviderOnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * 发帖文字区域
     */
    @InjectView(R.id.status_new_content)
    EditText mEditText;
    /**
     * 标题edit
     */
    @InjectView(R.id.status_new_title)
    EditText status_new_title;
    /**
     * 添加表情的button
     */
    @InjectView(R.id.smile)
    ImageView mSmileBtn;
    /**
     * 添加图片的button
     */
    @InjectView(R.id.photo)
    ImageView mPhotoBtn;
    /**
     * 使用摄像机的button
     */
    @InjectView(R.id.carmer)
    ImageView mCarmerBtn;
    /**
     * 表情处理
     */
    @InjectView(R.id.smiley_picker)
    SmileyPicker mSmileyPicker;
    /**
     * 图片处理
     */
    @InjectView(R.id.img_picker)
    ImagePicker mImagePicker;
    /**
     * 当前的容器
     */
    @InjectView(R.id.container)
    RelativeLayout mContainer;
    /**
     * 板块fid
     */
    private String mFid;

    /**
     * 标识sending的值
     */
    private boolean isSendingPost = false;
    /**
     * 弹出window
     */
    private WriteThreadTypePopupWindow mPopupWindow;
    /**
     * 页面的根布局
     */
    @InjectView(R.id.root_layout)
    LinearLayout mRootView;
    /**
     * 选择发帖的帖子类型
     */
    @InjectView(R.id.thread_type_lay)
    RelativeLayout threadTypeLayout;
    /**
     * 显示选中发帖的帖子类型
     */
    @InjectView(R.id.selected_thread_type)
    TextView threadTypeText;
    /**
     * 板块所有帖子分类（包含无帖子分类）
     */
    ArrayList<ForumTypeId> mTypes = new ArrayList<ForumTypeId>();
    /**
     * 最终显示在弹出列表中的帖子分类
     */
    ArrayList<ForumTypeId> mTempTypes = new ArrayList<ForumTypeId>();
    /**
     * 当前选中的帖子分类
     */
    private ForumTypeId mCurrentTypeId;
    /**
     * 附加的图片地址
     */
    private String mAttachImgs;

    /**
     * 获得数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_forum_write_layout);
        // The board id comes from the "fid" intent extra and is used both in the category URL and
        // in the post form; it is null if the extra is absent.
        mFid = getIntent().getStringExtra("fid");// fid
        // initUI runs after setContentView so the injected views exist, and before initData so the
        // category row can be updated when the reply arrives.
        initUI();
        initData();
    }

    /**
     * UI 初始化
     */
    private void initUI() {
        // Both pickers are bound to the body field, not to the title field, and share the same
        // root layout.
        mSmileyPicker.setEditText(this, mRootView, mEditText);
        mImagePicker.setEditText(this, mRootView, mEditText);

        mCarmerBtn.setOnClickListener(this);
        mPhotoBtn.setOnClickListener(this);
        mSmileBtn.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        // Tapping the category row opens the category popup through onClick.
        threadTypeLayout.setOnClickListener(this);

        // The camera button is hidden, but taking a photo is still reachable as the first entry of
        // the dialog opened by the photo button.
        mCarmerBtn.setVisibility(View.GONE);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // 请求板块帖子类型
        requestThreadType();
    }

    /**
     * 请求板块帖子类型
     */
    private void requestThreadType() {
        String url = UrlHandler.getThreadTypeListURL(mFid);
        // The reply is handled by the handler below; no query parameters are sent beyond what the
        // URL already holds.
        asyncHttpClient.get(this, url,
                NetHelper.getRequestHeaders(), null,
                getRequestThreadTypeResponseHandler());
    }

    /**
     * 帖子类型请求的回调
     */
    public ResponseHandlerInterface getRequestThreadTypeResponseHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                try {
                    // The body is decoded as UTF-8 JSON. Any parse error is caught and only
                    // logged, and loadForumType is then not called, so the category row keeps its
                    // layout visibility.
                    ForumType aForumType = new Gson().fromJson(new String(response, "utf-8"), ForumType.class);
                    if (aForumType != null && aForumType.isSuccess()) {
                        // Replaces the whole list with the server's categories before the local
                        // "no category" entry is appended.
                        mTypes = aForumType.getResult().getTypeid();
                        loadForumType();
                    }
                } catch (Exception ea) {
                    ea.printStackTrace();
                }

            }

            // A failed category request is ignored in the same way, and posting still works
            // without a type id.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
            }

            @Override
            public void onStart() {

            }

        };
    }

    /**
     * 显示初始帖子类型
     */
    private void loadForumType() {
        if (!mTypes.isEmpty()) {
            // A "no category" entry with an empty type id is appended last and selected by
            // default.
            ForumTypeId notype = new ForumTypeId();
            notype.setName(getString(R.string.thread_type_no_typeheader));
            notype.setTypeid("");
            //默认为无分类
            mTypes.add(notype);
            mCurrentTypeId = notype;
            //初始化时应该是 list - 1
            mTempTypes.addAll(mTypes);
            // The last element is the entry just appended, so the popup starts with only the real
            // categories. For example, server [A, B] gives mTypes [A, B, none] and mTempTypes [A,
            // B].
            mTempTypes.remove(mTempTypes.size() - 1);
            threadTypeLayout.setVisibility(View.VISIBLE);
            // The label is built with the same format string that execute later compares against
            // to decide whether to send an empty type id.
            threadTypeText.setText(String.format(getString(R.string.thread_type_send_post), getString(R.string.thread_type_no_typeheader)));
        } else {
            // Boards with no categories hide the row, and execute then leaves typeid out of the
            // form.
            threadTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the body field each time the screen resumes.
        if (mEditText != null) {
            mEditText.requestFocus();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        /*-设置是否支持菜单按钮的响应-*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*-设置ActionBar的标题-*/
        getSupportActionBar().setTitle(R.string.str_send_thread_menu_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 发送出去
     */
    private void sendPost() {
        // Only the body is checked, so a title alone cannot be sent. TextUtils.isEmpty is true
        // only for zero length, so a body of spaces passes.
        if (!isCanSend()) {
            SuperToast.show("帖子内容不能为空", this);
            return;
        }
        if (isSendingPost) {
            return;
        }
        // Each analytics event is logged twice: once tagged with the board id and once without it,
        // as a board-wide total.
        TalkingDataConstants.setTalkingData(this, "发帖", "发帖:fid" + mFid);
        TalkingDataConstants.setTalkingData(this, "发帖", "发帖:fid");
        // The progress HUD is shown before either path; onUploadFailure dismisses it when an image
        // upload fails.
        showProgressHUD(this, getString(R.string.str_sending_thread_text), true);
        // With images picked, the post waits for the upload; onUploadSuccess then passes the
        // upload result to sendNewThread as the attachments value. Without images, null is passed
        // and execute omits attachments.
        if (mImagePicker.isCanUploadImg()) {
            TalkingDataConstants.setTalkingData(this, "发帖", "图片上传数量:fid" + mFid + ":num" + mImagePicker.getUploadImgs().size());
            TalkingDataConstants.setTalkingData(this, "发帖", "图片上传数量:fid:num");
            FilesUploadTask aFilesUploadTask = new FilesUploadTask(mImagePicker.getUploadImgs());
            aFilesUploadTask.setUploadListener(this);
            aFilesUploadTask.upload();
        } else {
            sendNewThread(null);
        }
    }

    /**
     * 真正发送贴子的地方
     */
    private void sendNewThread(String aUploadStr) {
        if (isSendingPost) {
            return;
        }
        // The attachments are stored in a field because execute reads them later rather than
        // taking them as an argument.
        mAttachImgs = aUploadStr;
        // The flag is raised before the request starts. It is lowered by the failure handler in
        // getResponseHandler or 5 seconds after a reply reaches onNetSuccess.
        isSendingPost = true;
        // onNetSuccess reacts only when the response is an instance of this class.
        onNetRequest(SurpriseDataResponse.class);
    }

    @Override
    public boolean isRequestBodyAllowed() {
        return true;
    }

    /**
     * The base handler, except that a failed post also clears the sending flag, so the thread can be
     * sent again.
     */
    @Override
    public ResponseHandlerInterface getResponseHandler() {
        // The cast assumes the inherited handler is an AsyncHttpResponseHandler; otherwise a
        // ClassCastException is thrown here.
        final AsyncHttpResponseHandler handler = (AsyncHttpResponseHandler) super.getResponseHandler();
        return new AsyncHttpResponseHandler() {
            // Only success and failure are forwarded, so any start, progress or finish logic in
            // the inner handler does not run.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The flag is cleared before delegating, so the user can tap send again as soon as
                // the error is reported.
                isSendingPost = false;
                handler.onFailure(statusCode, headers, errorResponse, e);
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.menu_right, menu);
        // Get the item which holds your custom action provider.
        MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
        // Get your custom action provider.
        MyActionProvider actionProvider = (MyActionProvider) cartMenuItem.getActionProvider();
        // Attach a click listener, which will receive click events for the button in your action provider.
        actionProvider.setActionProviderOnClickListener(this);
        return true;
    }

    @Override
    public View initLayoutView() {
        // Inflate your action provider with a custom layout.
        View view = View.inflate(this, R.layout.fl_forum_actionbar_right_layout, null);
        // Clicks on this action-bar image reach onClick under fl_forum_actionbar_right, which
        // starts sendPost.
        ImageView mImageView = (ImageView) view.findViewById(R.id.fl_forum_actionbar_right);
        mImageView.setBackgroundResource(R.drawable.action_bar_forum_fatie_img_bg);
        mImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public HttpEntity getRequestEntity() {
        // No prebuilt entity is supplied; the post body is assembled as RequestParams inside
        // execute.
        return null;
    }

    @Override
    public String getDefaultURL() {
        return UrlHandler.getUrlNewThread();
    }

    @Override
    public int getActionBarTitle() {
        // The title is set directly in initActionBar instead.
        return 0;
    }

    @Override
    public void onNetSuccess(int statusCode, Object response) {
        super.onNetSuccess(statusCode, response);
        if (response instanceof SurpriseDataResponse) {
            // The flag is held for 5 seconds after any reply, including a rejected one, so taps in
            // that window are ignored. The delay runs on the inherited mHandler.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 为控制在用户频繁操作时禁无效操作而加入
                    isSendingPost = false;
                }
            }, 5000);

            SurpriseDataResponse aBaseBean = (SurpriseDataResponse) response;
            if (aBaseBean.isSuccess()) {
                TalkingDataConstants.setTalkingData(this, "发帖", "发帖成功:fid" + mFid);
                TalkingDataConstants.setTalkingData(this, "发帖", "发帖成功:fid");
                SuperToast.show(aBaseBean.getTips(), this);
                // A reply carrying a surprise payload finishes with result code 203 and the
                // payload under "data"; any other success finishes with 200.
                if (aBaseBean.surprise != null) {
                    Intent aIntent = new Intent();
                    aIntent.putExtra("data", aBaseBean.surprise);
                    setResult(203, aIntent);
                } else {
                    setResult(200);
                }
                finish();
            } else {
                // A server-side rejection only shows the tips. The screen stays open, and sending
                // is allowed again once the 5-second delay clears the flag.
                SuperToast.show(aBaseBean.getTips(), this);
            }
        }
    }

    /**
     * 获得帖子内容
     *
     * @return
     */
    private String getContent() {
        return "" + mEditText.getText().toString();
    }

    /**
     * 是否可以发送
     *
     * @return
     */
    private boolean isCanSend() {
        return !TextUtils.isEmpty(mEditText.getText());
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL,
                                 Header[] headers, HttpEntity entity,
                                 ResponseHandlerInterface responseHandler) {
        try {
            RequestParams params = new RequestParams();
            // Besides the text fields, the form carries the author id from UserData and, at the
            // end, the board id.
            params.put("authorid", UserData.getForumUuid(this));
            // The subject falls back to the start of the body when no title is typed; see
            // getSubject.
            params.put("subject", getSubject());
            params.put("content", getContent());
            // A type id is sent only when the board has categories. If the label still shows the
            // "no category" text, an empty id is sent; otherwise the id of the category chosen in
            // onItemClick is sent.
            if (!mTypes.isEmpty()) {
                if(threadTypeText.getText().equals(String.format(getString(R.string.thread_type_send_post), getString(R.string.thread_type_no_typeheader)))){
                    params.put("typeid", "");
                } else {
                    params.put("typeid", mCurrentTypeId.getTypeid());
                }
            }
            params.put("fid", mFid);
            if (mAttachImgs != null) {
                // attachments is sent only when an image upload produced a result string.
                params.put("attachments", mAttachImgs);
            }
            client.post(this, URL, headers, params, null, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned whether or not the post was started; the handle from client.post is not
        // kept.
        return null;
    }

    /**
     * 获得发帖标题区域
     *
     * @return
     */
    private String getSubject() {
        String subject;
        // An empty title makes the subject the first 40 characters of the body. A 100-character
        // body gives characters 0 to 39, and a 12-character body is used whole.
        if (TextUtils.isEmpty(status_new_title.getText().toString())) {
            subject = mEditText.getText().toString();
            if (subject.length() > 40) {
                subject = subject.substring(0, 40);
            }
        } else {
            subject = status_new_title.getText().toString();
        }
        return subject;
    }

    /**
     * select image type
     */
    private void showPhotoSelect() {
        // The order of these labels must match the switch below: index 0 takes a photo and index 1
        // opens the local album.
        String[] strings = new String[]{getString(R.string.camear_shoot), getString(R.string.phone_photo_album)};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.choose_photo);
        mBuilder.setItems(strings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dealImagePicker(ImagePicker.ImagePickerType.IMAGE_PICKER_TAKE_PHOTO);
                        break;
                    case 1:
                        dealImagePicker(ImagePicker.ImagePickerType.IMAGE_PICKER_LOCAL);
                        break;
                }
            }
        });
        mBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sending is reached only through the action-bar image set up in initLayoutView.
            case R.id.fl_forum_actionbar_right:
                sendPost();
                break;
            // fl_forum_account_show shares the category popup case with the category row.
            case R.id.fl_forum_account_show:
            case R.id.thread_type_lay:
                showThreadTypePopupWindow();
                break;
            case R.id.status_new_content:
                // Tapping the body closes both panels so the keyboard can take their place.
                mImagePicker.hide(this);
                mSmileyPicker.hide(this);
                break;
            case R.id.smile:
                TalkingDataConstants.setTalkingData(this, "发帖", "表情:fid" + mFid);
                TalkingDataConstants.setTalkingData(this, "发帖", "表情:fid");
                // dealSmile toggles the smiley panel rather than only opening it.
                dealSmile();
                break;
            case R.id.photo:
                showPhotoSelect();
                break;
            case R.id.carmer:
                TalkingDataConstants.setTalkingData(this, "发帖", "相机:fid" + mFid);
                TalkingDataConstants.setTalkingData(this, "发帖", "相机:fid");
                dealImagePicker(ImagePicker.ImagePickerType.IMAGE_PICKER_TAKE_PHOTO);
                break;
            default:
                break;
        }
    }

    /**
     * 显示帖子类型选择弹窗
     */
    private void showThreadTypePopupWindow() {
        // The first click only constructs the popup with mTempTypes and this activity as the
        // item-click and dismiss listener; later clicks call showPopupWindow on the same instance.
        if (mPopupWindow == null) {
            mPopupWindow = new WriteThreadTypePopupWindow(this, threadTypeLayout, mTempTypes, this, this);
        } else {
            mPopupWindow.showPopupWindow();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the image picker whatever the request code, and super is
        // not called.
        mImagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * deal image picker
     */
    private void dealImagePicker(ImagePicker.ImagePickerType aImagePickerType) {
        // The smiley panel is closed without bringing up the keyboard, so only the image panel is
        // shown.
        if (mSmileyPicker.isShown())
            hideSmileyPicker(false);
        mImagePicker.setImagePickerType(aImagePickerType);
        mImagePicker.showAndAutoSelect(this, true);
        // The container is pinned to the app content height with weight 0 while the picker is up;
        // hiding a picker restores weight 1.
        this.lockContainerHeight(SmileyPickerUtility
                .getAppContentHeight(this));
    }

    /**
     * deal smile picker
     */
    private void dealSmile() {
        // If the smiley panel is already open, it is closed and the keyboard is shown. Otherwise
        // any image panel is closed first, and the smiley panel animates in only when the keyboard
        // is currently showing.
        if (mSmileyPicker.isShown()) {
            hideSmileyPicker(true);
        } else {
            if (mImagePicker.isShown())
                hideImagePicker(false);
            showSmileyPicker(SmileyPickerUtility.isKeyBoardShow(this));
        }
    }

    /**
     * The container is fixed to a pixel height by setting weight 0, so its weight no longer
     * decides its size.
     */
    private void lockContainerHeight(int height) {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        localLayoutParams.height = height;
        localLayoutParams.weight = 0.0F;
    }

    private void showSmileyPicker(boolean showAnimation) {
        mSmileyPicker.show(this, showAnimation);
        this.lockContainerHeight(SmileyPickerUtility
                .getAppContentHeight(this));
    }

    /**
     * 图片选择的隐藏
     *
     * @param showKeyBoard
     */
    public void hideImagePicker(boolean showKeyBoard) {
        if (mImagePicker.isShown()) {
            // With the keyboard requested, the container is first frozen at the picker's top so
            // the text area does not jump. After the keyboard is asked for, weight 1 is restored
            // 200 ms later.
            if (showKeyBoard) {
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mContainer
                        .getLayoutParams();
                localLayoutParams.height = mImagePicker.getTop();
                localLayoutParams.weight = 0.0F;
                mImagePicker.hide(this);
                SmileyPickerUtility.showKeyBoard(mEditText);
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unlockContainerHeightDelayed();
                    }
                }, 200L);
            } else {
                // Without the keyboard, the panel is hidden and the weight restored at once.
                mImagePicker.hide(this);
                unlockContainerHeightDelayed();
            }
        }
    }

    /**
     * 表情主页的隐藏
     *
     * @param showKeyBoard
     */
    public void hideSmileyPicker(boolean showKeyBoard) {
        if (mSmileyPicker.isShown()) {
            // Same sequence as hideImagePicker, measured from the smiley panel's top.
            if (showKeyBoard) {
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) mContainer
                        .getLayoutParams();
                localLayoutParams.height = mSmileyPicker.getTop();
                localLayoutParams.weight = 0.0F;
                mSmileyPicker.hide(this);
                SmileyPickerUtility.showKeyBoard(mEditText);
                mEditText.postDelayed(new Runnable() {
                    public void run() {
                        unlockContainerHeightDelayed();
                    }
                }, 200L);
            } else {
                mSmileyPicker.hide(this);
                unlockContainerHeightDelayed();
            }
        }
    }

    /**
     * The weight is set back to 1 so the container fills the remaining space; the 200 ms delay is
     * applied by the callers.
     */
    public void unlockContainerHeightDelayed() {
        ((LinearLayout.LayoutParams) mContainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * callback interface
     */
    @Override
    public void onUploadSuccess(FilesUploadTask aFilesUploadTask) {
        // The upload result string becomes the attachments value of the post.
        sendNewThread(aFilesUploadTask.getUploadSuccess());
    }

    @Override
    public void onUploading(int aIndex) {
    }

    @Override
    public void onUploadFailure(int statusCode, Throwable e) {
        // A failed image upload ends the send the way a failed post does: HUD gone, error shown.
        dismissProgressHUD();
        // isSendingPost is not raised on the upload path, so sending can be retried straight away.
        SuperToast.show("请求异常：code=" + statusCode, this);
    }

    /**
     * need notify when click back key
     *
     * @return
     */
    private boolean isNeedNotify() {
        // Any picked image, body text or title text counts as unsaved work.
        if (!mImagePicker.getUploadImgs().isEmpty() || !TextUtils.isEmpty(mEditText.getText().toString())
                || !TextUtils.isEmpty(status_new_title.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * @return
     */
    private boolean quit() {
        // Returns false when the confirmation dialog is shown and true when the screen finishes at
        // once; onKeyDown returns this value as its own result.
        if (isNeedNotify()) {
            notifyDialog();
            return false;
        } else {
            finish();
            return true;
        }
    }

    /**
     * notify dialog
     */
    private void notifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要放弃发帖吗？");
        // clickListener
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The static gallery selection is cleared on every back press, even when the user
                // then cancels the dialog.
                CustomGalleryActivity.galleryList = null;
                isBack = quit();
                break;
            default:
                // Keys other than back get the inherited handling.
                isBack = super.onKeyDown(keyCode, event);
                break;
        }
        return isBack;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index mTempTypes, the list the popup was built from, not mTypes.
        mCurrentTypeId = mTempTypes.get(position);
        threadTypeText.setText(String.format(getString(R.string.thread_type_send_post), mCurrentTypeId.getName()));
        if (mPopupWindow != null) {
            mPopupWindow.dismissPopupWindow();
        }
        // The popup list is rebuilt only after the label and the selection are updated.
        refreshTempTypes(position);
    }

    /**
     * 刷新数据
     */
    private void refreshTempTypes(int position) {
        // The popup list becomes every category except the current one. For example, mTypes [A, B,
        // none] with B picked gives [A, none], so "no category" can be chosen again.
        mTempTypes.clear();
        mTempTypes.addAll(mTypes);
        // Removal by object finds the entry because mCurrentTypeId was taken from mTempTypes,
        // which holds the same instances as mTypes.
        mTempTypes.remove(mCurrentTypeId);
        mPopupWindow.notifyAdapteDateChange();
    }
}
