/*
 * Builds and fills the header shown at the top of a forum thread detail screen from a
 * ThreadListItemDetail: the author's avatar, name, date and title, then honor and title icons, a
 * body built from HTML items, and vote markers. The caller gets the view from getHeaderView and
 * then calls updateHeaderView. That call stores the data in mThreadListItemDetail, which the vote
 * view and doVoteRequest later read. After a vote succeeds, the listener given to
 * setOnVoteClickListener is called with a null view so its owner can reload the thread.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.ImageView.GifTipImageView;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.libs.ui.widget.view.VoteView;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.TitleIcon;
import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.TimeUtility;
import com.fl.gamehelper.base.info.UserData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 帖子详情头部view
 */
public class ThreadDetailHeader {
    /**
     * Used for inflating views, image placeholders, starting the profile screen and sending the
     * vote request.
     */
    Context mContext;
    /**
     * Inflated once by getHeaderView and reused by every later update.
     */
    View    mView;
    /**
     * Avatar options: memory and disk cache, RGB_565 bitmaps, and the default head image while
     * loading, on failure and for an empty URI.
     */
    DisplayImageOptions options;
    DisplayImageOptions options2;
    
    /**
     * Data from the last updateHeaderView call. getVoteView and doVoteRequest read it, so a vote
     * needs an earlier update.
     */
    private ThreadListItemDetail mThreadListItemDetail;
    /**
     * Called with a null view after a vote request succeeds.
     */
    View.OnClickListener         mVoteClickListener;
    
    /**
     * Bitmap of the last image item placed by buildMainContent. It keeps its previous value when
     * the body has no image.
     */
    private Bitmap mBitmap;
    
    public Bitmap getmBitmap() {
        return mBitmap;
    }
    
    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
    
    public ThreadDetailHeader(Context aContext){
        this.mContext = aContext;
        int id = DefaultImage.getImageDefaultHead();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
        .resetViewBeforeLoading(false).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(id)
        .showImageOnFail(id).showImageForEmptyUri(id).build();

// Disk cache only, with no memory cache, and the default1 image for loading, failure and an empty
// URI.
options2 = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(DefaultImage.getImageDefault1()).showImageOnFail(DefaultImage.getImageDefault1())
        .showImageForEmptyUri(DefaultImage.getImageDefault1()).build();
    }
    
    
    /**
     * Returns the same instance on every call after the first. It is inflated with no parent.
     */
    public View getHeaderView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_thread_detail_header_layout, null);
        }
        
        return mView;
    }
    
    /**
     * Containers for honors, body and title icons are cleared before they are refilled, so
     * repeated calls with new data do not stack views.
     */
    public void updateHeaderView(final ThreadListItemDetail aData) {
        View aView = getHeaderView();
        final CircleImageView aUserIcon = (CircleImageView) aView.findViewById(R.id.user_icon);
        TextView aUserName = (TextView) aView.findViewById(R.id.user_name);
        TextView aDate = (TextView) aView.findViewById(R.id.thread_date);
        TextView aThreadTitle = (TextView) aView.findViewById(R.id.thread_title);
        LinearLayout aMainLayout = (LinearLayout) aView.findViewById(R.id.main_layout);
        TextView userLevle = (TextView) aView.findViewById(R.id.user_level);
        TextView userGroupId = (TextView) aView.findViewById(R.id.user_group_id);
        LinearLayout aHonorLayout = (LinearLayout) aView.findViewById(R.id.honor_layout);
        
      
      
        ImageLoader.getInstance().displayImage(aData.getAuthoravatar(), aUserIcon, options);
        aUserName.setText(aData.getAuthor());
        aDate.setText(TimeUtility.getListTime(aData.getDataLineLong()));
        // Adds 10 pixels of bottom padding under the title.
        aThreadTitle.setPadding(0, 0, 0, 10);
        aThreadTitle.setText(aData.getmTitleSpanString());
        // Lets the clickable spans in the title's span string respond to taps.
        aThreadTitle.setMovementMethod(LinkMovementMethod.getInstance());
        
        // 添加首楼的用户头像监听
        aUserIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens the profile only for a non-empty id other than "0". Both "" and "0" return
                // without starting anything.
                if (TextUtil.isEmpty(aData.getFluuid()) || aData.getFluuid().equals("0"))
                    return;
                Intent aIntent = new Intent(mContext, UserInfoAct.class);
                // Sends the id under the key "fluid" and marks "forum" as "other".
                aIntent.putExtra("fluid", aData.getFluuid());
                aIntent.putExtra("forum", "other");
                if(aData.getFluuid() != null)
                mContext.startActivity(aIntent);
            }
        });

        // 添加首楼的用户名监听
        aUserName.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Same rule as the avatar click, so the name and the avatar lead to the same
                // profile.
                if (TextUtil.isEmpty(aData.getFluuid()) || aData.getFluuid().equals("0"))
                    return;
                Intent aIntent = new Intent(mContext, UserInfoAct.class);
                aIntent.putExtra("fluid", aData.getFluuid());
                aIntent.putExtra("forum", "other");
                if(aData.getFluuid() != null)
                mContext.startActivity(aIntent);
            }
        });
        // 用户荣誉
        aHonorLayout.removeAllViews();
        // A new strip is built on each update. With no honor icons it gets no data but is still
        // added below.
        LinerImageView honorView = new LinerImageView(mContext);
       
        List<String> uriList;
        // getHonorIcon is dereferenced here, so it must not be null.
        if (!aData.getHonorIcon().isEmpty()) {
            uriList = new ArrayList<>();
            for (HonorIdUrl url : aData.getHonorIcon()) {
                uriList.add(url.getUrl());
            }
            // URLs keep list order, so a clicked position indexes straight back into getHonorIcon.
            // For example, position 1 requests info for the second HonorIdUrl's id.
            honorView.setData(uriList, new LinerImageView.OnIconClickListener() {
				
				@Override
				public void OnClick(int position) {
					HonorIdUrl honorIdUrl =  aData.getHonorIcon().get(position);
					new HonorInfoPromt(mContext,aData.getFluuid()).requestHonorInfo(honorIdUrl.getId());
				    // Reports the click through TalkingDataConstants with fixed labels.
				    TalkingDataConstants.setTalkingData(mContext,"荣誉","帖子详情页id:");
				}
			});
        }
     
        aHonorLayout.addView(honorView.getView());
        
        // 正文
        
        buildMainContent(aMainLayout, aData.getHtmlItems(), aData);
     
        // Level and group-id text come from DisplayUserTitleDetail, using the whole data object.
        DisplayUserTitleDetail.setLevelWithGroudId(userLevle, userGroupId, aData);


        // ==================== 头衔 =========================
        RelativeLayout titleIconLayout = (RelativeLayout) mView.findViewById(R.id.thread_titleicon_layout);
        // Hidden by default. It becomes visible only when at least one title icon has a non-null
        // URL. For example, icons [null, "a"] give a one-item list and a visible layout.
        titleIconLayout.setVisibility(View.GONE);
        if (!aData.getTitleIcons().isEmpty()) {
            titleIconLayout.removeAllViews();
            uriList = new ArrayList<>();
            for (TitleIcon titleIcon : aData.getTitleIcons()) {
                if (titleIcon.getIcon() != null)
                    uriList.add(titleIcon.getIcon());
            }
            if (uriList.size() > 0) {
                // Uses the fixed title-icon size and a null listener, so these icons take no
                // clicks.
                LinerImageView titleIconView = new LinerImageView(mContext, LinerImageView.TitleIconWidth,
                        LinerImageView.TitleIconHeight);
                titleIconView.setData(uriList, null);
                titleIconLayout.addView(titleIconView.getView());
                titleIconLayout.setVisibility(View.VISIBLE);
            }
        }
        // The vote icon shows only when isvote is "1". The finished marker also needs isvotefinish
        // to be "1", and both are hidden otherwise.
        ImageView voteImageView = (ImageView) aView.findViewById(R.id.vote_icon);
        ImageView voteFinishImageView = (ImageView) aView.findViewById(R.id.vote_finish_iamgeview);
        // 判断帖子是否可投票
        if (aData.isvote != null && aData.isvote.equals("1")) {
            voteImageView.setVisibility(View.VISIBLE);
            // 判断帖子是否已投票结束
            if (aData.isvotefinish.equals("1")) {
                // 投票结束
                voteFinishImageView.setVisibility(View.VISIBLE);
            } else {
                voteFinishImageView.setVisibility(View.GONE);
            }
        } else {
            voteImageView.setVisibility(View.GONE);
            voteFinishImageView.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Walks the HTML items in order. Image items become centered GifTipImageViews and text items
     * become inflated TextViews with clickable spans. A vote view is added last when isvote is
     * "1".
     */
    private void buildMainContent(LinearLayout aMainLayout, ArrayList<HtmlItem> aData,
            ThreadListItemDetail aThreadListItemDetail) {
        mThreadListItemDetail = aThreadListItemDetail;
        // Clears without requesting a layout. The single requestLayout after all the adds does
        // that once.
        aMainLayout.removeAllViewsInLayout();
        // One params object is shared by every image view. Gravity and margins are set to the same
        // values on each pass.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater aLayoutInflater = LayoutInflater.from(mContext);
        for (HtmlItem aItem : aData) {
            if (aItem.isImageType()) {
            	// Receives this header, the whole item list and the thread data, not only its own
            	// item.
            	GifTipImageView iv = new GifTipImageView(mContext, this);
            	iv.updateHeaderView(aItem,aData,aThreadListItemDetail);
                mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                // Top margin of 8 pixels. The bottom margin of -4 pulls the next view up by 4
                // pixels.
                mLayoutParams.setMargins(0, 8, 0, -4);
                // Overwritten for each image, so only the last image's bitmap remains.
                setmBitmap(iv.getmBitmap());
                aMainLayout.addView(iv.getView(), mLayoutParams);
            } else {
                // Inflated with no parent and added with the layout's default params.
                TextView aTextView = (TextView) aLayoutInflater.inflate(R.layout.fl_forum_thread_text_layout, null);
                aTextView.setText(aItem.getSpannableString());
                aTextView.setMovementMethod(LinkMovementMethod.getInstance());
                aMainLayout.addView(aTextView);
            }
        }
        // The null check comes first, so a missing isvote adds no vote view.
        if(aThreadListItemDetail.isvote!=null)
        if(aThreadListItemDetail.isvote.equals("1")){
            aMainLayout.addView(getVoteView());
        }
        aMainLayout.requestLayout();
    }

    /**
     * Builds a new VoteView from the stored data. A clicked row position is passed to
     * doVoteRequest as an index into voteInfo.
     */
    private View getVoteView(){
        final VoteView aVoteView = new VoteView(mContext);
        aVoteView.loadDoVoteData(mThreadListItemDetail);
        aVoteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doVoteRequest(position);
            }
        });
        return aVoteView.getHeaderView();
    }
    
    /**
     * The URL is built from the forum uuid, the thread tid and the voteid at voteInfo[position].
     * onStart and onFailure are empty, so a failed request shows nothing.
     */
    public void doVoteRequest(int position) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(mContext, UrlHandler.getVoteURL(UserData.getForumUuid(mContext), this.mThreadListItemDetail.getTid(),
                this.mThreadListItemDetail.voteInfo.get(position).voteid), NetHelper.getRequestHeaders(), null,
                new AsyncHttpResponseHandler() {
                    
                    @Override
                    public void onStart() {
                        
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // 投票成功回调
                        SuperToast.show("投票成功", mContext);
                        // 重新下载刷新
                        mVoteClickListener.onClick(null);
                        
                    }
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        
                    }
                });
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Reads the "position" extra, defaulting to 0. Without the extra, the vote goes to the first
      // option.
      doVoteRequest(data.getIntExtra("position", 0));
    }
    
    public void setOnVoteClickListener(View.OnClickListener pListener) {
        // Replaces any earlier listener. Only one is kept.
        mVoteClickListener = pListener;
    }
    
}
