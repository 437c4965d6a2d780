/*
 * Shows an outside web page in a WebView with its own back, forward and refresh menu, and offers
 * sharing once the server returns share data for the page. The launch URL comes from the intent
 * extra "url", and its acid and fid query values select the share info requested in onCreate. The
 * WebViewClient records each started page in backUrls, while the bottom menu moves URLs between
 * backUrls and goUrls and loads the chosen one. A successful share-info response reveals the share
 * button and loads two icons one after the other. The share popup and the Weibo authorization and
 * posting callbacks then build their payloads from those fields.
 */
package com.rallara.flfuture.controller.gameForum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.WebBottomMenuAdapter;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.SharePopUpWindow;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.ShareSucessNotice;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.ActShareInfo;
import com.rallara.flfuture.model.bean.GetShareInfoResponse;
import com.rallara.flfuture.model.share.ShareResourceInfo;
import com.rallara.flfuture.model.share.SinaShareInfo;
import com.rallara.flfuture.model.share.SinaWebApi;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.MyActionProvider;
import com.rallara.flfuture.utils.UIFunction;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @ClassName: OutLinkThreadAct
 */
@ContentView(R.layout.fl_forum_thread_outlink_layout)
public class OutLinkThreadAct extends BaseActionBarAct implements AdapterView.OnItemClickListener, MyActionProvider.ActionProviderOnClickListener, View.OnClickListener, WeiboAuthListener, SharePopUpWindow.ShowLoadingListener,RequestListener {
    /**
     * Request code for the file chooser started by the chrome client; onActivityResult matches on
     * it to hand the picked Uri back to the page.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    @InjectView(R.id.webview)
    private WebView mWebView;
    @InjectView(R.id.buttom_menu_layout)
    private GridView mBottomMenuView;
    @InjectView(R.id.loadbar)
    private ProgressBar mLoaderBar;
    public WebChromeClient mWebChromeClient;
    private String mUrlString;
    /**
     * Visited URLs with the launch URL at the bottom; the top entry is the page on screen, so
     * going back needs at least two entries.
     */
    private Stack<String> backUrls;
    /**
     * URLs left by the back button and replayed by the forward item; cleared together with
     * backUrls when going back lands on an answer page.
     */
    private Stack<String> goUrls;
    /**
     * Positions 0 to 2 for the bottom menu adapter, filled once in loadMenuAdapter; onItemClick
     * treats them as back, forward and refresh.
     */
    ArrayList<Integer> datas;
    /**
     * Callback of a pending file upload, set by openFileChooser and cleared after one result so
     * each request gets one answer.
     */
    public ValueCallback<Uri> mUploadMessage;
    private SharePopUpWindow mSharePopUpWindow;
    private ActShareInfo actShareInfo;
    /**
     * Query values parsed from the launch URL; they become empty strings when absent and are sent
     * with the share-info request and both share payloads.
     */
    private String actId = "";
    private String fid = "";
    private ImageView shareImg;
    /**
     * Icons for the two share targets; shareBitmap falls back to the launcher icon at share time,
     * while shareBitmapWeibo stays null until its load completes.
     */
    private Bitmap shareBitmap;
    private Bitmap shareBitmapWeibo;
    /**
     * The collections are created here, before onCreate, because getIntentData pushes into
     * backUrls and loadMenuAdapter fills datas.
     */
    public OutLinkThreadAct() {
        backUrls = new Stack<String>();
        goUrls = new Stack<String>();
        datas = new ArrayList<Integer>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the URL must be read before initWebView loads it and before
        // requestShareInfo sends actId and fid.
        getIntentData();
        loadMenuAdapter();
        // A WebView setup failure is printed and swallowed, so the activity still opens with
        // whatever was configured before it.
        try {
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the stored main-alive flag is "0", swipe back is turned off; finish() checks the
        // same flag to open HomeActicity.
        if(!TextUtil.isEmpty(Config.getMainAlive(this)) && Config.getMainAlive(this).equals("0")) {
            setSwipeBackEnable(false);//禁止后滑
        }
        // getActIdFromUrl returns an empty string rather than null when acid is missing, so the
        // request is sent in that case too.
        if(actId != null) {
            requestShareInfo();
        }
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        // Example: for a URL ending in page?acid=12&fid=7, splitting on "&" gives "…page?acid=12"
        // and "fid=7", so actId is "12" and fid is "7"; the same URL becomes the bottom of the
        // back history.
        mUrlString = (String) getIntent().getSerializableExtra("url");
        actId = getActIdFromUrl(mUrlString,"acid");
        fid = getActIdFromUrl(mUrlString,"fid");
        backUrls.push(mUrlString);
    }

    /**
     * Clears the title and shows a transparent logo; onReceivedTitle fills the title in once the
     * page reports one.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.transparent);
    }

    private void loadMenuAdapter() {
        // One entry per bottom button; the adapter also receives mWebView and is rebuilt on every
        // progress change.
        for (int i = 0; i < 3; i++)
            datas.add(i);
        mBottomMenuView.setOnItemClickListener(this);
        mBottomMenuView.setAdapter(new WebBottomMenuAdapter(this, datas, mWebView));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initWebView() throws Exception {
        mWebView.requestFocusFromTouch();
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the hosted pages, while file access is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置不允许访问文件数据
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Caching is disabled, so every load and the refresh button fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        // Keeps links inside this WebView, except package downloads, and records history for the
        // custom back button.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -100);
                String mUrl = url.toLowerCase();

                // The URL is lower-cased first: one ending in App.APK matches, and the contains
                // check also catches file.apk?v=2; such links are handed to an outside app through
                // ACTION_VIEW.
                if (mUrl.endsWith(".apk") || mUrl.contains(".apk")) {
                    // 如果是软件下载地址则跳转浏览器下载
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    result = false;
                } else {
                    // Other links load in this same view and return true, and onPageStarted then
                    // adds them to backUrls.
                    view.loadUrl(url);
                }
                return result;
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                // Exceptions from the default login handling are ignored.
                try {
                    super.onReceivedLoginRequest(view, realm, account, args);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // History holds each URL at most once, in first-visit order. Revisiting a URL
                // already in the stack does not move it to the top. Entries keep their case, so
                // the launch URL from the intent is found here and not stored twice.
                if (!backUrls.contains(url))
                    backUrls.push(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Each openFileChooser variant stores the page's callback and opens a chooser under
        // FILECHOOSER_RESULTCODE; the single-argument and capture variants ask for images, the
        // acceptType variant asks for any type and does not read acceptType.
        mWebChromeClient = new WebChromeClient() {

            // The undocumented magic method override
            // Eclipse will swear at you if you try to put @Override here
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is reset and hidden, and any other value shows it with that
                // progress; the bottom adapter is rebuilt with mWebView on every callback.
                if (newProgress == 100) {
                    // 网页加载完成
                    mLoaderBar.setProgress(0);
                    mLoaderBar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    mLoaderBar.setVisibility(View.VISIBLE);
                    mLoaderBar.setProgress(newProgress);
                }
                mBottomMenuView.setAdapter(new WebBottomMenuAdapter(OutLinkThreadAct.this, datas, mWebView));
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the empty title set in initActionBar.
                getSupportActionBar().setTitle(title);
            }

        };

        // If attaching the chrome client fails it is ignored and loadWebView still runs, just
        // without progress, title or upload handling.
        try {
            mWebView.setWebChromeClient(mWebChromeClient);
        } catch (Exception e) {

        }
        loadWebView();
    }
    
    @Override
    public void finish() {
    	// super.finish runs first; then, when the main-alive flag is "0", HomeActicity is started,
    	// so leaving this screen opens the home page.
    	super.finish();
    	if(!TextUtil.isEmpty(Config.getMainAlive(this)) && Config.getMainAlive(this).equals("0")) {
        	// 返回主页面
    		IntentUtil.forwardToActivity(this, HomeActicity.class);
    	}
    }

    /**
     * Reapplies the storage and viewport settings and loads mUrlString; a load error is printed
     * and otherwise ignored.
     */
    private void loadWebView() {
        try {
            WebSettings webSettings = mWebView.getSettings();

            webSettings.setDomStorageEnabled(true);
            // 打开wide viewport支持
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.loadUrl(mUrlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base-class hooks left empty here: no default URL, no title resource, no request and no
     * entity, because this screen calls asyncHttpClient directly.
     */
    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public int getActionBarTitle() {
        return 0;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        return null;
    }


    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:// 返回
                // Example: with backUrls [A, B, C] and goUrls empty, C is pushed to goUrls, C is
                // popped, and B is loaded; onPageStarted finds B already stored and does not push
                // it again.
                if (!backUrls.isEmpty() && backUrls.size() > 1) {
                    if (!goUrls.contains(backUrls.lastElement()))
                        goUrls.push(backUrls.lastElement());
                    if (backUrls.size() > 1) {
                        backUrls.pop();
                        // If the page now on top is an answer page, both stacks are cleared and
                        // the launch URL loads instead; onPageStarted then pushes it, leaving
                        // backUrls as just the launch URL.
                        if(backUrls.lastElement().contains("http://act.app.example/gc/dt/answer")) {
                            String homeUrl =backUrls.firstElement();
                            backUrls.clear();
                            goUrls.clear();
                            mWebView.loadUrl(homeUrl);
                        } else {
                            mWebView.loadUrl(backUrls.lastElement());
                        }
                    }
                }
                break;
            case 1:// 下一页
                // Forward puts the top of goUrls back onto backUrls before loading it, so
                // onPageStarted sees it as already known; it leaves goUrls only after the load
                // call.
                if (!goUrls.isEmpty()) {
                    backUrls.push(goUrls.lastElement());
                    mWebView.loadUrl(goUrls.lastElement());
                    goUrls.pop();
                }
                break;
            case 2:// 刷新
                // Reload leaves both stacks unchanged.
                mWebView.reload();
                break;
        }
    }

    /**
     * True once the stack holds more than the launch page, the same condition onItemClick uses for
     * back.
     */
    public boolean canGoback() {
        return backUrls.size() > 1 ? true : false;
    }

    /**
     * True while any URL remains for the forward item.
     */
    public boolean canGofrount() {
        return goUrls.size() > 0 ? true : false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent delivers null, so the page's upload request is
            // answered even when nothing was picked; the callback is then dropped.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        // Every result, including file-chooser ones, is also passed on to the share popup once one
        // has been created.
        if (mSharePopUpWindow != null) {
            mSharePopUpWindow.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action provider found in menu_right gets this activity as its click listener.
        getSupportMenuInflater().inflate(R.menu.menu_right, menu);
        MenuItem cartMenuItem = menu.findItem(R.id.fl_forum_menu_right);
        MyActionProvider actionProvider = (MyActionProvider) cartMenuItem.getActionProvider();
        actionProvider.setActionProviderOnClickListener(this);
        return true;
    }

    @Override
    public View initLayoutView() {
        // Builds the action-bar view holding the share button, 210 by 60 scaled units (at scale
        // 2.0 that is 420 by 120 pixels); the button stays invisible until share info arrives and
        // the other view stays hidden.
        View view = View.inflate(this, R.layout.fl_forum_actionbar_share_layout, null);
        float scale = UIFunction.getScale(this);
        android.widget.FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (60 * scale));
        mLayoutParams.setMargins(0, 0, AppUtil.getRightMarginOrPading(this), 0);
        view.setLayoutParams(mLayoutParams);
        shareImg = (ImageView) view.findViewById(R.id.fl_forum_detail_share);
        shareImg.setOnClickListener(this);
        shareImg.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.fl_forum_detail_islouzhu).setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any click on a view registered here opens sharing; in this file only shareImg registers.
        onClickShare();
    }

    private void onClickShare() {
        // Without share info nothing happens; a missing share icon is replaced by the launcher
        // icon so the first payload has an image.
        if (actShareInfo != null) {
            if(shareBitmap == null) {
                shareBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
            }
            // A new popup is built on each click from the current fields, so icons that finished
            // loading later are picked up.
            mSharePopUpWindow = new SharePopUpWindow(this, mWebView, getWeixinShareInfo(),this,getWeiboShareInfo());
            mSharePopUpWindow.setShowLoadingListener(this);
            mSharePopUpWindow.show();
        }
    }

    private void requestShareInfo() {
        // The request URL combines the user's uuid with actId and fid, and the handler below
        // stores the result.
        asyncHttpClient.get(this, UrlHandler.getActShareInfo(UserData.getUuid(OutLinkThreadAct.this), actId, fid), NetHelper.getRequestHeaders(), null, getRequestShareInfoResponseHandler());
    }

    public ResponseHandlerInterface getRequestShareInfoResponseHandler() {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The body is read as UTF-8 JSON; a parse error is printed and leaves the
                    // share button hidden, and only a successful response stores the content,
                    // shows the button and starts the icon loads.
                    GetShareInfoResponse aBaseBean = new Gson().fromJson(new String(response, "utf-8"), GetShareInfoResponse.class);
                    if (aBaseBean != null && aBaseBean.isSuccess()) {
                        actShareInfo = aBaseBean.getContent();
                        shareImg.setVisibility(View.VISIBLE);
                        loadShareBitmap();
                    }
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        };
    }

    private void loadShareBitmap() {
        // Loads the general share icon and moves on to the Weibo icon only when this one
        // completes; after a failure or cancel, shareBitmapWeibo is never loaded.
        ImageLoader.getInstance().loadImage(actShareInfo.getIcon(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                shareBitmap = arg2;
                // The loaded icon is passed through BitmapUtils.drawBgBitmap with white, and the
                // returned bitmap is kept.
                shareBitmap = BitmapUtils.drawBgBitmap(Color.WHITE,shareBitmap);
                loadShareToWbBitmap();
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }

    private void loadShareToWbBitmap() {
        ImageLoader.getInstance().loadImage(actShareInfo.getWeiboicon(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                // Same treatment for the Weibo icon; until this runs, Weibo payloads carry a null
                // bitmap.
                shareBitmapWeibo = arg2;
                shareBitmapWeibo = BitmapUtils.drawBgBitmap(Color.WHITE,shareBitmapWeibo);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }

    /**
     * Payload for the popup's first target: the subject as name, the description, shareBitmap, and
     * the getWeixinurl address tagged with its channel; shareType is actId plus a colon, so an
     * empty actId gives ":".
     */
    private ShareResourceInfo getWeixinShareInfo() {
        ShareResourceInfo resourceInfo = new ShareResourceInfo();
        resourceInfo.description = actShareInfo.getDescription();
        resourceInfo.name = actShareInfo.getSubject();
        resourceInfo.icon = shareBitmap;
        resourceInfo.gameName="activity";
        resourceInfo.webpageUrl = getShareUrl(actShareInfo.getWeixinurl(),Config.WEB_SHARE_WX_CHANNEL);
        resourceInfo.shareType = actId + ":";
        resourceInfo.fid = fid;
        resourceInfo.tid = Config.WEB_SHARE_TID;
        return resourceInfo;
    }

    private SinaShareInfo getWeiboShareInfo() {
        SinaShareInfo mInfo = new SinaShareInfo();
        // Weibo payload: the title plus a newline as text, the channel-tagged URL, the ids, and
        // shareBitmapWeibo, which may still be null.
        mInfo.setShareText(actShareInfo.getTitle() + "\n");
        mInfo.setUrl(getShareUrl(actShareInfo.getWeibourl(),Config.WEB_SHARE_WB_CHANNEL));
        mInfo.setFid(fid);
        mInfo.setTid(Config.WEB_SHARE_TID);
        mInfo.setActid(actId);
        Bitmap mBitmap = shareBitmapWeibo;
        mInfo.setmBitmap(mBitmap);
        return mInfo;
    }

    private String getShareUrl(String url,String shareId) {
        // Example: a.html?x=1 with fid 7, sub-coop id 3 and shareId w gives
        // a.html?x=1&fid=7&subCoopId=3&shareId=w; a URL without "?" starts the added part with "?"
        // instead.
        StringBuilder tempSb = new StringBuilder();
        // The server's URL goes into the format pattern, so its own '%' signs are escaped.
        tempSb.append(url.replace("%", "%%"));
        if(url.contains("?")) {
            tempSb.append("&fid=%s&subCoopId=%s&shareId=%s");
        } else {
            tempSb.append("?fid=%s&subCoopId=%s&shareId=%s");
        }
        ClientInfo mClientInfo = new ClientInfo(this);
        String subCoopId = mClientInfo.getSubCoopID();
        return String.format(tempSb.toString(), fid,subCoopId,shareId);
    }

    /**
     * Returns the value from the first "&"-separated piece that contains patterm, or "" when no
     * piece matches or the piece ends in "="; split("=")[1] keeps only the text between the first
     * and second "=", so b=c=d yields "c".
     */
    private String getActIdFromUrl(String url,String patterm) {
        String actid = "";
        if ((url != null
                || !TextUtils.isEmpty(url)) && url.contains(patterm)) {
            String[] subUrls = url.split("&");
            String tempString = "";
            for (String tempUrl : subUrls) {
                if (tempUrl.contains(patterm)) {
                    tempString = tempUrl;
                    break;
                }
            }
            if (tempString != null && !TextUtil.isEmpty(tempString)
                    && tempString.contains("=")
                    && tempString.indexOf("=") != tempString.length() - 1) {
                actid = tempString.split("=")[1];
            }
        }
        return actid;
    }

    @Override
    public void onCancel() {
        SuperToast.show(getString(R.string.cancle_sina_authorize), this);
    }

    @Override
    public void onComplete(Bundle values) {
        // Nothing is posted unless the token parses and its session is valid; then the token is
        // saved and the text and shareBitmapWeibo are posted with the loading overlay shown.
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken != null && accessToken.isSessionValid()) {
            SinaTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
            SinaShareInfo mInfo = getWeiboShareInfo();
            // The posted text is the title line followed directly by the channel-tagged URL.
            String shareText = mInfo.getShareText() + mInfo.getUrl();
            Bitmap mBitmap = shareBitmapWeibo;
            showLoading();
            SinaWebApi aSinaWebApi = new SinaWebApi(this);
            aSinaWebApi.setRequestListener(OutLinkThreadAct.this);
            aSinaWebApi.sinaWebShare(accessToken, shareText, mBitmap);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        dismissLoading();
        SuperToast.show(e.getMessage(), this);
    }

    @Override
    public void showLoading() {
        // Called by the share popup through ShowLoadingListener and by onComplete(Bundle) before
        // posting.
        showProgressHUD(this,getString(R.string.share_loading),true);
    }

    @Override
    public void dismissLoading() {
        dismissProgressHUD();
    }

    /**
     * 图片分享
     * @param response
     */
    @Override
    public void onComplete(String response) {
        // The success notice and the experience reward are sent for any completed post, before the
        // reply is read.
        dismissProgressHUD();
        ShareSucessNotice.noticeShareSucess(this,actId, UserData.getUuid(this));//分享成功通知接口
        AddExpHelper.addExp(this,AddExpHelper.fenxiangType_exp);
        // A reply starting with a created_at JSON field shows the success text, any other
        // non-empty reply is shown as it is, and an empty one shows nothing.
        if (!TextUtils.isEmpty(response)) {
            if (response.startsWith("{\"created_at\"")) {
                SuperToast.show(getString(R.string.share_success), this);
            } else {
                SuperToast.show(response, this);
            }
        }
    }
}
