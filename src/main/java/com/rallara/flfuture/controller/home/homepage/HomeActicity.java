/*
 * Builds the app's home screen from one home-data response: a three-image banner, a three-line
 * text banner, a four-column forum grid, a two-column strategy grid and a three-image
 * entertainment block, each opening a thread, forum or list when tapped. The last saved response
 * is read from a cache file at start-up, and a pull-to-refresh cycle then fetches a fresh copy. A
 * refresh first makes sure a forum uid is stored, fetching and saving one if needed, then requests
 * the home data, writes it back to the cache and redraws every section. Creating the screen also
 * sends the installed package list, fetches user info and checks for a new version. A double back
 * press exits the process, and finish() is ignored unless canFinish has been set.
 */
package com.rallara.flfuture.controller.home.homepage;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.controller.home.gameForum.HomeForumListAct;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.GetForumUidResponse;
import com.rallara.flfuture.model.bean.HomeDataList;
import com.rallara.flfuture.model.bean.HomeDataResponse;
import com.rallara.flfuture.model.bean.HomeDataTopAd;
import com.rallara.flfuture.model.bean.Version;
import com.rallara.flfuture.model.json.UploadInstalledApksRequest;
import com.rallara.flfuture.model.json.UploadInstalledApksResponse;
import com.rallara.flfuture.model.json.UserInfoRequest;
import com.rallara.flfuture.model.json.UserInfoResponse;
import com.rallara.flfuture.model.json.VersionUpdateRequest;
import com.rallara.flfuture.model.json.VersionUpdateResponse;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.FileNameGenerator;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.Utility;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.file.FileUtil;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;
import com.standard.kit.text.TextUtil;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Acts as its own click, grid-item and pull-to-refresh handler, so onClick, onItemClick and the
 * two PtrHandler methods below receive every event the screen produces.
 */
public class HomeActicity extends BaseActionBarAct implements View.OnClickListener, AdapterView.OnItemClickListener, PtrHandler {

    private View bannerView;
    private ImageView recommendImageOne;
    private ImageView recommendImageTwo;
    private ImageView recommendImageThress;
    private TextView recommendTextOne;
    private TextView recommendTextTwo;
    private TextView recommendTextThree;
    private LinearLayout text_banner_lay;
    private RelativeLayout firstTextLay;
    private RelativeLayout secondTextLay;
    private RelativeLayout ThirdTextLay;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;

    /**
     * Height given to each caption under an entertainment image, 18 dp converted by dip2px and set
     * once in initWithAndHeith.
     */
    private int textViewHeight;
    private View entertainmentView;
    private ImageView entertainmentImageOne;
    private ImageView entertainmentImageTwo;
    private ImageView entertainmentImageThress;
    private TextView mEntertainImageInfoOne;
    private TextView mEntertainImageInfoTwo;
    private TextView mEntertainImageInfoThree;
    private RelativeLayout mEntertainTitleLay;

    private View myForumsGridViewLay;
    private GridView myForumsGridView;
    private RelativeLayout myForumsTitleLay;
    private HomeForumGameAdapter mMyGameAdapter;
    /**
     * Forum items shown in the grid; getMyForumItems replaces this object rather than refilling
     * it, so the adapter must be handed the new list on every update.
     */
    private ArrayList<GameForumItem> mForumlists = new ArrayList<GameForumItem>();
    private TextView myForumsColumnTitle;
    private ImageView myForumsColumnImg;
    private ImageView myFourmsArrow;
    private TextView mEntertColumnTitle;
    private ImageView mEntertColumnImg;
    private ImageView mEntertArrow;

    private View raidersGridViewLay;
    private GridView raidersGridView;

    private TextView mRaidersColumnTitle;
    private ImageView mRaidersColumnImg;

    private ImageView mRaidersArrow;

    private HomeRaiderAdapter mNewHomeRaiderAdapte;
    /**
     * Section lists filled by loadData. Every list except mStrategyList is replaced by the parsed
     * object, so they can hold fewer than three entries, or be null, if the server sends that.
     */
    private ArrayList<HomeDataTopAd> mTopAdList = new ArrayList<HomeDataTopAd>();
    private ArrayList<HomeDataTopAd> mTextADList = new ArrayList<HomeDataTopAd>();
    private ArrayList<HomeDataTopAd> mStrategyList = new ArrayList<HomeDataTopAd>();
    private ArrayList<HomeDataTopAd> mEntList = new ArrayList<HomeDataTopAd>();
    /**
     * Starts as an empty item so that tapping the entertainment title before any data has loaded
     * still has an item to pass on; loadData replaces it with the last forum in the response.
     */
    private GameForumItem mEnterGameForumItem = new GameForumItem();

    PtrClassicFrameLayout mPtrClassicFrameLayout;
    ScrollView mScrollView;

    private Version mVersion;
    /**
     * Gate read by finish(); set true only when the forum list screen is opened, and cleared again
     * in onResume.
     */
    boolean canFinish = false;
    private long clickBackTime = 0;//按下返回一次的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_forum_newhome_layout);
        // Sizes are computed first, because initData can draw cached data at once. initUI must
        // bind views before anything writes to them.
        initWithAndHeith();
        initUI();
        initTitle();
        // Must run before initData, because getAutoRefreshData posts to mPtrClassicFrameLayout and
        // the refresh callbacks call refreshComplete on it.
        initPtrLayout();
        initData();
        getSupportActionBar().hide();
        setSwipeBackEnable(false);
    }

    /**
     * Layout sizes in pixels. mWidth is the screen width less 10 dp, margin is 4 dp, and mHeight
     * is the banner height derived from mWidth.
     */
    private int mHeight;
    private int mWidth;
    private int margin;
    private int entertainHeight;

    /**
     * Derives the banner height from the usable width and a ratio in Config. entertainHeight is
     * set here from another ratio but is overwritten whenever the entertainment block is drawn.
     */
    private void initWithAndHeith() {
        mWidth = AppUtil.getWidth(this) - AppUtil.dip2px(this, 10);
        margin = AppUtil.dip2px(this, 4);
        textViewHeight = AppUtil.dip2px(this, 18);
        mHeight = (int) (mWidth * Config.HOME_TOPAD_BIGIMG_RAIDO);
        entertainHeight = (int) (mWidth * Config.HOME_ENTER_BIGIMG_RAIDO);
    }

    private void initUI() {
        mScrollView = (ScrollView) findViewById(R.id.home_act_scrollview);
        bannerView = findViewById(R.id.banner_view);
        recommendImageOne = (ImageView) bannerView.findViewById(R.id.fl_homebannder_type1_first_photo);
        recommendImageTwo = (ImageView) bannerView.findViewById(R.id.fl_homebannder_type1_second_photo);
        recommendImageThress = (ImageView) bannerView.findViewById(R.id.fl_homebannder_type1_third_photo);
        recommendImageOne.setOnClickListener(this);
        recommendImageTwo.setOnClickListener(this);
        recommendImageThress.setOnClickListener(this);

        recommendImageOne.setOnTouchListener(onTouchListener);
        recommendImageTwo.setOnTouchListener(onTouchListener);
        recommendImageThress.setOnTouchListener(onTouchListener);

        recommendTextOne = (TextView) findViewById(R.id.fl_homebannder_type1_first_name);
        recommendTextTwo = (TextView) findViewById(R.id.fl_homebannder_type1_second_name);
        recommendTextThree = (TextView) findViewById(R.id.fl_homebannder_type1_third_name);
        text_banner_lay = (LinearLayout) findViewById(R.id.text_banner_lay);
        firstTextLay = (RelativeLayout) findViewById(R.id.first_lay);
        secondTextLay = (RelativeLayout) findViewById(R.id.second_lay);
        ThirdTextLay = (RelativeLayout) findViewById(R.id.third_lay);
        firstName = (TextView) findViewById(R.id.first_name);
        secondName = (TextView) findViewById(R.id.second_name);
        thirdName = (TextView) findViewById(R.id.third_name);
        firstTextLay.setOnClickListener(this);
        secondTextLay.setOnClickListener(this);
        ThirdTextLay.setOnClickListener(this);

        myForumsGridViewLay = findViewById(R.id.my_gameforum_gridview_layout);
        myForumsGridView = (GridView) myForumsGridViewLay.findViewById(R.id.fl_forum_my_playing_gridview);
        myForumsTitleLay = (RelativeLayout) myForumsGridViewLay.findViewById(R.id.fl_forum_myforum_title);
        // Four columns, matching the four items getMyForumItems keeps.
        myForumsGridView.setNumColumns(4);
        myForumsGridView.setOnItemClickListener(this);
        myForumsColumnTitle = (TextView) myForumsGridViewLay.findViewById(R.id.column_name);
        myForumsColumnTitle.setText(R.string.new_home_forum_column_title);
        myForumsColumnImg = (ImageView) myForumsGridViewLay.findViewById(R.id.column_image);
        myForumsColumnImg.setBackgroundResource(R.drawable.fl_forum_home_myforums_plateimg);
        myFourmsArrow = (ImageView) myForumsGridViewLay.findViewById(R.id.fl_forum_arrow);
        myFourmsArrow.setOnClickListener(this);
        myForumsTitleLay.setOnClickListener(this);

        raidersGridViewLay = findViewById(R.id.raiders_gridview_layout);
        raidersGridView = (GridView) raidersGridViewLay.findViewById(R.id.fl_forum_raiders_gridview);
        raidersGridView.setNumColumns(2);
        raidersGridView.setOnItemClickListener(this);
        mRaidersColumnTitle = (TextView) raidersGridViewLay.findViewById(R.id.column_name);
        mRaidersColumnTitle.setText(R.string.new_home_raider_column_title);
        mRaidersColumnImg = (ImageView) raidersGridViewLay.findViewById(R.id.column_image);
        mRaidersColumnImg.setBackgroundResource(R.drawable.fl_forum_home_raiders_plateimg);
        mRaidersArrow = (ImageView) raidersGridViewLay.findViewById(R.id.fl_forum_arrow);
        // This arrow shares the fl_forum_arrow id with the forum arrow but is hidden and has no
        // listener, so only the forum section's arrow reaches that case in onClick.
        mRaidersArrow.setVisibility(View.GONE);

        entertainmentView = findViewById(R.id.entertainment_view);
        entertainmentImageOne = (ImageView) entertainmentView.findViewById(R.id.fl_homebannder_type2_first_photo);
        entertainmentImageTwo = (ImageView) entertainmentView.findViewById(R.id.fl_homebannder_type2_second_photo);
        entertainmentImageThress = (ImageView) entertainmentView.findViewById(R.id.fl_homebannder_type2_third_photo);
        mEntertainTitleLay = (RelativeLayout) entertainmentView.findViewById(R.id.fl_forum_enter_title);
        entertainmentImageOne.setOnClickListener(this);
        entertainmentImageTwo.setOnClickListener(this);
        entertainmentImageThress.setOnClickListener(this);
        mEntertainTitleLay.setOnClickListener(this);

        entertainmentImageOne.setOnTouchListener(onTouchListener);
        entertainmentImageTwo.setOnTouchListener(onTouchListener);
        entertainmentImageThress.setOnTouchListener(onTouchListener);
        mEntertainImageInfoOne = (TextView) entertainmentView.findViewById(R.id.fl_homebannder_type2_first_photo_info);
        mEntertainImageInfoTwo = (TextView) entertainmentView.findViewById(R.id.fl_homebannder_type2_second_photo_info);
        mEntertainImageInfoThree = (TextView) entertainmentView.findViewById(R.id.fl_homebannder_type2_third_photo_info);
        mEntertainImageInfoOne.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEntertainImageInfoTwo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEntertainImageInfoThree.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      
        mEntertColumnTitle = (TextView) entertainmentView.findViewById(R.id.column_name);
        mEntertColumnTitle.setText(R.string.new_home_entertain_column_title);
        mEntertColumnImg = (ImageView) entertainmentView.findViewById(R.id.column_image);
        mEntertColumnImg.setBackgroundResource(R.drawable.fl_forum_home_entertainment_plateimg);
        mEntertArrow = (ImageView) entertainmentView.findViewById(R.id.fl_enter_arrow);
        mEntertArrow.setOnClickListener(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        hideBackArrow();
    }

    private void initPtrLayout() {
        mPtrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.home_activity_pull_layout);
        // Makes this activity decide when a pull may start (checkCanDoRefresh) and what a refresh
        // does (onRefreshBegin).
        mPtrClassicFrameLayout.setPtrHandler(this);
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ptr_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, AppUtil.dip2px(this, 15), 0, AppUtil.dip2px(this, 10));
        // The header is linked to the frame and registered as a UI handler, so it receives the
        // pull and refresh state changes and can animate with them.
        header.setPtrFrameLayout(mPtrClassicFrameLayout);
        mPtrClassicFrameLayout.setHeaderView(header);
        mPtrClassicFrameLayout.addPtrUIHandler(header);
    }

    private void initData() {
        // Draws the last saved response right away, so the screen has content before the network
        // answers. Nothing is drawn when the cache file is absent or empty.
        readDataFromCache();
        // Starts the first network refresh, which then goes through onRefreshBegin.
        getAutoRefreshData();
        uploadInstalledApks();
        requestUserInfo();
        requestVersionPromt();
        // Both the push registration and the crash reporter are keyed on the same stored uuid that
        // the home-data and user-info requests send.
        XGPushManager.registerPush(this, UserData.getUuid(this));
        CrashReport.setUserId(UserData.getUuid(this));
        // Stores "1" here; the exit path in dispatchKeyEvent stores "0" before ending the process.
        Config.saveMainAlive(this, "1");

    }

    private void readDataFromCache() {
        // Reads the same file that the home-data success handler writes.
        byte data[] = FileUtil.getFileContent(Config.HOMECACHEFILEPATH + Config.HOMECACHEFILENAME);
        if (data != null && data.length > 0) {
            loadData(data);
        }

    }

    private void getAutoRefreshData() {
        // The 1500 ms delay postpones the automatic pull. autoRefresh(true) shows the header and
        // triggers onRefreshBegin just as a manual pull does.
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh(true);
            }
        }, 1500);

    }

    /**
     * Each section is drawn in its own try block. A section that throws, for example because its
     * list has fewer than three entries, stays as it was, and the later sections are still drawn.
     */
    private void loadHomePageData() {
        try {
            setTextPlate();
        } catch (Exception e) {
        }
        try {
            loadMyFroumAdapter();
        } catch (Exception e) {
        }
        try {
            setRaiderAdapter();
        } catch (Exception e) {
        }
        try {
            setBannerImg();
        } catch (Exception e) {
        }

        try {
            setEntertainMentPalt();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopening this screen resets the finish gate, so a finish() that arrives while it is in
        // front is ignored again.
        canFinish = false;

    }

    private void setBannerImg() {
        // Expects at least three top ads. A shorter list throws here, and loadHomePageData skips
        // the whole banner.
        recommendTextOne.setText(mTopAdList.get(0).getTypeName());
        recommendTextTwo.setText(mTopAdList.get(1).getTypeName());
        recommendTextThree.setText(mTopAdList.get(2).getTypeName());
        // One large image on the left and two small ones stacked on the right share the width left
        // after one margin. The proportions come from the two Config ratios.
        final int bigImgWidth = (int) ((mWidth - margin) * Config.HOME_TOPAD_BIGIMG_WIDTH_RAIDO);
        final int smallImgWidth = (int) ((mWidth - margin) * Config.HOME_TOPAD_SMALLIMG_WIDTH_RAIDO);
        setImageViewParams(recommendImageOne, bigImgWidth, mHeight, 0, 0);
        setImageData(mTopAdList.get(0).getImage(), recommendImageOne, bigImgWidth, mHeight);

        // Each small image takes half of the banner height less one gap. For example, with mHeight
        // 300 px and margin 8 px, h is 146, and 146 + 8 + 146 fills the 300 px column beside the
        // large image.
        int h = (mHeight - margin) / 2;
        setImageViewParams(recommendImageTwo, smallImgWidth, h, margin, 0);
        setImageData(mTopAdList.get(1).getImage(), recommendImageTwo, smallImgWidth, h);

        setImageViewParams(recommendImageThress, smallImgWidth, h, margin, margin);
        setImageData(mTopAdList.get(2).getImage(), recommendImageThress, smallImgWidth, h);

    }

    private void setTextPlate() {
        // An empty or missing list hides the whole text banner. With one or two entries the calls
        // below throw, and loadHomePageData catches it.
        if (mTextADList == null || mTextADList.isEmpty()) {
            text_banner_lay.setVisibility(View.GONE);
            return;
        }
        firstName.setText(mTextADList.get(0).getTypeName());
        secondName.setText(mTextADList.get(1).getTypeName());
        thirdName.setText(mTextADList.get(2).getTypeName());
    }

    private void setImageViewParams(View imageView, int width, int height, int leftMargin, int topMargin) {
        // Assumes the view sits in a RelativeLayout; the cast throws for any other parent. The
        // existing params object is edited and then set back, so the new size and margins are
        // applied.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        param.width = width;
        param.height = height;
        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        imageView.setLayoutParams(param);
    }

    private void setImageData(String imageurl, ImageView imageView, int width, int height) {
        // The local file name comes from FileNameGenerator applied to the URL. If the image cache
        // already holds that file, it is loaded scaled from disk; otherwise the helper loads it
        // from the URL at the given size.
        String fromPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + FileNameGenerator.generate(imageurl);
        if (FileUtil.isEixstsFile(fromPath)) {

            Utility.setScaledData(imageView, imageurl, fromPath, width, height);
        } else {

            Utility.setImageData(imageView, imageurl, width, height);
        }

    }

    private void loadMyFroumAdapter() {
        // The adapter is created on the first draw only. Later draws pass it the newest
        // mForumlists, because getMyForumItems may have swapped in a new list object.
        if (mMyGameAdapter == null) {
            mMyGameAdapter = new HomeForumGameAdapter(this, mForumlists);
            myForumsGridView.setAdapter(mMyGameAdapter);
        } else {
            mMyGameAdapter.notifyDataChanged(mForumlists);
        }
    }

    private void setRaiderAdapter() {
        // The adapter keeps the mStrategyList object itself. loadData refills that list in place,
        // so notifyDataSetChanged alone is enough here.
        if (mNewHomeRaiderAdapte == null) {
            mNewHomeRaiderAdapte = new HomeRaiderAdapter(this, mStrategyList);
            raidersGridView.setAdapter(mNewHomeRaiderAdapte);
        } else {
            mNewHomeRaiderAdapte.notifyDataSetChanged();
        }

    }

    private void setEntertainMentPalt() {
        // Three leading spaces pad each caption; at least three entries are expected, or this
        // section is skipped.
        mEntertainImageInfoOne.setText("   " + mEntList.get(0).getType());
        mEntertainImageInfoTwo.setText("   " + mEntList.get(1).getType());
        mEntertainImageInfoThree.setText("   " + mEntList.get(2).getType());

        // Two columns separated by aMargin share the screen width less 20 dp. The third image is
        // tall and fills one column, while the first two are short and stacked in the other. For
        // example, width 700 px and aMargin 16 px give w = 342, a tall height of 342 × 412 / 337 =
        // 418 and a short height of 342 × 174 / 337 = 176, with integer division.
        final int width = AppUtil.getWidth(this) - AppUtil.dip2px(this, 20);
        int aMargin = AppUtil.dip2px(this, 8);
        int textMargin = AppUtil.dip2px(this, 4);
        int w = (width - aMargin) / 2;
        this.entertainHeight = w * 412 / 337;
        setImageViewParams(mEntertainImageInfoThree, w, textViewHeight, 0, textMargin);
        setImageViewParams(entertainmentImageThress, w, entertainHeight, aMargin, 0);
        // The tall image is requested at its view height plus aMargin, while the view itself is
        // entertainHeight high.
        setImageData(mEntList.get(2).getImage(), entertainmentImageThress, w, entertainHeight + aMargin);

        // The second short image sits aMargin below the first, through its top margin.
        int h = w * 174 / 337;
        setImageViewParams(mEntertainImageInfoOne, w, textViewHeight, 0, textMargin);
        setImageViewParams(entertainmentImageOne, w, h, 0, 0);
        setImageData(mEntList.get(0).getImage(), entertainmentImageOne, w, h);

        setImageViewParams(mEntertainImageInfoTwo, w, textViewHeight, 0, textMargin);
        setImageViewParams(entertainmentImageTwo, w, h, 0, aMargin);
        setImageData(mEntList.get(1).getImage(), entertainmentImageTwo, w, h);

    }

    private void uploadInstalledApks() {
        getInstalledApks();
        // Every callback is empty, so the upload's result or failure has no effect on the screen.
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onResult(ResponseData aData) {
            }

            @Override
            public void onError(ResponseErrorInfo errorInfo) {
            }

            @Override
            public void onProtocolError(ResponseData responseData) {
            }
        }, this);
        DataCollection mDataCollection = new DataCollection(this);
        UploadInstalledApksRequest request = new UploadInstalledApksRequest(mDataCollection);
        // Sends the package list built by getInstalledApks to the server at UrlDef.GMAE_TEST_URL.
        request.packages = getInstalledApks();
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);
        UploadInstalledApksResponse response = new UploadInstalledApksResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }

    /**
     * Joins every installed package name with a comma after each one, so two packages give
     * "a.b,c.d," and an empty list gives "".
     */
    private String getInstalledApks() {
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo packageInfo = pinfo.get(i);
            sb.append(packageInfo.packageName).append(",");
        }
        return sb.toString();
    }


    private void requestForumUUID() {
        // A stored forum uid skips straight to the home-data request. Without one, the uid is
        // fetched first and the home-data request follows from its success handler. The request
        // goes through the inherited asyncHttpClient.
        if (TextUtil.isEmpty(UserData.getForumUuid(this))) {
            asyncHttpClient.get(this, UrlHandler.getForumUUID(UserData.getUuid(this)), NetHelper.getRequestHeaders(),
                    null, getRequestUUIDResponseHandler());
        } else {
            requestData();
        }
    }

    public ResponseHandlerInterface getRequestUUIDResponseHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    GetForumUidResponse aBaseBean = new Gson().fromJson(new String(response, "utf-8"),
                            GetForumUidResponse.class);
                    if (aBaseBean != null && aBaseBean.isSuccess()) {
                        // The uid is saved before requestData runs, so later refreshes take the
                        // short path in requestForumUUID.
                        UserData.saveForumUuid(HomeActicity.this, aBaseBean.getUserinfo().getUid());
                        requestData();
                        return;
                    }
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
                // Any other answer, or one that fails to parse, ends the refresh as a network
                // failure does.
                onFailure(statusCode, headers, response, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Ends the pull animation; without it the refresh header stays visible after a
                // failed uid request.
                mPtrClassicFrameLayout.refreshComplete();
                SuperToast.show(getString(R.string.net_error), HomeActicity.this);
            }
        };
    }

    public ResponseHandlerInterface getRequestHomeDataResponseHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // The raw response bytes are cached before parsing, and readDataFromCache passes
                // them to loadData on the next start.
                FileUtil.createNewFile(Config.HOMECACHEFILEPATH, Config.HOMECACHEFILENAME, response);
                loadData(response);
                // Completes the refresh whether or not loadData could parse the body, since
                // loadData swallows its own errors.
                mPtrClassicFrameLayout.refreshComplete();
                SuperToast.show(getString(R.string.load_complete), HomeActicity.this);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                mPtrClassicFrameLayout.refreshComplete();
                SuperToast.show(getString(R.string.net_error), HomeActicity.this);
            }
        };
    }

    /**
     * Parses the UTF-8 body as JSON with Gson and moves each section into its field before
     * redrawing. A null result or any parse error is printed and the redraw is skipped.
     */
    private void loadData(byte response[]) {
        try {
            HomeDataResponse aHomeDataResponse = new Gson().fromJson(new String(response, "utf-8"),
                    HomeDataResponse.class);
            HomeDataList aData = aHomeDataResponse.getResult();
            mTopAdList = aData.getTopAd();
            mTextADList = aData.getTextAD();
            // Refilled in place: the strategy adapter holds this list.
            mStrategyList.clear();
            mStrategyList.addAll(aData.getStrategy());
            mEntList = aData.getEnt();
            // Both forum helpers read the same list. A null list throws here and ends loadData
            // before loadHomePageData runs.
            getMyForumItems(aData.getForumlists());
            getEnterForumItem(aData.getForumlists());
            loadHomePageData();
        } catch (Exception ea) {
            ea.printStackTrace();
        }
    }

    private void getEnterForumItem(ArrayList<GameForumItem> aForumlists) {
        // Uses the last forum in the response as the entertainment forum; an empty list throws
        // IndexOutOfBoundsException.
        mEnterGameForumItem = aForumlists.get(aForumlists.size() - 1);
    }


    private void getMyForumItems(ArrayList<GameForumItem> aForumlists) {
        // Keeps positions 0, 1, 2 and 4 and leaves out position 3. With five items [a, b, c, d,
        // e], the grid gets [a, b, c, e]. With four or fewer, mForumlists keeps whatever it held
        // before.
        if (aForumlists.size() > 4) {
            mForumlists = new ArrayList<GameForumItem>();
            mForumlists.add(aForumlists.get(0));
            mForumlists.add(aForumlists.get(1));
            mForumlists.add(aForumlists.get(2));
            mForumlists.add(aForumlists.get(4));
        }
    }

    private void requestData() {
        // The home-data URL is built from the device uuid, not the forum uid. The response arrives
        // in getRequestHomeDataResponseHandler.
        asyncHttpClient.get(this, UrlHandler.getHomeDataUrl(UserData.getUuid(this)), NetHelper.getRequestHeaders(),
                null, getRequestHomeDataResponseHandler());
    }

    private void requestUserInfo() {
        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onResult(ResponseData aData) {
                // Only a UserInfoResponse is stored; it is saved, kept in FutureApp.mUserInfo for
                // app-wide use, and its level data is written to UserData.
                if (aData instanceof UserInfoResponse) {
                    UserInfoResponse response = (UserInfoResponse) aData;
                    response.saveUserInfo();
                    FutureApp.mUserInfo = response.mUserInfo;
                    UserData.saveLevelCnt(HomeActicity.this, response.mUserInfo);
                }
            }

            @Override
            public void onError(ResponseErrorInfo errorInfo) {
                // Both failure kinds show the tip text carried by the error or response as a
                // toast.
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, errorInfo.mErrorTips);
            }

            @Override
            public void onProtocolError(ResponseData responseData) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, responseData.tips);
            }
        }, this);
        DataCollection mDataCollection = new DataCollection(this);
        UserInfoRequest request = new UserInfoRequest(mDataCollection);
        request.setUuid(UserData.getUuid(this));
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        mDataEngine.setmRequest(request);
        UserInfoResponse response = new UserInfoResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }


    private void requestVersionPromt() {

        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

            @Override
            public void onResult(final ResponseData aData) {
                // Assumes the engine hands back the VersionUpdateResponse set below; any other
                // type throws ClassCastException here.
                final VersionUpdateResponse result = (VersionUpdateResponse) aData;
                // The prompt is delayed 1500 ms through the inherited mHandler, and mVersion is
                // set only then, on that handler's thread.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mVersion = result.version;
                        // An empty download URL means no prompt; otherwise the server's prompt
                        // text becomes the dialog message.
                        if (!TextUtil.isEmpty(mVersion.downloadUrl))
                            showNoticeDialog(mVersion.downloadPrompt);
                    }
                }, 1500);
            }

            @Override
            public void onError(ResponseErrorInfo errorInfo) {
            }

            @Override
            public void onProtocolError(ResponseData responseData) {
            }
        }, this);
        DataCollection mDataCollection = new DataCollection(this);
        VersionUpdateRequest request = new VersionUpdateRequest(mDataCollection);
        request.setmUrl("http://app.example/app4/service/android");
        mDataEngine.setmRequest(request);
        VersionUpdateResponse response = new VersionUpdateResponse(mDataCollection);
        mDataEngine.setmResponse(response);
        mDataEngine.connection();
    }

    private void showNoticeDialog(String newVersionTips) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.new_version_update_tip_title);
        mBuilder.setMessage(newVersionTips);
        mBuilder.setPositiveButton(R.string.new_version_update_tip_doupdate, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button has no listener, so cancel only closes the dialog.
                doVersionUpdate();
            }
        }).setNegativeButton(R.string.cancle, null).show();
    }

    private void doVersionUpdate() {
        try {
            // Opens the download URL in whatever app handles ACTION_VIEW. Any exception, such as
            // ActivityNotFoundException when none exists, is swallowed and nothing happens.
            Uri uri = Uri.parse(mVersion.downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each case indexes a section list, so a tap before data loads, or on a short list,
        // throws. The catch turns that into a tap that does nothing.
        try {
            switch (v.getId()) {
                case R.id.fl_homebannder_type1_first_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTopAdList.get(0).getUrl());
                    break;
                case R.id.fl_homebannder_type1_second_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTopAdList.get(1).getUrl());
                    break;
                case R.id.fl_homebannder_type1_third_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTopAdList.get(2).getUrl());
                    break;
                case R.id.first_lay:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTextADList.get(0).getUrl());
                    break;
                case R.id.second_lay:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTextADList.get(1).getUrl());
                    break;
                case R.id.third_lay:
                    IntentUtil.forwardToThreadDetailWithURL(this, mTextADList.get(2).getUrl());
                    break;
                case R.id.fl_forum_myforum_title:
                case R.id.fl_forum_arrow:
                    IntentUtil.forwardToActivity(this, HomeForumListAct.class);
                    // The stack push and canFinish = true go together, so a later finish() on this
                    // screen, for example from that stack, is honored.
                    ActivityStack.getActivityStack().pushActivity(this);
                    canFinish = true;
                    break;
                case R.id.fl_forum_enter_title:
                case R.id.fl_enter_arrow:
                    // Passes the item chosen in getEnterForumItem, or the empty default if no data
                    // has loaded.
                    IntentUtil.forwardToEnterPlat(this, mEnterGameForumItem);
                    break;
                case R.id.fl_homebannder_type2_first_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mEntList.get(0).getUrl());
                    break;
                case R.id.fl_homebannder_type2_second_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mEntList.get(1).getUrl());
                    break;
                case R.id.fl_homebannder_type2_third_photo:
                    IntentUtil.forwardToThreadDetailWithURL(this, mEntList.get(2).getUrl());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids use this one listener, so the parent id tells them apart. The position
        // indexes the same list the matching adapter was given.
        if (parent.getId() == myForumsGridView.getId()) {
            Intent aIntent = new Intent(this, GameForumActivity.class);
            // The GameForumItem is passed whole as an extra, so it must be a type Intent can
            // carry.
            aIntent.putExtra("game_forum", mForumlists.get(position));
            startActivity(aIntent);
        }
        if (parent.getId() == raidersGridView.getId()) {
            IntentUtil.forwardToThreadDetailWithURL(this, mStrategyList.get(position).getUrl());
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The manager is used only on the pre-Froyo exit path.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean  handled= true;
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // a second back press within two seconds exits the app
                if (clickBackTime != 0 && System.currentTimeMillis() - clickBackTime <= 2000) {
                    Config.saveMainAlive(this, "0");
                    // Before Froyo, restartPackage is also called after System.exit. On later
                    // versions, ending the activity and the process is all that is done.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        super.finish();
                        System.exit(0);
                        manager.restartPackage(getPackageName());
                    } else {
                        super.finish();
                        System.exit(0);
                    }
                } else {
                    SuperToast.show(getString(R.string.exit_tips), this);
                    // Records this press as the start of the two-second window. For example, a
                    // press at 10000 ms and another at 11500 ms give 1500 ≤ 2000 and exit, while a
                    // second press at 12500 ms gives 2500, shows the tip again and restarts the
                    // window at 12500.
                    clickBackTime = System.currentTimeMillis();
                }
                break;
            }
            // other back actions fall through to the default handling
        default:
            handled = super.dispatchKeyEvent(event);
            break;
    }

    return handled;
    }

    @Override
    public void finish() {
        // Calls to finish() are dropped unless canFinish is set. The back-key exit path calls
        // super.finish() directly, so it bypasses this gate.
        if (canFinish)
            super.finish();
    }

    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public int getActionBarTitle() {
        return 0;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity entity,
                                 ResponseHandlerInterface responseHandler) {
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the scroll content cannot scroll further up, as decided by
        // PtrDefaultHandler.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // Every refresh, whether pulled, automatic or triggered from the base class, begins with
        // the forum uid check.
        requestForumUUID();
    }

    @Override
    protected void scrollToRefresh() {
        super.scrollToRefresh();
        // Jumps the scroll view to the top first, so the header the auto refresh shows is visible.
        mScrollView.scrollTo(0, 0);
        mPtrClassicFrameLayout.autoRefresh(true);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Scrolls the content to the top with animation and does not refresh.
        mScrollView.smoothScrollTo(0, 0);
    }
}
