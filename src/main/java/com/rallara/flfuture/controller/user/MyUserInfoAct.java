/*
 * Shows the signed-in user's profile screen: a header with avatar, level and honors, a menu list
 * with badge flags, and the app version. Every onResume sends five requests (user info, points,
 * honor list, new-item flag, new-medal flag), and their results redraw the header or set adapter
 * badges. Changing the avatar runs as a chain: showPickImg, then camera or album, then crop, then
 * doImageDataAction, then requestAttachUpload. After that, requestMemberModify sends the payload
 * built by getUserInfo, and its result can trigger doRequestHonorAfterUploadHeader and the
 * new-honor dialog. The fields userFace, isUpdateHeaderImg and isFirstRequest carry state between
 * these asynchronous steps.
 */
package com.rallara.flfuture.controller.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.gameForum.MyBackPackAct;
import com.rallara.flfuture.controller.gameForum.MyMedalPackAct;
import com.rallara.flfuture.controller.home.gameForum.HomeForumHeader;
import com.rallara.flfuture.controller.message.MessageListAct;
import com.rallara.flfuture.controller.user.adapter.MyUserInfoAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.UserHonorBuilder;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.NewModelBean;
import com.rallara.flfuture.model.bean.NewPackBean;
import com.rallara.flfuture.model.bean.NewUserHonorBean;
import com.rallara.flfuture.model.bean.UserHonor;
import com.rallara.flfuture.model.bean.UserHonorResponse;
import com.rallara.flfuture.model.bean.UserHonorsResponseBean;
import com.rallara.flfuture.model.json.AttachUploadRequest;
import com.rallara.flfuture.model.json.AttachUploadResponse;
import com.rallara.flfuture.model.json.MemberModifyInfoRequest;
import com.rallara.flfuture.model.json.MemberModifyInfoResponse;
import com.rallara.flfuture.model.json.OtherUserInfoResponse;
import com.rallara.flfuture.model.json.UserInfoRequest;
import com.rallara.flfuture.model.json.UserIntegralRequest;
import com.rallara.flfuture.model.json.UserIntegralResponse;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.image.ImageSelectTools;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.UserInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.google.gson.Gson;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @Description : 个人信息
 */
@ContentView(R.layout.fl_forum_myuserinfo_layout)
public class MyUserInfoAct extends BaseActionBarAct implements MyActionProvider.ActionProviderOnClickListener,View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * List header showing avatar, level and honors. It is built in initUI, then redrawn by
     * initHeader and filled with honors by the medal-level handler.
     */
    private HomeForumHeader mHomeForumHeader;
    /** 选择图片工具类 */
    ImageSelectTools mImageSelectTools;
    /**
     * Last user info from a requestUserInfo result. It stays null until the first result arrives,
     * which is why getUserInfo falls back to stored data.
     */
    UserInfo mUserInfo;
    /**listview adapter*/
    MyUserInfoAdapter myAdapter;
    /**list title名称*/
    private ArrayList<String> mInfoTitleList;
    /**list 左侧icon*/
    private TypedArray mInfoIconList;
    /**
     * Stays true until the first user info result arrives, and initHeader sets it back to true
     * whenever it has to request again. onResume shows the progress HUD only while it is true.
     */
    boolean isFirstRequest = true;
    /**
     * Cropped avatar bitmap taken from the crop result extras. It is copied and encoded into
     * attach before upload.
     */
    Bitmap mBitmap;
    /**头像*/
    byte[] attach = null;
    /**用来保存修改头像是的返回图片url*/
    String userFace = "";
    /**是否有新消息*/
    boolean isHasNewMessage = false;

    /**
     * Set by requestMemberModify when the face value has no "http" in it. The modify result reads
     * it and clears it, so the follow-up honor request runs at most once per modify.
     */
    boolean isUpdateHeaderImg = false;

    @InjectView(R.id.my_infos_listview)
    protected ListView mListView;
    @InjectView(R.id.version_textview)
    protected TextView version_textview;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initUI reads the injected views, so it must run after the base onCreate.
        super.onCreate(savedInstanceState);

        // initUI must come before initData: the header is added in initUI and the adapter is set
        // in initData. On older Android versions, ListView rejects addHeaderView after setAdapter.
        initUI();
        initData();
    }

    private void initUI(){

        // Fills the version tip format string with the app's version name.
        version_textview.setText(getString(R.string.app_version_tip, FutureApp.getInstance().getVersionName()));

        mHomeForumHeader = new HomeForumHeader(this);
        // The header is passed as not selectable, so it takes list position 0 without producing
        // item clicks. The menu rows therefore start at position 1, which onItemClick relies on.
        mListView.addHeaderView(mHomeForumHeader.getHeaderView(),null,false);
        mListView.setOnItemClickListener(this);

        initHeader();
    }


    private void initData() {

        // The caller passes the unread count as a string extra.
        String aMessageCnt = getIntent().getStringExtra("mMessageCnt");

        // Any value other than empty or "0" turns the message badge on. For example, "3" sets it
        // to true and "0" sets it to false.
        if(!TextUtil.isEmpty(aMessageCnt) && !aMessageCnt.equals("0")){
            isHasNewMessage = true;
        }else{
            isHasNewMessage = false;
        }

        // Arrays.asList gives a fixed-size list, so it is copied into a resizable ArrayList.
        // Titles and icons come from two resource arrays that are handed to the adapter together.
        mInfoTitleList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.game_menu_item_name)));
        mInfoIconList = getResources().obtainTypedArray(R.array.game_menu_list_icon);

        loadAdapter();
    }


    /**
     * 初始化用户信息
     */
    private void initHeader(){
        // A non-null maxCount on the app-wide user info means the cached data is enough to draw
        // the header. The level image comes from that cached level.
        if(FutureApp.mUserInfo.maxCount != null){
            mHomeForumHeader.updateHeaderView(UserData.getUserInfo(this), DisplayUserTitleDetail.getLevelImageResource(FutureApp.mUserInfo.getLevle()));
        }else{
            // The result of this request calls initHeader again. If maxCount is still null at that
            // point, another request is sent.
            requestUserInfo();
            isFirstRequest  = true;
        }

        //初始化选择图片类
        mImageSelectTools = new ImageSelectTools(this);
    }

    /**
     * Builds the adapter only once. Later calls just notify the list, so the message flag is
     * applied only on first creation, and onItemClick changes it directly after that.
     */
    private void loadAdapter(){
        if (myAdapter == null) {
            myAdapter = new MyUserInfoAdapter(this, mInfoTitleList, mInfoIconList);
            myAdapter.setHasNewMessage(isHasNewMessage);
            mListView.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Shows the up arrow next to the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.my_user_info;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_right, menu);

        MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
        // The right menu item's action provider reports clicks back to this activity through the
        // listener interface.
        MyActionProvider actionProvider = (MyActionProvider) cartMenuItem.getActionProvider();

        actionProvider.setActionProviderOnClickListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View initLayoutView() {
        // The right-hand action bar image opens the settings screen through onClick.
        View view = View.inflate(this, R.layout.fl_forum_actionbar_right_layout, null);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.fl_forum_actionbar_right);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(this);

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All five requests run on every resume, so returning from the edit, message, item or
        // medal screens refreshes the header and badges. Only the very first load, or a load after
        // initHeader has to re-request, shows the blocking HUD.
        if(isFirstRequest){
            showProgressHUD();
        }
        //请求用户信息
        requestUserInfo();
        //请求用户积分信息
        requestUserIntegral();
        //获得用户的勋章等级信息
        requestUserHonor();
        //请求是否有新道具
        requestNewPack();
        //请求是否有新徽章
        requestNewMedal();
    }


    /**
     * 请求用户信息
     */
    private void requestUserInfo(){
        // Each call builds its own engine, callback, request and response. A call can start before
        // an earlier one has finished.
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onError(ResponseErrorInfo errorInfo) {
                // Errors show the server tip as a toast. The HUD stays up and isFirstRequest
                // stays true.
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, errorInfo.mErrorTips);
            }

            @Override
            public void onProtocolError(ResponseData aData) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
            }

            @Override
            public void onResult(ResponseData aData) {

                if (aData instanceof OtherUserInfoResponse) {
                    final OtherUserInfoResponse response= (OtherUserInfoResponse)aData;
                    // The response is saved before the post, so the initHeader inside the post
                    // reads the new values from stored user data.
                    response.saveUserInfo();

                    // All UI work for this result is posted to mHandler. This includes closing the
                    // HUD and redrawing the header.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressHUD();

                            // After the first success, later resumes refresh silently without the
                            // HUD.
                            if(isFirstRequest){
                                isFirstRequest = false;
                            }
                            /**保存用户信息*/
                            mUserInfo =  response.mUserInfo;
                            initHeader();
                        }
                    });
                }
            }
        }, this);
        // Request and response share one DataCollection, and the user is identified by the stored
        // uuid.
        DataCollection mDataCollection = new DataCollection(this);
        UserInfoRequest request = new UserInfoRequest(mDataCollection);
        request.setUuid(UserData.getUuid(this));
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);

        OtherUserInfoResponse response = new OtherUserInfoResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }


    /**
     * 请求用户积分信息
     */
    private void requestUserIntegral(){
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            // Errors and protocol errors are ignored here, so the header keeps its previous points
            // value.
            @Override
            public void onError(ResponseErrorInfo errorInfo) {
            }

            @Override
            public void onProtocolError(ResponseData aData) {
            }

            @Override
            public void onResult(ResponseData aData) {
                if (aData instanceof UserIntegralResponse) {
                    UserIntegralResponse aUserIntegralResponse = (UserIntegralResponse)aData;
                    // The points are written both to the app-wide user info and to persistent
                    // storage, but only when the app-wide info exists. The header is redrawn in
                    // either case.
                    if (FutureApp.mUserInfo != null){
                        FutureApp.mUserInfo.setIntegral(aUserIntegralResponse.integralCount);
                        //保存用户积分数
                        UserData.saveIntegralCnt(MyUserInfoAct.this, aUserIntegralResponse.integralCount);
                    }
                    if(mHandler != null){
                        mHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                initHeader();
                            }
                        });
                    }
                }
            }
        }, this);
        DataCollection mDataCollection = new DataCollection(this);
        UserIntegralRequest request = new UserIntegralRequest(mDataCollection);
        request.uuid    = UserData.getUuid(this);
        // Fixed source tag sent with the points request.
        request.source  = "feiliuyxsq";
        request.setmUrl(UrlHandler.USER_INTEGRAL_URL);

        mDataEngine.setmRequest(request);
        UserIntegralResponse response = new UserIntegralResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }


    /**
     * 获得用户的勋章等级信息
     */
    private void requestUserHonor(){
        // The honors come back to the medal-level handler, which loads them into the header.
        asyncHttpClient.get(this, UrlHandler.getMyMedalURL(UserData.getUuid(this), false), NetHelper.getRequestHeaders(), null, getRequestMyMedelResponseHandler());
    }

    /**
     * 请求是否有新道具
     */
    private void requestNewPack(){
        // A result of "1" turns on the item badge, as decided in the new-pack handler.
        asyncHttpClient.get(this, UrlHandler.getNewPack(UserData.getUuid(this)), NetHelper.getRequestHeaders(), null, getRequestNewPackResponseHandler());
    }

    /**
     * 请求是否有新徽章
     */
    private void requestNewMedal(){
        // A positive count turns on the medal badge, as decided in the new-medal handler.
        asyncHttpClient.get(this, UrlHandler.getNewMedal(UserData.getUuid(this)), NetHelper.getRequestHeaders(), null, getRequestNewMedalResponseHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fl_forum_actionbar_right:

                // 统计设置页
                TalkingDataConstants.setTalkingData(this, "浏览", "个人信息页-设置页");
                // Records the analytics event and pushes this activity onto the app's activity
                // stack before opening the edit screen.
                ActivityStack.getActivityStack().pushActivity(this);
                // Request code 101 has no case in onActivityResult, so it falls to default. The
                // refresh after editing comes from onResume instead.
                IntentUtil.forwardResultToActivity(this, UserInfoEditActivity.class, 101);
                break;
        }
    }


    /**
     * Returns null. Requests here go through asyncHttpClient.get and NetDataEngine, not through
     * these methods.
     */
    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity data, ResponseHandlerInterface responseHandler){
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions count the header as 0, so 1 to 4 are the first four menu rows. Opening a
        // screen clears its badge first, but the next onResume can turn it back on if the server
        // still reports new content.
        if(position == 1){
            Intent aIntent = new Intent(this, MyGamesAct.class);
            startActivity(aIntent);
        }
        if(position == 2){
            // Clears the message badge in both the field and the adapter before opening the
            // message list.
            isHasNewMessage = false;
            myAdapter.setHasNewMessage(false);
            myAdapter.notifyDataSetChanged();

            Intent aIntent = new Intent(this, MessageListAct.class);
            startActivity(aIntent);
        }
        if(position == 3){
            // Clears the item badge before opening the backpack screen.
            myAdapter.setHasNewPack(false);
            myAdapter.notifyDataSetChanged();
            Intent aIntent = new Intent(this, MyBackPackAct.class);
            startActivity(aIntent);
        }
        if(position == 4){
            // Clears the medal badge before opening the medal screen.
            myAdapter.setHasNewMedal(false);
            myAdapter.notifyDataSetChanged();
            Intent aIntent = new Intent(this, MyMedalPackAct.class);
            startActivity(aIntent);
        }
    }


    /**
     * Opens the camera-or-album dialog. Whatever the user picks comes back through
     * onActivityResult.
     */
    public void showPickImg(){
        if(mImageSelectTools != null){
            mImageSelectTools.showImageSelectDialog(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera and gallery results both lead into cropping. The crop result is turned into
        // an upload.
        switch (requestCode) {
            case ImageSelectTools.REQUEST_CAMERA: {
                // 用户选择拍照后获取照片; a cancelled camera leaves no photo to crop.
                if (resultCode == RESULT_OK) {
                    // The photo is read from the camera file held by the tools instance, turned
                    // into a file Uri and sent to crop.
                    mImageSelectTools.doCropPictures(this, Uri.fromFile(mImageSelectTools.getCameraFile()));
                }
                break;
            }

            case ImageSelectTools.REQUEST_ALBUM: {
                if (resultCode == RESULT_OK) {
                    // The album result carries the chosen image Uri in the intent data.
                    mImageSelectTools.doCropPictures(this, data.getData());
                }
                break;
            }

            case ImageSelectTools.REQUEST_CROP: {

                // A cancelled crop returns no intent, so nothing is uploaded.
                if (data != null) {
                    doImageDataAction(data);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理上传的图片
     * @param data
     */
    private void doImageDataAction(Intent data){

        // The crop result holds the image inline as the "data" parcelable extra.
        Bundle bundle = data.getExtras();

        if (bundle != null) {

            mBitmap = bundle.getParcelable("data");
            // The bitmap is copied as a mutable ARGB_8888 bitmap before being encoded to bytes for
            // the upload body.
            attach = BitmapUtils.bitmapToByte(mBitmap.copy(Bitmap.Config.ARGB_8888, true));
            // The HUD opened here is closed only in the member-modify result.
            if(attach != null){
                // 修改头像并提示“正在上传更新头像，请稍等...”
                showProgressHUD(this, getString(R.string.update_photo_loading), true);
                //上传图片
                requestAttachUpload(this, attach);
            }
        }
    }


    /**
     * 上传图片
     * @param context
     * @param attach
     */
    public void requestAttachUpload(final Context context, final byte[] attach){

        // On success this method starts the modify request, so the new face is saved to the
        // profile only after the upload has returned its value.
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onError(ResponseErrorInfo aErrorInfo) {
                //头像上传失败
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aErrorInfo.mErrorTips);
            }


            @Override
            public void onProtocolError(ResponseData aData) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
            }

            @Override
            public void onResult(ResponseData aData) {

                if (aData instanceof AttachUploadResponse) {
                    AttachUploadResponse response = (AttachUploadResponse)aData;
                    // userFace must be set before requestMemberModify, because getUserInfo copies
                    // it into the modify payload.
                    userFace = response.attachLocal;
                    //上传图片成功后，修改用户信息
                    requestMemberModify(context, getUserInfo());
                    // The upload tip is shown right away, while the HUD stays up until the modify
                    // request answers.
                    showToastTips(HandlerTypeUtils.HANDLER_MODIFY_USERFACE_SUCCESS, response.tips);
                }
            }
        }, context);

        DataCollection mDataCollection = new DataCollection(context);
        AttachUploadRequest request = new AttachUploadRequest(mDataCollection);
        // The encoded avatar bytes become the request's attachment.
        request.mAttach = attach;

        //头像上传类型
        request.type = "2";
        request.setmUrl("http://uc.futureapp.example/uc/attach");

        mDataEngine.setmRequest(request);
        AttachUploadResponse response = new AttachUploadResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }

    /**
     * Builds the modify payload from the uuid and the uploaded face, copying nickname and gender
     * so they are sent unchanged: from mUserInfo, which is set only by a user info result, or,
     * before one has arrived, from the stored user data the header shows.
     */
    private UserInfo getUserInfo(){

        UserInfo aUserInfo = new UserInfo();
        // mUserInfo is preferred when present, and stored data is used otherwise, so nickname and
        // gender are never taken from an empty object.
        UserInfo shownUserInfo = mUserInfo != null ? mUserInfo : UserData.getUserInfo(this);

        aUserInfo.mUUid = UserData.getUuid(this);
        aUserInfo.userFace = userFace;
        aUserInfo.flnickname = shownUserInfo.flnickname;
        aUserInfo.gender = shownUserInfo.gender;
        return aUserInfo;
    }

    /**
     * 修改用户信息
     * @param context
     * @param aUserInfo 用户信息
     */
    public void requestMemberModify(final Context context, final UserInfo aUserInfo){
        // On success it refreshes the cached user, redraws the header, and may chain the
        // upload-honor request.
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onError(ResponseErrorInfo aErrorInfo) {
                //用户信息修改失败
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aErrorInfo.mErrorTips);
            }


            @Override
            public void onProtocolError(ResponseData aData) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, aData.tips);
            }

            @Override
            public void onResult(final ResponseData aData) {
                if (aData instanceof MemberModifyInfoResponse) {

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // This closes the HUD opened in doImageDataAction.
                            dismissProgressHUD();

                            //更换头像成功
                            TalkingDataConstants.setTalkingData(context, "设置页", "个人信息页更改头像成功");
                            TalkingDataConstants.setTalkingData(context, "设置页", "更改或上传头像成功");
                            /** 更新完数据库用户信息重新获取UserInfo */
                            FutureApp.mUserInfo = UserData.getUserInfo(MyUserInfoAct.this);
                            initHeader();

                            SuperToast.show(aData.tips, MyUserInfoAct.this);
                            // The flag was set before the request was sent, so it reflects the
                            // face value this request carried.
                            if(isUpdateHeaderImg){
                                isUpdateHeaderImg = false;
                                doRequestHonorAfterUploadHeader();
                            }
                        }
                    });

                }
            }
        }, context);

        DataCollection mDataCollection = new DataCollection(context);
        MemberModifyInfoRequest request = new MemberModifyInfoRequest(mDataCollection);
        request.mUserInfo = aUserInfo;
        if(!aUserInfo.userFace.contains("http")){
            isUpdateHeaderImg = true;
        }
        request.setmUrl(UrlDef.UCENTER_TEST_URL);
        mDataEngine.setmRequest(request);
        MemberModifyInfoResponse response = new MemberModifyInfoResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }


    /**
     * 请求是否有新道具
     * @return
     */
    public ResponseHandlerInterface getRequestNewPackResponseHandler(){
        // Can only turn the item badge on. Turning it off happens in onItemClick.
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final byte[] response) {

                try {
                    String responseStr = new String(response, "utf-8");
                    Gson aGson = new Gson();
                    NewPackBean aBaseBean = aGson.fromJson(responseStr, NewPackBean.class);
                    // Only the exact result "1" sets the badge, and any other result leaves it
                    // unchanged. Parse errors are printed and swallowed.
                    if(!TextUtil.isEmpty(aBaseBean.getResult()) && aBaseBean.getResult().equals("1")){

                        myAdapter.setHasNewPack(true);
                        myAdapter.notifyDataSetChanged();
                    }
                }catch (Exception ea){
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {
                // On failure the list is only re-notified, because the adapter already exists from
                // onCreate.
                loadAdapter();
            }
        };
    }

    /**
     * 请求是否有新徽章
     * @return
     */
    public ResponseHandlerInterface getRequestNewMedalResponseHandler(){
        // Can only turn the medal badge on. Turning it off happens in onItemClick.
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final byte[] response) {

                try {
                    String responseStr = new String(response, "utf-8");
                    Gson aGson = new Gson();
                    NewModelBean aBaseBean = aGson.fromJson(responseStr, NewModelBean.class);

                    // A count of 2 shows the badge and 0 does not. A missing result object throws
                    // inside the try and is only printed.
                    if(aBaseBean.getResult().getHonorred() > 0){

                        myAdapter.setHasNewMedal(true);
                        myAdapter.notifyDataSetChanged();
                    }

                }catch (Exception ea){
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {
                // Same as the new-item failure: the existing adapter is only re-notified.
                loadAdapter();
            }
        };
    }

    /**
     * 上传头像后，请求用户新徽章
     */
    private void doRequestHonorAfterUploadHeader(){
        // This is reached only from the modify result, and only when isUpdateHeaderImg was set.
        asyncHttpClient.get(this, UrlHandler.getNewMedalAfterUploadHeader(UserData.getUuid(this)), NetHelper.getRequestHeaders(), null, getRequestNewGetMedalResponseHandler());
    }

    /**
     * 上传头像后获得的新徽章responseHandler
     * @return
     */
    public ResponseHandlerInterface getRequestNewGetMedalResponseHandler(){
        // Passes the parsed body to showNewHonor. Failures and parse errors show nothing.
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final byte[] response) {

                try {
                    String responseStr = new String(response, "utf-8");
                    Gson aGson = new Gson();
                    NewUserHonorBean aBaseBean = aGson.fromJson(responseStr, NewUserHonorBean.class);

                   // Errors thrown while parsing or building the dialog are caught and printed by
                   // the surrounding catch.
                   showNewHonor(aBaseBean);

                }catch (Exception ea){
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {
            }
        };
    }


    /**显示新获取到的徽章
     * @param aBaseBean
     */
    private void showNewHonor(NewUserHonorBean aBaseBean){

        // Stays -1 when the code is missing or not a number, so no dialog is shown.
        int code = -1;

        try{

            // Example: "0" gives 0 and shows the dialog, while "-2" or "abc" leave it hidden.
            code = Integer.parseInt(aBaseBean.getCode());

        }catch (Exception e1) {
        }

        // A non-negative code with a non-null result is the only case that shows a dialog.
        if(code >= 0){

            UserHonorResponse responsHonor = aBaseBean.getResult();
            if(responsHonor != null){

                UserHonor aHonor = new UserHonor();
                aHonor.honorid          = responsHonor.getHONORID();
                aHonor.honorname        = responsHonor.getHONORNAME();
                aHonor.honordescription = responsHonor.getHONORDESCRIPTION();
                aHonor.validity         = responsHonor.getVALIDITY();
                aHonor.fid              = responsHonor.getFID();
                aHonor.type             = responsHonor.getType();
                aHonor.honorurl         = responsHonor.getHONORURL();
                aHonor.honoricon        = responsHonor.getHONORICON();
                aHonor.honoriconmiddle   = responsHonor.getHONORICONMIDDLE();
                aHonor.honoriconbig      = responsHonor.getHONORICONBIG();
                aHonor.honorgray        = responsHonor.getHONORGRAY();

                // The server fields are copied one by one into the UserHonor object that the
                // builder renders.
                final UserHonorBuilder aBuilder = new UserHonorBuilder(this, true);
                aBuilder.initData(aHonor);

                aBuilder.setTitle(getString(R.string.get_honor_tip));
                // The close button only dismisses the dialog and changes no state.
                aBuilder.setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aBuilder.dismiss();
                    }
                });

                aBuilder.show();
            }
        }

    }

    /**
     * 获得用户勋章等级
     * @return
     */
    public ResponseHandlerInterface getRequestMyMedelResponseHandler(){
        // Its success handler fills the header's honor and title area from the returned list.
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final byte[] response) {

                try {
                    String responseStr = new String(response, "utf-8");
                    Gson aGson = new Gson();
                    UserHonorsResponseBean aBaseBean = aGson.fromJson(responseStr, UserHonorsResponseBean.class);

                    // A missing userhonors object throws inside the try, and the header keeps its
                    // earlier honors.
                    mHomeForumHeader.loadUserHonorAndDesignation(aBaseBean.getUserhonors().getHonors());
                }catch (Exception ea){
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {
            }
        };
    }
}
