/*
 * Shows one forum thread as a pull-to-refresh list: the opening post goes into a header view and
 * the later replies ("floors") fill the adapter below it, loaded in pages of 20. A network
 * response flows loadNetData → loadHeaderData (on the first load or a refresh) → loadData →
 * loadAdapter, sharing offset, firstRequest, isRefresh and isOnlyLz with getDefaultURL, which
 * builds each request. The bottom bar handles liking through SetGoodTask, commenting through
 * WriteComment, and sharing through NewShareDialogBuilder and the Weibo auth and request
 * callbacks. mThreadListItemDetail holds the ids and counters that these actions read and
 * increment. finish() uses the message's origin to send a result back to the caller or to open the
 * home activity.
 */
package com.rallara.flfuture.controller.gameForum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadDetailAdapter;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadDetailHeader;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadListMenuListener;
import com.rallara.flfuture.controller.home.homepage.HomeActicity;
import com.rallara.flfuture.controller.write.WriteComment;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.NewShareDialogBuilder;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.ThreadDetailCommentItem;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.ThreadListResponse;
import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.share.ShareInfoProvider;
import com.rallara.flfuture.model.share.ShareResourceInfo;
import com.rallara.flfuture.model.share.SinaShareInfo;
import com.rallara.flfuture.model.share.SinaWebApi;
import com.rallara.flfuture.model.task.SetGoodTask;
import com.rallara.flfuture.utils.BlankOnClickListener;
import com.rallara.flfuture.utils.FileNameGenerator;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.standard.kit.file.FileUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @description:主题详细界面
 */
@ContentView(R.layout.fl_forum_thread_detail_layout)
public class ThreadDetailAct extends PullToRefreshActivityListView implements View.OnClickListener , SetGoodTask.SetGoodResultListener, WriteComment.OnWriteCommentListener, ThreadListMenuListener,WeiboAuthListener,RequestListener,NewShareDialogBuilder.ShowLoadingListener,BlankOnClickListener {

    @InjectView(R.id.fl_forum_refresh_layout)
    RelativeLayout mRefreshLayout;

    /**
     * Created once, on the first loadAdapter call, over mThreadListItemDetails; later loads only
     * notify it of changes.
     */
    ThreadDetailAdapter mAdapter;
    String titleString;
    /**
     * Holds fid/tid/pid from the intent, and later the reply and like counts copied from the
     * header. It is the counter that onSetGoodSuccess and onWriteSuccess increment, and the id
     * source for URLs and sharing.
     */
    ThreadListItemDetail mThreadListItemDetail;
    /**
     * First item of a first or refreshed response, taken as the thread's opening post; null until
     * the first response arrives, so actions that need its ids are unavailable before then.
     */
    ThreadListItemDetail mThreadHeaderData;
    /**
     * Accumulated floors backing the adapter; cleared only when isRefresh is set at the start of
     * loadData.
     */
    ArrayList<ThreadListItemDetail> mThreadListItemDetails = new ArrayList<ThreadListItemDetail>();
    /**
     * Staging buffer for one response; loadData moves its contents into mThreadListItemDetails and
     * empties it.
     */
    ArrayList<ThreadListItemDetail> aThreadListItemDetails = new ArrayList<ThreadListItemDetail>();
    ThreadDetailHeader mThreadDetailHeader;

    /**
     * Serialized "messageItem" extra; its from value selects the swipe-back setting and the
     * finish() behaviour.
     */
    MessageItem mMessageItem;

    @InjectView(R.id.zan_layout)
    View mZanLayout;
    @InjectView(R.id.comment_lay)
    View mCommentLayout;

    //分享功能
    @InjectView(R.id.share_icon)
    ImageView mShareImg;
    private NewShareDialogBuilder mSharePopUpWindow;

    @InjectView(R.id.zan_num_text)
    TextView mZanNumText;
    @InjectView(R.id.zan_icon)
    ImageView mZanIcon;

    //获取下一页
    int offset = 0;
    /**
     * True until the first page has been handled; it also tells loadNetData to treat the first
     * result item as the header. refresh and the only-OP toggle set it again.
     */
    private boolean firstRequest = true;

    //评论
    private WriteComment mWriteComment;
    /**
     * When true, requests ask for only the original poster's floors; toggled by the
     * send_post_or_share button.
     */
    private boolean isOnlyLz = false;

    //设置赞数量变化
    private boolean isZanSuc = false;
    /**
     * Set by a successful top-level comment (as isZanSuc is by a successful like) so finish() can
     * report it to the calling screen.
     */
    private boolean isCommentSuc = false;

    /**
     * The caller's list position from the intent, defaulting to 0; finish() returns it in the
     * result intent.
     */
    int position = 0;
    @InjectView(R.id.refresh_bt)
    ImageView refreshImageView;
    /**
     * Image used for sharing; filled by the async forum picture load or, failing that, lazily in
     * getShareResourceInfo.
     */
    private Bitmap shareBitmap;//分享图片


    /**
     * getIntentData runs before super.onCreate, so mMessageItem and mThreadListItemDetail exist
     * before anything reads them. addHeader runs before the first request so the header and footer
     * are attached before loadAdapter calls setAdapter, which ListView expects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntentData();
        super.onCreate(savedInstanceState);
        addHeader();
        onNetRequest(ThreadListResponse.class);
        showProgressHUD();
        setSwipeBackState();
        getSupportActionBar().hide();
        initTitle();
    }

    /**
     * 设置界面数据
     */
    private void setUIViewDataAndListener() {
        // Runs on every header load, so the listeners are re-set and the counters reset from the
        // server values after each refresh.
        mCommentLayout.setOnClickListener(this);
        mZanLayout.setOnClickListener(this);
        mShareImg.setOnClickListener(this);

        /**
         * 投票点击事件
         */
        mThreadDetailHeader.setOnVoteClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A vote in the header re-fetches the thread so the updated header and vote data
                // are shown.
                refresh();

            }
        });

        /**
         *  添加头部个数  =========>
         */
        if (mThreadHeaderData != null) {
            // 添加头部评论个数
            if (!TextUtils.isEmpty(mThreadHeaderData.getReplies()) && mThreadHeaderData.getReplies().equals("0")) {
                // A reply count of "0" is passed through as "0"; any other value, including null
                // or empty, is handed to setCommentCnt unchanged.
                setCommentCnt("0");
            } else {
                setCommentCnt(mThreadHeaderData.getReplies());
            }

            //赞的个数
            if (!TextUtils.isEmpty(mThreadHeaderData.getHeats()) && mThreadHeaderData.getHeats().equals("0")) {
                // A like count of exactly "0" shows the text label in place of a number; any other
                // value is shown as it is.
                mZanNumText.setText(getString(R.string.zan));
            } else {
                mZanNumText.setText(mThreadHeaderData.getHeats());
            }

            // iRecommend "1" shows the liked icon; any other value, or an empty one, shows the
            // normal icon.
            if (!TextUtil.isEmpty(mThreadHeaderData.getiRecommend()) &&mThreadHeaderData.getiRecommend().equals("1")) {
                mZanIcon.setBackgroundResource(R.drawable.comment_lay_zaned);
            } else {
                mZanIcon.setBackgroundResource(R.drawable.comment_lay_zan);
            }

            //回复的个数
            mThreadListItemDetail.setReplies(mThreadHeaderData.getReplies());
            // The server counts are copied into mThreadListItemDetail so later local increments
            // start from them. For example, heats "5" becomes "6" after one successful like.
            mThreadListItemDetail.setHeats(mThreadHeaderData.getHeats());

            //加载分享图标
            if(mThreadHeaderData.getForumpicurl()!=null&&mThreadHeaderData.getForumpicurl().length()>0){

                // Loads asynchronously; only a non-null result replaces shareBitmap, so a failure
                // or cancel keeps the fallback chain in getShareResourceInfo.
                ImageLoader.getInstance().loadImage(mThreadHeaderData.getForumpicurl(),
                        new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(bitmap!=null){
                            shareBitmap = bitmap;
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            // fid and pid from the header replace the intent values, so later share URLs and
            // requests use the server's ids.
            mThreadListItemDetail.setFid(mThreadHeaderData.getFid());
            mThreadListItemDetail.setPid(mThreadHeaderData.getPid());
        }
    }



    @Override
    protected void initTitle() {
        super.initTitle();

        // titleString comes from the intent and may be empty here; loadHeaderData fills it in from
        // the response later.
        actTitleTextView.setText(titleString);
        // The right-hand title button is reused as the only-OP toggle; its image flips between the
        // normal and pressed drawables in onClick.
        sendPostImg.setBackgroundResource(R.drawable.fl_forum_menu_btn_louzhu);
        sendPostImg.setVisibility(View.VISIBLE);
        sendPostImg.setOnClickListener(this);
        //评论悬浮层
        showCommentLayout();
        commentLay.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void addHeader() {
        mThreadDetailHeader = new ThreadDetailHeader(this);
        mListView.addHeaderView(mThreadDetailHeader.getHeaderView());
        // The footer is not selectable (false), and loadData shows or hides it according to the
        // list size.
        mListView.addFooterView(mLoadingLayout, null, false);
    }

    private void setSwipeBackState() {
        // Messages whose from value is "2" or "4" turn off swipe-back; finish() also forwards
        // these to HomeActicity.
        if (mMessageItem.from.equals("2") || mMessageItem.from.equals("4")) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }
    }

    private void getIntentData() {
        mMessageItem = (MessageItem) getIntent().getSerializableExtra("messageItem");
        position = getIntent().getIntExtra("position", 0);
        // Created before the null check, so getDefaultURL always has an object, though its ids
        // stay unset when there is no message.
        mThreadListItemDetail = new ThreadListItemDetail();
        titleString = mMessageItem.forumPlateName;
        if (mMessageItem != null) {
            mThreadListItemDetail.setFid(mMessageItem.fid);
            mThreadListItemDetail.setTid(mMessageItem.tid);
            mThreadListItemDetail.setPid(mMessageItem.pid);
        }
    }

    @Override
    public String getDefaultURL() {
        // A refresh always requests from offset 0, whatever paging has done, so the first page is
        // fetched again.
        if (isRefresh) {
            offset = 0;
        }
        return UrlHandler.getThreadDetailUrl(String.valueOf(offset), mThreadListItemDetail.getFid(), mThreadListItemDetail.getTid(), isOnlyLz, UserData.getForumUuid(this));
    }

    @Override
    public int getActionBarTitle() {
        return 0;
    }

    /**
     * 加载头部数据
     */
    private void loadHeaderData() {
        //默认第一个是头部
        mThreadHeaderData = aThreadListItemDetails.get(0);
        // Only an empty title is replaced: by the forum name from the header, or by the
        // return_back string when that is empty too.
        if (TextUtils.isEmpty(titleString) || titleString.equals("")) {
            if (TextUtils.isEmpty(mThreadHeaderData.getForumname())) {
                titleString = getString(R.string.return_back);
            } else {
                titleString = mThreadHeaderData.getForumname();
            }
            actTitleTextView.setText(titleString);
        }
        // The header item is removed from the buffer so the opening post is not also listed as the
        // first floor.
        aThreadListItemDetails.remove(0);
        mThreadHeaderData.getHtmlItems();
        mThreadDetailHeader.updateHeaderView(mThreadHeaderData);
        setUIViewDataAndListener();
    }

    @Override
    protected void loadNetData(Object response) {
        super.loadNetData(response);
        if (response instanceof ThreadListResponse) {
            aThreadListItemDetails.addAll(((ThreadListResponse) response).getResult());
            // The header is taken only on the first load or a refresh; load-more pages are treated
            // as floors only.
            if (isRefresh || firstRequest) {
                loadHeaderData();
            }
            loadData();
        }
    }

    private void loadData() {
        // isRefresh is consumed here, so the old floors are dropped just once per refresh, before
        // the new page is appended.
        if (isRefresh) {
            mThreadListItemDetails.clear();
            isRefresh = false;
        }

        //如果更新数据小于20条，就认为没有更多数据了
        if(firstRequest && aThreadListItemDetails.size() <19){
            firstRequest = false;
            setIsCanLoadMore(false);
            mLoadingLayout.setEmpty(getString(R.string.load_complete));
        }else if(!firstRequest && aThreadListItemDetails.size() <20){
            setIsCanLoadMore(false);
            mLoadingLayout.setEmpty(getString(R.string.load_complete));
        }else{
            firstRequest = false;
        }
        // 返回的数据处理
        for (ThreadListItemDetail aDe : aThreadListItemDetails) {
            // Each item is processed before it joins the shown list, so the adapter gets converted
            // data.
            aDe.dealCommandAndConvert();
        }


        mThreadListItemDetails.addAll(aThreadListItemDetails);
        aThreadListItemDetails.clear();

        // With fewer than 19 floors in total the footer is hidden; otherwise it is shown.
        if (mThreadListItemDetails.size() < 19) {
            mLoadingLayout.setVisibility(View.GONE);
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }

        // Set by doButtonRefresh; the button animation and the list's auto-refresh state stop only
        // once data has arrived.
        if(autoRefreshFlag){
            refreshImageView.clearAnimation();
            setAutoRefreshFlag(false);
            mPullRefreshListView.stopAutoRefersh();
        }

        mRefreshLayout.setVisibility(View.VISIBLE);
        loadAdapter();
        onRefreshComplete();
    }

    /**
     * 社群为空的时候加载空标签
     */
    private void loadAdapter() {

        // An empty result adds one placeholder item marked isBlank, so the adapter can show an
        // empty state; clicks on it reach onClick() through BlankOnClickListener.
        if (mThreadListItemDetails.isEmpty()&& !isRefresh) {
            ThreadListItemDetail mDetail = new ThreadListItemDetail();
            mDetail.isBlank = true;
            mThreadListItemDetails.add(mDetail);
        }

        if (mAdapter == null) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mAdapter = new ThreadDetailAdapter(this, mThreadListItemDetails,this,mListView);
            mAdapter.setBlankOnClickListener(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick() {
        // The blank placeholder opens the comment popup, but only after the header has loaded,
        // since getWriteComment reads its ids.
        if(mThreadHeaderData!=null){
            TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复:fid"+mThreadHeaderData.getFid()+":tid"+mThreadHeaderData.getTid());
            TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复:fid:tid");

            TalkingDataConstants.setTalkingData(this, "帖子内容页", "抢沙发:fid"+mThreadHeaderData.getFid()+":tid"+mThreadHeaderData.getTid());
            TalkingDataConstants.setTalkingData(this, "帖子内容页", "抢沙发:fid:tid");
            getWriteComment().showPopMenu(mListView);
        }

    }


    /**
     * 下拉刷新
     */
    @Override
    protected void refresh() {
        // firstRequest is set again so the next response is treated as a first page: its header is
        // taken and the 19-item threshold applies.
        super.refresh();
        offset = 0;
        firstRequest = true;
        onNetRequest(ThreadListResponse.class);
    }

    /**
     * 上拉加载更多
     */
    @Override
    protected void loadMore() {
        super.loadMore();
        // Moves to the next page of 20. The response is appended because isRefresh is not set on
        // this path.
        offset += 20;
        onNetRequest(ThreadListResponse.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.send_post_or_share:
                // Toggling the only-OP filter restarts from a first page: offset 0, the refresh
                // flag and firstRequest are set, and load-more is enabled again.
                offset = 0;
                isRefresh = true;
                firstRequest = true;
                setIsCanLoadMore(true);
                // The filter is switched off without checking mThreadHeaderData. Switching it on
                // requires the header, whose ids go into the event label.
                if (isOnlyLz) {
                    TalkingDataConstants.setTalkingData(this, "楼主", "筛选楼主:fid"+mThreadHeaderData.getFid() + ":tid"+mThreadHeaderData.getTid());
                    TalkingDataConstants.setTalkingData(this, "楼主", "筛选楼主:fid:tid");
                    isOnlyLz = false;
                    showProgressHUD(this, getString(R.string.cancle_see_louzhu_only), true);
                    sendPostImg.setBackgroundResource(R.drawable.fl_forum_menu_btn_louzhu);
                    // The request is delayed by 1000 ms while the progress HUD shows the new
                    // filter state.
                    delayNetRequest(ThreadListResponse.class, 1000);
                } else {
                    if(mThreadHeaderData==null){
                        return;
                    }
                    TalkingDataConstants.setTalkingData(this, "楼主", "取消筛选楼主:fid"+mThreadHeaderData.getFid() + ":tid" + mThreadHeaderData.getTid());
                    TalkingDataConstants.setTalkingData(this, "楼主", "取消筛选楼主:fid:tid");
                    isOnlyLz = true;
                    showProgressHUD(this, getString(R.string.see_louzhu_only), true);
                    sendPostImg.setBackgroundResource(R.drawable.fl_forum_menu_btn_louzhu_pressed);
                    delayNetRequest(ThreadListResponse.class, 1000);
                }
                // The adapter is told the new mode straight away, before the delayed request
                // returns.
                mAdapter.setOnlyLz(isOnlyLz);
                break;
            case R.id.comment_layout_title:
                mListView.setSelection(2);
                break;

            case R.id.fl_forum_refresh_layout:
                //刷新
                TalkingDataConstants.setTalkingData(this, "浏览", "帖子内容刷新");
                // Starts the animated auto-refresh; the request itself runs 200 ms later in
                // doButtonRefresh.
                doButtonRefresh();
                break;
            case R.id.zan_layout:
                setGood();
                break;
            // Needs mThreadHeaderData, whose ids go into the event and the comment target.
            case R.id.comment_lay:
                TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复:fid"+mThreadHeaderData.getFid()+":tid"+mThreadHeaderData.getTid());
                TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复:fid:tid");
                getWriteComment().showPopMenu(mListView);
                break;
            case R.id.share_icon:
                onClickShare();
                break;
        }
    }

    private void onClickShare() {
        // A new dialog is built on each tap; it is kept in mSharePopUpWindow so onActivityResult
        // can pass results to it.
        mSharePopUpWindow = new NewShareDialogBuilder(ThreadDetailAct.this,mShareImg, getShareResourceInfo(), this, getShareInfo());
        mSharePopUpWindow.setShowLoadingListener(this);
        mSharePopUpWindow.show();
    }

    /**
     * @Description:得到分享资源信息
     */
    private ShareResourceInfo getShareResourceInfo() {
        // Returns null until the header exists. The share image falls back in order: the loaded
        // forum picture, the header's bitmap, then a cached game icon or the default drawable from
        // getThumbBitmap.
        String title = titleString;
        if(mThreadHeaderData==null){
            return null;
        }
        String subject = mThreadHeaderData.getSubject();
        if(shareBitmap == null){
            if(mThreadDetailHeader.getmBitmap() == null){
                shareBitmap = getThumbBitmap(Config.IMAGE_PATH, Config.getGameIcon(this, title));
            }else{
                shareBitmap = mThreadDetailHeader.getmBitmap();
            }
        }
        ClientInfo mClientInfo = new ClientInfo(this);

        String subCoopId = mClientInfo.getSubCoopID();
        String shareId = "49943";
        // Line breaks in the description become spaces so it stays on one line; the share id is
        // passed as a fixed value.
        return ShareInfoProvider.getThreadShareInfoToWX(mThreadListItemDetail, getDesc(title).replace('\n',' ').replace('\r', ' '), subject, shareBitmap, title, subCoopId, shareId);
    }

    /**
     * 获取微信分享的内容
     */
    private String getDesc(String aTitleString) {
        // Uses the first non-image HTML item of the opening post. Text longer than 30 characters
        // is cut to its first 29; text of 30 or fewer is kept whole. With no text item, or empty
        // text, the title is used instead.
        ArrayList<HtmlItem> items = mThreadHeaderData.getHtmlItems();
        String des = "";
        for (HtmlItem hi : items) {
            if (!hi.isImageType()) {
                des = hi.getSpannableString().toString();
                des = des.substring(0, des.length() > 30 ? 29 : des.length());
                break;
            }
        }
        if (TextUtils.isEmpty(des)) {
            des = aTitleString;
        }
        return des;
    }
    
    
    /**
     * Builds the cache path from aPath, the generated file name for aShareUrl and ".0". A cached
     * file is decoded and drawn over white; an empty URL or a missing file gives the default share
     * icon. On OutOfMemoryError it requests GC and returns whatever b holds, which may be null.
     */
    protected Bitmap getThumbBitmap(String aPath, String aShareUrl) {
        Bitmap b = null;
        try {
            if (TextUtils.isEmpty(aShareUrl)) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.fl_forum_share_icon);
            } else {
                String pathName = aPath + FileNameGenerator.generate(aShareUrl) + ".0";
                if (FileUtil.isEixstsFile(pathName)) {
                    b = BitmapFactory.decodeFile(pathName);
                    b = drawBgBitmap(Color.WHITE, b);

                } else {
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.fl_forum_share_icon);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        return b;
    }
    
    
    
    private SinaShareInfo getShareInfo() {
        // Returns null when the header is missing. Otherwise the text is "#" + title + "#" +
        // subject + the fl_share_text string; for example, title "A" and subject "B" give "#A#B"
        // followed by that string.
        SinaShareInfo mInfo = new SinaShareInfo();
        StringBuilder builder = new StringBuilder();
        if (mThreadHeaderData == null) {
            mInfo = null;
        } else {
            builder.append("#").append(titleString).append("#").append(mThreadHeaderData.getSubject()).append(getString(R.string.fl_share_text));
            mInfo.setShareText(builder.toString());
            ClientInfo mClientInfo = new ClientInfo(this);
            String subCoopId = mClientInfo.getSubCoopID();
            // The URL carries the thread's fid/tid and the client's sub-coop id; the last argument
            // is a fixed constant.
            String urlString = UrlHandler.getShareUrl(mThreadListItemDetail.getFid(), mThreadListItemDetail.getTid(),subCoopId, "745");
            mInfo.setUrl(urlString);
            Bitmap mBitmap = mThreadDetailHeader.getmBitmap();
            mInfo.setmBitmap(mBitmap);
            mInfo.setFid(mThreadListItemDetail.getFid());
            mInfo.setTid(mThreadListItemDetail.getTid());

        }
        return mInfo;
    }

    /**
     * @Description:设置发帖赞的数量
     */
    private void setGood() {
        // The result comes back through onSetGoodSuccess.
        new SetGoodTask(this, mThreadHeaderData.getFid(), mThreadHeaderData.getTid(), this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The thread-level WriteComment sees every result first. Vote codes then go to the
            // header; any other result goes to the share dialog if one has been built.
            getWriteComment().onActivityResult(requestCode, resultCode, data);
            if(requestCode == Config.VOTE_REQUEST_CODE
                    && resultCode == Config.VOTE_RESPONSE_CODE){
                mThreadDetailHeader.onActivityResult(requestCode, resultCode, data);
            }else if (null != mSharePopUpWindow) {
                mSharePopUpWindow.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
    }

    private WriteComment getWriteComment() {
        // Built once, with type argument 1, and its fid/tid are taken from the header on first
        // use; callers must have a loaded header.
        if (mWriteComment == null) {
            mWriteComment = new WriteComment(this, 1, this);
            mWriteComment.fid = mThreadHeaderData.getFid();
            mWriteComment.tid = mThreadHeaderData.getTid();
        }

        return mWriteComment;
    }

    /********************************************* 网络请求回来监听 ***************************************/
    @Override
    public void onSetGoodSuccess(int position) {
        TalkingDataConstants.setTalkingData(this, "点赞", "帖子详情页点赞成功:fid"+mThreadHeaderData.getFid()+":tid" + mThreadHeaderData.getTid());
        TalkingDataConstants.setTalkingData(this, "点赞", "帖子详情页点赞成功:fid:tid");
        // Recorded so finish() can report the like to the caller. The count increments the local
        // copy and is not re-fetched.
        isZanSuc = true;
        mZanIcon.setBackgroundResource(R.drawable.comment_lay_zaned);
        mThreadListItemDetail.addOneHeadt();
        mZanNumText.setText(mThreadListItemDetail.getHeats());
        Animation a =  AnimationUtils.loadAnimation(this, R.anim.zan_scale);
        mZanIcon.startAnimation(a);
    }

    /********************************************* 评论成功监听 被调用 ***************************************/
    @Override
    public void onWriteSuccess(int position) {
        // 自动刷新
        if (mThreadListItemDetail.isNeedAutoRefreshAfaterComment()) {
            // If the thread item asks for it, any successful comment triggers a full refresh.
            refresh();
        }
        // 如果在盖楼的时候回复的时候也需要刷新，但是不需要盖楼加楼
        if(position < 0 ){
            // A negative position comes from the per-floor WriteComment objects built with -1 in
            // onClickComment; replies to a floor do not change the thread's reply count.
            TalkingDataConstants.setTalkingData(this, "回复", "回复楼中楼成功:fid"+mThreadHeaderData.getFid()+":tid" + mThreadHeaderData.getTid());
            TalkingDataConstants.setTalkingData(this, "回复", "回复楼中楼成功:fid:tid");
        }else{//盖楼回复需要增加评论数
            // Top-level comments come from the WriteComment built with 1 in getWriteComment; they
            // increment the local reply count and mark isCommentSuc for finish().
            TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复成功:fid"+mThreadHeaderData.getFid()+":tid"+mThreadHeaderData.getTid());
            TalkingDataConstants.setTalkingData(this, "回复", "帖子详情页回复成功:fid:tid");
            isCommentSuc = true;
            mThreadListItemDetail.addOnComment();
            setCommentCnt(mThreadListItemDetail.getReplies());
        }
    }

    /***************************************************** 写评论 *******************************************************************/

    @Override
    public void onClickComment(int position, int index, boolean isComment) {
        // position indexes mThreadListItemDetails. When isComment is true, index picks an entry in
        // that floor's comment list, and an empty list shows nothing. Otherwise the reply targets
        // the floor itself, using its pid, author, reply type and content id.
        if (isComment) {
            WriteComment aWriteComment = new WriteComment(this, -1, this, WriteComment.COMMENT_TYPE.COMMENT_TYPE_REVIEW);
            ThreadListItemDetail aThreadListItemDetail = mThreadListItemDetails.get(position);
            ArrayList<ThreadDetailCommentItem> commentList = aThreadListItemDetail.getCommentList();
            if (!commentList.isEmpty()) {
                ThreadDetailCommentItem aThreadDetailCommentItem = commentList.get(index);
                aWriteComment.pid = aThreadDetailCommentItem.getPid();
                aWriteComment.replyid = aThreadDetailCommentItem.getAuthorid();
                aWriteComment.replyType = aThreadDetailCommentItem.getReplyType();
                aWriteComment.contentid = aThreadDetailCommentItem.getContentid();//评论id
                aWriteComment.fid = aThreadDetailCommentItem.getFid();
                aWriteComment.setInputHint("回复:" + aThreadDetailCommentItem.getAuthor());
                TalkingDataConstants.setTalkingData(this, "回复", "回复楼中楼:fid" + aThreadListItemDetail.getFid() + ":tid" + aThreadListItemDetail.getTid() + "position:" + position); 
                TalkingDataConstants.setTalkingData(this, "回复", "回复楼中楼:fid:tid" + "position:" );
                aWriteComment.showPopMenu(mListView);
            }
        } else {
            WriteComment aWriteComment = new WriteComment(this, -1, this, WriteComment.COMMENT_TYPE.COMMENT_TYPE_REVIEW);
            ThreadListItemDetail aThreadListItemDetail = mThreadListItemDetails.get(position);
            aWriteComment.pid = aThreadListItemDetail.getPid();
            aWriteComment.replyid = aThreadListItemDetail.getAuthorid();
            aWriteComment.replyType = aThreadListItemDetail.getReplyType();
            aWriteComment.contentid = aThreadListItemDetail.getContentid();//评论
            aWriteComment.fid = aThreadListItemDetail.getFid();
            aWriteComment.setInputHint("回复:" + mThreadListItemDetails.get(position).getAuthor());
            TalkingDataConstants.setTalkingData(this, "回复", "回复楼层:fid" + aThreadListItemDetail.getFid() + ":tid" + aThreadListItemDetail.getTid() + "position:" + position);
            TalkingDataConstants.setTalkingData(this, "回复", "回复楼层:fid:tid" + "position:");
            aWriteComment.showPopMenu(mListView);
        }
    }

    @Override
    public void onClickSetGood(int position) {
    }

    @Override
    public void finish() {
        // Results are set only for from "0" with a non-negative position. When both a like and a
        // comment succeeded, the comment code is set last and is the one returned.
        if (mMessageItem == null) {
            super.finish();
        }
        if (mMessageItem.from.equals("0") && position >= 0) {
            if(isZanSuc){
                Intent aIntent = new Intent();
                aIntent.putExtra("position", position);
                setResult(Config.FORUMDETAIL_RESPONSE_CODE, aIntent);
            }

            if(isCommentSuc){
                Intent aIntent = new Intent();
                aIntent.putExtra("position", position);
                setResult(Config.FORUMDETAIL_COMMENT_RESPONSE_CODE, aIntent);
            }
        }
        if (mMessageItem.from.equals("2") || mMessageItem.from.equals("4")) {
            IntentUtil.forwardToActivity(this, HomeActicity.class);
        }
        if (mMessageItem.from.equals("3")) {
            // For from "3", home is opened only when getMainAlive returns exactly "0"; empty
            // values skip it.
            if (!TextUtil.isEmpty(Config.getMainAlive(ThreadDetailAct.this)) && Config.getMainAlive(ThreadDetailAct.this).equals("0")) {
                IntentUtil.forwardToActivity(this, HomeActicity.class);
            }
        }
        super.finish();
    }

    @Override
    public void onComplete(Bundle values) {
    // 从 Bundle 中解析 Token
    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
    // Only a valid session is saved and used. The posted text is the share text with the URL
    // appended, and the loading HUD stays up until onComplete(String) or onWeiboException
    // dismisses it.
    if (accessToken != null && accessToken.isSessionValid()) {
        SinaTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
        SinaShareInfo mInfo = getShareInfo();
        StringBuilder builder = new StringBuilder();
        builder.append(mInfo.getShareText()).append(mInfo.getUrl());
        String shareText = builder.toString();
        Bitmap mBitmap = mInfo.getmBitmap();
        showLoading();
        SinaWebApi aSinaWebApi = new SinaWebApi(this);
        aSinaWebApi.setRequestListener(this);
        aSinaWebApi.sinaWebShare(accessToken, shareText, mBitmap);
       
    }
}

    @Override
    public void onWeiboException(WeiboException e) {
        dismissLoading();
        SuperToast.show(e.getMessage(), this);
        }

    @Override
    public void onCancel() {
        SuperToast.show(this.getString(R.string.cancle_sina_authorize), this);
    }
    /******************************************************************************************************/

    @Override
    public void onComplete(String response) {
        // Experience points and the share event are recorded for any completed request, even an
        // empty response. A response beginning with the created_at JSON key shows the success
        // toast; any other non-empty text is shown as it is.
        dismissLoading();
        AddExpHelper.addExp(this, AddExpHelper.fenxiangType_exp);
        TalkingDataConstants.setTalkingData(this, "分享", "分享微博成功:fid"+mThreadListItemDetail.getFid()+":tid"+ mThreadListItemDetail.getTid());
        TalkingDataConstants.setTalkingData(this, "分享", "分享微博成功:fid:tid");
        if (!TextUtils.isEmpty(response)) {
            if (response.startsWith("{\"created_at\"")) {
                SuperToast.show(this.getString(R.string.share_success), this);
            } else {
                SuperToast.show(response, this);
            }
        }
    }

	@Override
	public void showLoading() {
		showProgressHUD(this, this.getString(R.string.share_loading), true);
	}

	@Override
	public void dismissLoading() {
		dismissProgressHUD();
	}
	
	public interface WriteCommentListener{
		public void onCommentSuccess();
	}

    private void doButtonRefresh(){
        // autoRefreshFlag tells loadData to stop the animation and end the auto-refresh state once
        // the response arrives.
        mPullRefreshListView.setAutoRefresh();
        setAutoRefreshFlag(true);
        doRefreshAnimation(refreshImageView);
        mListView.setSelection(0);
        // The refresh runs 200 ms later on mHandler, after the list has been scrolled to the top.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        },200);
    }

    private void setAutoRefreshFlag(boolean flag){
       autoRefreshFlag = flag;
    }

    /**
     * Cleared in loadData after a response handled during a button refresh.
     */
    boolean autoRefreshFlag = false;
    /**
     * 对资源图片进行操作，添加背景色
     * @param color 底色
     * @param bitmap 原始图片
     * @return 加工后的图片
     */
    public Bitmap drawBgBitmap(int color,Bitmap bitmap){
        // Makes a new bitmap of the same size and config, fills it with color, then draws the
        // original on top, so transparent areas show the color. The input bitmap is left
        // unchanged.
        Paint paint = new Paint();
        paint.setColor(color);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmap2;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Smooth scroll to the first row (the header) after the base class's own scroll handling.
        mListView.smoothScrollToPosition(0);
    }

}
