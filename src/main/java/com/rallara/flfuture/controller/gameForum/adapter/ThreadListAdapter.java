/*
 * Fills a ListView with forum thread rows and wires each row's taps back to the screen that owns
 * the list. getView reuses a row's ThreadListHodler, which is stored as a tag under the
 * R.drawable.ic_launcher key, or else inflates the layout and builds the holder through
 * getViewHolder. It then calls setViewData, which shows the row in one of three modes: a blank "no
 * posts" placeholder, a compact pinned title, or a full thread card. Full cards load an avatar, up
 * to three preview images (through setListImg, loadPreImageVew and setScaledData), and honor and
 * title-icon strips. Comment and like taps report the row position through ThreadListMenuListener;
 * avatar, name and image taps start other activities directly.
 */
package com.rallara.flfuture.controller.gameForum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.ImageView.MultiPicturesChildImageView;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.bean.ImageBean;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.TitleIcon;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.BlankOnClickListener;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.rallara.flfuture.utils.TimeUtility;
import com.rallara.flfuture.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.graphic.BitmapScale;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 帖子列表适配器
 * 
 */
public class ThreadListAdapter extends BaseAdapter<ThreadListItemDetail> {
    // 如果帖子为空,点击后发帖的点击事件
    private BlankOnClickListener mBlankOnClickListener;
    // 条目上菜单的消息监听器
    private ThreadListMenuListener mThreadListMenuListener;
    /**
     * Read only for a pinned row at position 0: true shows its divider, false makes it INVISIBLE,
     * which hides it but keeps its space.
     */
    private boolean showLine;
    /**
     * Collects the tag keys that getView stores on inflated rows. Because it is a set, adding
     * R.drawable.ic_launcher on every inflation still leaves one entry.
     */
    private Set<Integer> tagIndexList = new HashSet<Integer>();
    //默认用户头像
    private DisplayImageOptions optionsHead;

    /**
     * Sets the inherited options used for preview images and optionsHead used for avatars. It also
     * installs a recycler listener on aListView, which takes the place of any recycler listener
     * already on that list, so the adapter should be given the same ListView it is attached to.
     */
    public ThreadListAdapter(Context context, ArrayList<ThreadListItemDetail> mDatas, ListView aListView) {
        super(context, mDatas);
        options = DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefault1());
        optionsHead = DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead());

        aListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Uses the same tag key as getView. A scrapped view that was never tagged gives
                // null and is left alone.
                ThreadListHodler aHolder = ((ThreadListHodler)view.getTag(R.drawable.ic_launcher));

                if (aHolder != null) {
                    // Emptying the three preview views drops their bitmaps while the row waits in
                    // the scrap heap, so a reused row does not flash the previous thread's images
                    // before new ones load.
                    clearImageDrawable(aHolder.mImg1);
                    clearImageDrawable(aHolder.mImg2);
                    clearImageDrawable(aHolder.mImg3);
                }

            }
        });
    }

    /**
     * Null-tolerant helper, because the recycler callback may see a holder whose image views were
     * not found.
     */
    private void clearImageDrawable(ImageView imgView) {
        if (imgView != null) {
            imgView.setImageDrawable(null);
        }
    }

    public void setBlankOnClickListener(BlankOnClickListener mBlankOnClickListener) {
        this.mBlankOnClickListener = mBlankOnClickListener;
    }

    public void setThreadListMenuListener(ThreadListMenuListener aThreadListMenuListener) {
        this.mThreadListMenuListener = aThreadListMenuListener;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * Same effect as the recycler callback, but without per-view null checks, so all three image
     * views must have been found.
     */
    void clearMultiPics(ThreadListHodler aThreadListHodler) {
        if (aThreadListHodler != null) {
            aThreadListHodler.mImg1.setImageDrawable(null);
            aThreadListHodler.mImg2.setImageDrawable(null);
            aThreadListHodler.mImg3.setImageDrawable(null);
        }
    }

    /**
     * Only empties the avatar view; the drawable argument is not read.
     */
    void clearAvatarBitmap(ThreadListHodler holder, Drawable drawable) {
        holder.mUserIocnView.setImageDrawable(null);
    }

    /**
     * Layout that getView inflates for new rows. It has to contain every id that getViewHolder
     * looks up.
     */
    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_thread_list_item_layout;
    }

    /**
     * Every branch resets the visibility it depends on, because the view may be a recycled row
     * that last showed a different mode.
     */
    @Override
    protected void setViewData(View convertView,Holder holder,int position) {
        final ThreadListItemDetail aThreadListItemDetail = mDatas.get(position);
        ThreadListHodler aHodler = (ThreadListHodler)holder;

        // Blank placeholder row: the thread container is hidden and the placeholder area is shown.
        if(aThreadListItemDetail.isBlank){//如果是空白的补丁
            aHodler.mRelativeLayout.setVisibility(View.GONE);
            aHodler.blankRelativeLayout.setVisibility(View.VISIBLE);

            aHodler.blankIv.setImageResource(R.drawable.fl_forum_other_null);//空白文章图片
            aHodler.blankTv.setText(R.string.blank_post);
            aHodler.blankTv2.setText(R.string.blank_post_1);
            aHodler.blankTv2.setVisibility(View.VISIBLE);
            aHodler.blankTv3.setVisibility(View.VISIBLE);
            aHodler.blankTv3.setText(R.string.blank_post_onclick);
            // mBlankOnClickListener is read when the tap happens, so a listener set after binding
            // still receives the tap; a null listener makes the tap do nothing.
            aHodler.blankTv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBlankOnClickListener!=null){
                        mBlankOnClickListener.onClick();
                    }
                }
            });

            // Returning here skips all thread binding, so a placeholder row never touches the
            // avatar, image or click views of the thread card.
            return;
        }else {
            // Needed when a view recycled from a placeholder row is reused for a real thread.
            aHodler.mRelativeLayout.setVisibility(View.VISIBLE);
            aHodler.blankRelativeLayout.setVisibility(View.GONE);
        }

        // A pinned row shows only mTopView, the thread title with an icon; the full card in
        // mMainLayout is hidden.
        final boolean isTop = aThreadListItemDetail.isTop;//判断是不是置顶文章控制:

        // These three lines set the defaults for both kinds of row. The pinned branch below may
        // then change the divider for position 0.
        aHodler.mMainLayout.setVisibility(isTop ? View.GONE : View.VISIBLE);
        aHodler.mTopView.setVisibility(isTop ? View.VISIBLE : View.GONE);
        aHodler.devideLine.setVisibility(isTop ? View.VISIBLE : View.GONE);

        //用户等级与用户组显示
        DisplayUserTitleDetail.setLevelWithGroudId(aHodler.userLevel, aHodler.userGroupId, aThreadListItemDetail);

        // Only the first row looks at showLine. Every other pinned row keeps the VISIBLE divider
        // set above.
        if (isTop) {// 是置顶贴
            if(position == 0){
                if(showLine){
                    aHodler.devideLine.setVisibility(View.VISIBLE);
                }else {
                    aHodler.devideLine.setVisibility(View.INVISIBLE);
                }
            }
            
            //活动帖子的控制
            if("1".equals(aThreadListItemDetail.getAcDisplay())){//如果是活动控制
                // When the activity flag is "1", the row uses the activity icon and 16sp text;
                // otherwise it uses the regular pin icon and 14sp. Both branches set size, gravity
                // and params so a recycled row does not keep the other style.
                aHodler.mTopView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fl_forum_new_top_img, 0, 0, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                aHodler.mTopView.setGravity(Gravity.CENTER_VERTICAL);
                aHodler.mTopView.setTextSize(16);
                aHodler.mTopView.setLayoutParams(lp);
            }else{
                //平时的置顶标示
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                aHodler.mTopView.setGravity(Gravity.CENTER_VERTICAL);
                aHodler.mTopView.setLayoutParams(lp);
                aHodler.mTopView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fl_forum_icon_thread_top, 0, 0, 0);
                aHodler.mTopView.setTextSize(14);
            }
            
            //置顶投票标示
            if(aThreadListItemDetail.isvote!=null && aThreadListItemDetail.isvote.equals("1")){
                // The vote mark shows only when isvote is exactly the string "1"; null or any
                // other value hides it.
                aHodler.mTopVoteImageView.setVisibility(View.VISIBLE);
            }else{
                aHodler.mTopVoteImageView.setVisibility(View.GONE);
            }
            
            // Pinned rows show the subject here, not the span-formatted title used by full cards.
            aHodler.mTopView.setText(aThreadListItemDetail.getSubject());


        } else {// 不是置顶帖子的处理

            //非置顶投票标示
            if(aThreadListItemDetail.isvote!=null && aThreadListItemDetail.isvote.equals("1")){
                // Full-card vote area: for example, votepersoncount 12 is shown as "12". The count
                // is hidden unless isvote is "1".
                aHodler.mNotTopVoteImageView.setVisibility(View.VISIBLE);
                aHodler.mVoteLayout.setVisibility(View.VISIBLE);
                aHodler.mVoteTextView.setText(""+aThreadListItemDetail.votepersoncount);
            }else{
                aHodler.mNotTopVoteImageView.setVisibility(View.GONE);
                aHodler.mVoteLayout.setVisibility(View.GONE);
            }
            
            //是否点过赞,否则特殊标签
            if(!TextUtil.isEmpty(aThreadListItemDetail.getiRecommend()) && aThreadListItemDetail.getiRecommend().equals("1")){
                // An iRecommend of "1" means the current user already liked the thread, so the
                // filled icon is used; any other value, or an empty one, gives the outline icon.
                aHodler.mZanIcon.setBackgroundResource(R.drawable.fl_forum_icon_zan_ed);
            }else{
                aHodler.mZanIcon.setBackgroundResource(R.drawable.fl_forum_icon_zan);
            }

            // The nickname also acts as a tap target for the profile, set further below.
            aHodler.mNickName.setText(aThreadListItemDetail.getAuthor());

            //对部分帖子的标题进行处理
            aHodler.mTitle.setText(aThreadListItemDetail.getmTitleSpanString());
            // Called after setText so the link handling works on the spans just set and the title
            // still behaves as a list row.
            StringUtils.setLinkTViClickableInLV(aHodler.mTitle);//让其能点击

            // 详细内容部分字符串处理
            aHodler.mMessage.setText(aThreadListItemDetail.getSpannableString());
            // The message spans get the same link handling as the title.
            StringUtils.setLinkTViClickableInLV(aHodler.mMessage);

            // 最新评论数
            if (!TextUtils.isEmpty(aThreadListItemDetail.getReplies()) && aThreadListItemDetail.getReplies().equals("0")) {
                // A reply count of exactly "0" is replaced by the comment label, and "5" is shown
                // as "5". A null or empty value goes to the else branch and is set as it is.
                aHodler.mCommentNumText.setText(mContext.getString(R.string.comment));
            } else {
                aHodler.mCommentNumText.setText(aThreadListItemDetail.getReplies());
            }

            // 点赞件数
            if (!TextUtils.isEmpty(aThreadListItemDetail.getHeats()) && aThreadListItemDetail.getHeats().equals("0")) {
                // The like count works the same way: "0" shows the like label, and any other
                // value, empty included, is shown unchanged.
                aHodler.mZanNumText.setText(mContext.getString(R.string.zan));
            } else {
                aHodler.mZanNumText.setText(aThreadListItemDetail.getHeats());
            }

            // 最新回复时间
            aHodler.mDate.setText(TimeUtility.getListTime(aThreadListItemDetail.getRreplyDataLineLong()));

            // 用户头像加载
            ImageLoader.getInstance().displayImage(aThreadListItemDetail.getAuthoravatar(), aHodler.mUserIocnView,optionsHead);

            // 发帖图片加载
            setListImg(aHodler, aThreadListItemDetail);

            //精华帖图标设置
            aHodler.mRecommandIcon.setVisibility(aThreadListItemDetail.isGoodThread ? View.VISIBLE : View.GONE);


            // 评论
            aHodler.mCommentLayout.setTag(position);
            
            
            // 点赞
            aHodler.mZanLayout.setTag(position);

            // The handlers read the position from the view tag that this bind has just set, not
            // from a captured variable, so a recycled row always reports the item it currently
            // shows.
            aHodler.mCommentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The tag holds an Integer. onCommentnClick turns it back into an int through
                    // its string form.
                    onCommentnClick(arg0.getTag());
                }
            });

            aHodler.mZanLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onZanClick(arg0.getTag());
                }
            });

            // A fresh params object on each bind. setMargins takes raw pixels, not dp.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            //是不是第一个文章,第一个不是置顶文章时间留白大一些
            if(position==0 && !aThreadListItemDetail.isTop){
                // The first row in the list gets 18px above and below because it is not pinned in
                // this branch.
                lp.setMargins(18, 18, 18, 18);
                aHodler.mMainLayout.setLayoutParams(lp);
            }else if(position>0 && !aThreadListItemDetail.isTop && mDatas.get(position-1).isTop){
                lp.setMargins(18, 18, 18, 18);
                aHodler.mMainLayout.setLayoutParams(lp);
            }else{
                lp.setMargins(18, 8, 18, 8);
                aHodler.mMainLayout.setLayoutParams(lp);
            }

            //头像和用户名控制
            
            //如果点击头像和用户名,跳转到用户信息页面,非圈子部分
            aHodler.mUserIocnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id or "0" stands for no linkable user, and the tap is ignored.
                    if(TextUtil.isEmpty(aThreadListItemDetail.getFluuid()) || aThreadListItemDetail.getFluuid().equals("0")){
                        return;
                    }
                    // The profile screen receives the author's id under "fluid" and the fixed
                    // value "other" under "forum".
                    Intent aIntent = new Intent(mContext, UserInfoAct.class);
                    aIntent.putExtra("fluid", aThreadListItemDetail.getFluuid());
                    aIntent.putExtra("forum", "other");
                    if(aThreadListItemDetail.getFluuid()!=null)
                        mContext.startActivity(aIntent);
                }
            });

            // The nickname repeats the avatar's profile navigation exactly, so both targets open
            // the same screen.
            aHodler.mNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtil.isEmpty(aThreadListItemDetail.getFluuid()) || aThreadListItemDetail.getFluuid().equals("0")){
                        return;
                    }
                    Intent aIntent = new Intent(mContext, UserInfoAct.class);
                    aIntent.putExtra("fluid", aThreadListItemDetail.getFluuid());
                    aIntent.putExtra("forum", "other");
                    if(aThreadListItemDetail.getFluuid()!=null)
                        mContext.startActivity(aIntent);
                }
            });

            //用户荣誉部分控制用户信息显示
            aHodler.mHonorLayout.removeAllViews();
            // A new strip view is built on every bind. The layout was emptied first so that
            // recycled rows do not pile up strips. The strip is added even when there are no
            // honors.
            LinerImageView honorView = new LinerImageView(mContext);
            List<String> uriList;
            // getHonorIcon() must not be null here; an empty list skips setData.
            if(!aThreadListItemDetail.getHonorIcon().isEmpty()){
                uriList = new ArrayList<String>();
                for(HonorIdUrl honorIdUrl:aThreadListItemDetail.getHonorIcon()){
                    uriList.add(honorIdUrl.getUrl());
                }

                // The clicked index matches the honor list index because uriList was filled from
                // that list in the same order.
                honorView.setData(uriList, new LinerImageView.OnIconClickListener() {
                    @Override
                    public void OnClick(final int position) {
                        // Shadows the adapter position: this is the icon index inside the strip.
                        HonorIdUrl honorIdUrl = aThreadListItemDetail.getHonorIcon().get(position);
                        new HonorInfoPromt(mContext,aThreadListItemDetail.getFluuid()).requestHonorInfo(honorIdUrl.getId());
                        // Logs a fixed analytics event for each honor tap, next to the honor info
                        // request.
                        TalkingDataConstants.setTalkingData(mContext,"荣誉","帖子列表页id:");
                    }
                });

            }
            // The strip's view is added whether or not setData was called.
            aHodler.mHonorLayout.addView(honorView.getView());


            //titleicon的内容
            aHodler.mTitleIconLayout.setVisibility(View.GONE);
            // The layout stays hidden unless at least one TitleIcon has a non-null icon. For
            // example, two entries with one null icon give one URL and a visible layout.
            if(!aThreadListItemDetail.getTitleIcons().isEmpty()){
                aHodler.mTitleIconLayout.removeAllViews();

                uriList = new ArrayList<String>();
                for(TitleIcon titleIcon:aThreadListItemDetail.getTitleIcons()){
                    if(titleIcon.getIcon()!=null){
                        uriList.add(titleIcon.getIcon());
                    }
                }

                if(uriList.size()>0){//有标题图标时显示
                    // Unlike the honor strip, this one uses the fixed title-icon size and has no
                    // click listener.
                    LinerImageView titleIconView = new LinerImageView(mContext,LinerImageView.TitleIconWidth,LinerImageView.TitleIconHeight);
                    titleIconView.setData(uriList,null);
                    aHodler.mTitleIconLayout.addView(titleIconView.getView());
                    aHodler.mTitleIconLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    /**
     * Converts the position tag through toString and parseInt. With no menu listener set, the tap
     * does nothing.
     */
    private void onZanClick(Object aObj) {
        if(mThreadListMenuListener!=null){
            mThreadListMenuListener.onClickSetGood(Integer.parseInt(aObj.toString()));
        }
    }

    private void onCommentnClick(Object aObj) {
        if(mThreadListMenuListener!=null){
            // Reports the comment tap with the fixed extra arguments 0 and false.
            mThreadListMenuListener.onClickComment(Integer.parseInt(aObj.toString()), 0, false);
        }
    }

    /**
     * Shows 1, 2 or 3 preview tiles depending on the image count; with more than three, only the
     * first three are shown. All three click listeners are set even when some tiles are hidden,
     * and each captures this bind's list.
     */
    private void setListImg(ThreadListHodler aHodler, ThreadListItemDetail aThreadListItemDetail) {
        final ArrayList<ImageBean> aImgList = aThreadListItemDetail.getImages();
        if (aImgList == null || aImgList.isEmpty()) {
            aHodler.mImageLayout.setVisibility(View.GONE);
        } else {//有图片
            aHodler.mImageLayout.setVisibility(View.VISIBLE);

            /* 点击预览 */
            aHodler.mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The tile index is passed as the starting position in the viewer, which
                    // always receives the whole image list.
                    forward2Images(0, aImgList);
                }
            });
            aHodler.mImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    forward2Images(1, aImgList);
                }
            });
            aHodler.mImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    forward2Images(2, aImgList);
                }
            });


            // With five images, tiles show items 0 to 2, and tapping any tile still opens a viewer
            // holding all five.
            if (aImgList.size() >= 3) {
                aHodler.mImg1.setVisibility(View.VISIBLE);
                aHodler.mImg2.setVisibility(View.VISIBLE);
                aHodler.mImg3.setVisibility(View.VISIBLE);

                // Each tip is first shown and then hidden unless that image's small URL ends in
                // ".gif". For example, "a.gif" keeps the tip and "a.jpg" hides it. getSmall() must
                // not be null.
                aHodler.mImgTip1.setVisibility(View.VISIBLE);
                aHodler.mImgTip2.setVisibility(View.VISIBLE);
                aHodler.mImgTip3.setVisibility(View.VISIBLE);

                if (!aImgList.get(0).getSmall().endsWith(".gif"))
                    aHodler.mImgTip1.setVisibility(View.GONE);
                if (!aImgList.get(1).getSmall().endsWith(".gif"))
                    aHodler.mImgTip2.setVisibility(View.GONE);
                if (!aImgList.get(2).getSmall().endsWith(".gif"))
                    aHodler.mImgTip3.setVisibility(View.GONE);


                loadPreImageVew(aImgList.get(0).getSmall(), aHodler.mImg1);
                loadPreImageVew(aImgList.get(1).getSmall(), aHodler.mImg2);
                loadPreImageVew(aImgList.get(2).getSmall(), aHodler.mImg3);

            } else if (aImgList.size() == 2) {
                // With two images the third tile and its tip are hidden.
                aHodler.mImg1.setVisibility(View.VISIBLE);
                aHodler.mImg2.setVisibility(View.VISIBLE);
                aHodler.mImg3.setVisibility(View.GONE);

                aHodler.mImgTip1.setVisibility(View.VISIBLE);
                aHodler.mImgTip2.setVisibility(View.VISIBLE);
                aHodler.mImgTip3.setVisibility(View.GONE);

                if (!aImgList.get(0).getSmall().endsWith(".gif"))
                    aHodler.mImgTip1.setVisibility(View.GONE);
                if (!aImgList.get(1).getSmall().endsWith(".gif"))
                    aHodler.mImgTip2.setVisibility(View.GONE);

                loadPreImageVew(aImgList.get(0).getSmall(), aHodler.mImg1);
                loadPreImageVew(aImgList.get(1).getSmall(), aHodler.mImg2);
            } else {
                // The list is known to be non-empty here, so this is the single-image case.
                aHodler.mImg1.setVisibility(View.VISIBLE);
                aHodler.mImg2.setVisibility(View.GONE);
                aHodler.mImg3.setVisibility(View.GONE);

                aHodler.mImgTip1.setVisibility(View.VISIBLE);
                aHodler.mImgTip2.setVisibility(View.GONE);
                aHodler.mImgTip3.setVisibility(View.GONE);

                if (!aImgList.get(0).getSmall().endsWith(".gif"))
                    aHodler.mImgTip1.setVisibility(View.GONE);
                loadPreImageVew(aImgList.get(0).getSmall(), aHodler.mImg1);
            }
        }
    }

    /**
     * Loads with the inherited options and, once loading finishes, passes the bitmap to
     * setScaledData for the oversize check.
     */
    private void loadPreImageVew(String imageUrl, ImageView img) {
        ImageLoader.getInstance().displayImage(imageUrl, img, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setScaledData((ImageView)view, loadedImage);
            }
        });

    }

    /**
     * Only bitmaps wider or taller than the utility maximum are replaced: they become a 100dp
     * square center-crop, and the original is recycled. Smaller bitmaps stay as the loader set
     * them. Any exception, a null bitmap included, is swallowed and leaves the view unchanged.
     */
    private void setScaledData(ImageView imageView, Bitmap loadedImage) {
        try {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();

            if (width > Utility.getBitmapMaxWidthAndMaxHeight() || height > Utility.getBitmapMaxWidthAndMaxHeight()) {
                // 图片过大应适配缩放
                height = AppUtil.dip2px(mContext, 100);
                // dip2px turns 100dp into pixels for this screen; at density 3.0 that gives 300px.
                width = AppUtil.dip2px(mContext, 100);
                imageView.setImageBitmap(BitmapScale.createScaledBitmap(loadedImage, width, height,
                        BitmapScale.ScalingLogic.CROP));

                // The original is recycled only after the scaled copy has been set on the view.
                BitmapUtils.recycleBitmap(loadedImage);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs once per inflated row. It looks up every child view and sizes the three preview tiles
     * as squares.
     */
    @Override
    protected Holder getViewHolder(View convertView) {
        ThreadListHodler aThreadListHodler = new ThreadListHodler();

        aThreadListHodler.mDate = (TextView)convertView.findViewById(R.id.thread_date);

        aThreadListHodler.mMessage = (TextView)convertView.findViewById(R.id.thread_short_msg);

        aThreadListHodler.mTitle = (TextView)convertView.findViewById(R.id.thread_title);

        aThreadListHodler.mNickName = (TextView)convertView.findViewById(R.id.user_name);

        aThreadListHodler.userGroupId = (TextView)convertView.findViewById(R.id.user_group_id);

        aThreadListHodler.userLevel = (TextView)convertView.findViewById(R.id.user_level);
        
        aThreadListHodler.mUserIocnView = (CircleImageView)convertView.findViewById(R.id.user_icon);

        aThreadListHodler.mImageLayout = convertView.findViewById(R.id.img_layout);

        aThreadListHodler.mImg1 = (MultiPicturesChildImageView)convertView.findViewById(R.id.img1);
        aThreadListHodler.mImg2 = (MultiPicturesChildImageView)convertView.findViewById(R.id.img2);
        aThreadListHodler.mImg3 = (MultiPicturesChildImageView)convertView.findViewById(R.id.img3);

        aThreadListHodler.mImgTip1 = (ImageView)convertView.findViewById(R.id.img1_tip);
        aThreadListHodler.mImgTip2 = (ImageView)convertView.findViewById(R.id.img2_tip);
        aThreadListHodler.mImgTip3 = (ImageView)convertView.findViewById(R.id.img3_tip);

        aThreadListHodler.mCommentNumText = (TextView)convertView.findViewById(R.id.comment_num_text);
        aThreadListHodler.mZanNumText = (TextView)convertView.findViewById(R.id.zan_num_text);

        aThreadListHodler.mMainLayout = convertView.findViewById(R.id.main_layout);
        aThreadListHodler.mTopView = (TextView)convertView.findViewById(R.id.thread_top_title);

        aThreadListHodler.mZanIcon= (ImageView)convertView.findViewById(R.id.zan_icon);
        aThreadListHodler.mRecommandIcon = convertView.findViewById(R.id.recommand_icon);
        aThreadListHodler.listview_root = (RelativeLayout)convertView.findViewById(R.id.listview_root);
        aThreadListHodler.devideLine = (ImageView)convertView.findViewById(R.id.devide);
        aThreadListHodler.mCommentLayout = convertView.findViewById(R.id.comment_layout);
        aThreadListHodler.mZanLayout = convertView.findViewById(R.id.zan_layout);

        aThreadListHodler.mHonorLayout= (LinearLayout)convertView.findViewById(R.id.honor_layout);
        
        aThreadListHodler.mRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.fl_forum_adapter_relativeLayout);

        aThreadListHodler.blankRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.fl_forum_blank);
        aThreadListHodler.blankIv = (ImageView)convertView.findViewById(R.id.fl_forum_blank_iv);
        aThreadListHodler.blankTv = (TextView)convertView.findViewById(R.id.fl_forum_blank_tv);
        aThreadListHodler.blankTv1 = (TextView)convertView.findViewById(R.id.fl_forum_blank_tv1);
        aThreadListHodler.blankTv2 = (TextView)convertView.findViewById(R.id.fl_forum_blank_tv2);
        aThreadListHodler.blankTv3 = (TextView)convertView.findViewById(R.id.fl_forum_blank_tv3);

        aThreadListHodler.mTitleIconLayout = (RelativeLayout)convertView.findViewById(R.id.thread_titleicon_layout);// 头部的标签icon
        
        aThreadListHodler.mTopVoteImageView = (ImageView)convertView.findViewById(R.id.threadlist_item_top_vote_icon);//置顶投票标识
        aThreadListHodler.mNotTopVoteImageView = (ImageView)convertView.findViewById(R.id.threadlist_item_nottop_vote_image);///非置顶投票标识
        aThreadListHodler.mVoteLayout = (LinearLayout)convertView.findViewById(R.id.threadlist_vote_layout);
        aThreadListHodler.mVoteTextView = (TextView)convertView.findViewById(R.id.vote_num_text);

        //list中frame的大小控制
        int w = FutureApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Tile side is (screenWidth - 4 * 4dp - 32dp) / 3. For a 1080px screen at density 3: (1080
        // - 48 - 96) / 3 = 312px.
        w = (w - (Utility.dip2px(4 )*4) - Utility.dip2px(32))/3;
        // mImg1 must sit in a RelativeLayout or this cast fails. The one params object is shared
        // by all three tiles, so a later change to it affects all of them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(aThreadListHodler.mImg1.getLayoutParams());
        params.height = w;
        params.width = w;
        aThreadListHodler.mImg1.setLayoutParams(params);
        aThreadListHodler.mImg2.setLayoutParams(params);
        aThreadListHodler.mImg3.setLayoutParams(params);

        return aThreadListHodler;
    }

    /**
     * Uses a keyed tag rather than the plain tag. A recycled view without the key is treated as
     * new and inflated again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThreadListHodler aHolder;
        if(convertView != null && convertView.getTag(R.drawable.ic_launcher) != null)
        {
            aHolder = (ThreadListHodler)convertView.getTag(R.drawable.ic_launcher);
        }else
        {
            /**加载数据控制*/
            convertView = mLayoutInflater.inflate(getResourceId(), parent,false);
            aHolder = (ThreadListHodler)getViewHolder(convertView);
            // Stores the holder under the key that the recycler listener and doZanAnimation also
            // read.
            convertView.setTag(R.drawable.ic_launcher, aHolder);
            convertView.setTag(R.string.app_name,R.drawable.ic_launcher);
            tagIndexList.add(R.drawable.ic_launcher);
        }
        // Binding always happens after the holder is ready, for both reused and new rows.
        setViewData(convertView, aHolder, position);
        return convertView;
    }


    /**
     * Public view references filled by getViewHolder and reused for every bind of the same row
     * view.
     */
    public static class ThreadListHodler implements Holder {
        public TextView mTitle;
        public TextView mNickName;
        public TextView userGroupId;
        public TextView userLevel;

        public CircleImageView mUserIocnView;

        public View mImageLayout;

        public MultiPicturesChildImageView mImg1;
        public MultiPicturesChildImageView mImg2;
        public MultiPicturesChildImageView mImg3;

        public ImageView mImgTip1;
        public ImageView mImgTip2;
        public ImageView mImgTip3;

        public View mMainLayout;
        public View mCommentLayout;
        public View mZanLayout;

        public TextView mCommentNumText;
        public TextView mZanNumText;

        public TextView mMessage;
        public TextView mDate;
        public TextView mTopView;

        public View mRecommandIcon;
        public ImageView mZanIcon;

        public ImageView devideLine;

        public RelativeLayout listview_root;

        public LinearLayout mHonorLayout;// 荣誉称号展示区域
        public RelativeLayout mTitleIconLayout;

        public RelativeLayout mRelativeLayout;

        public RelativeLayout blankRelativeLayout;
        public ImageView blankIv;
        public TextView blankTv;
        public TextView blankTv1;
        public TextView blankTv2;
        public TextView blankTv3;
        
        public ImageView mTopVoteImageView;//置顶文章的特殊投票
        public ImageView mNotTopVoteImageView;//非置顶文章的特殊投票标示
        public LinearLayout mVoteLayout;//非置顶文章的投票区域
        public TextView mVoteTextView;    //非置顶文章的投票人数

    }

    /**
     * Opens the image viewer with the big URLs, in the same order as the tiles. Tapping the third
     * tile passes position 2.
     */
    private void forward2Images(int position, ArrayList<ImageBean> aDatas ) {
        Intent aIntent = new Intent(mContext, ThreadImagsAct.class);

        ArrayList<String> aBigs = new ArrayList<String>();
        for (ImageBean aBean : aDatas) {
            aBigs.add(aBean.getBig());
        }
        aIntent.putExtra("data", aBigs);
        aIntent.putExtra("position", position);
        mContext.startActivity(aIntent);
    }

    /**
     * Turns an adapter position into a child index of the list. With first visible 5 and position
     * 7, it animates child 2. Rows above or below the visible range are skipped. Only the icon is
     * changed, so the item's iRecommend must also be updated or the next bind shows the old icon.
     */
    public void doZanAnimation(Context aContext, ListView aListView, int position) {
        int firstVisiblePos = aListView.getFirstVisiblePosition();
        if (position >= firstVisiblePos) {
            int index = position - firstVisiblePos;
            View v = aListView.getChildAt(index);
            if (v != null) {
                ThreadListHodler aHolder = (ThreadListHodler)v.getTag(R.drawable.ic_launcher);
                if (aHolder != null) {
                    aHolder.mZanIcon.setBackgroundResource(R.drawable.fl_forum_icon_zan_ed);
                    aHolder.mZanIcon.startAnimation(AnimationUtils.loadAnimation(aContext, R.anim.zan_scale_mini));
                }
            }
        }
    }

    /**
     * Keeps the given list reference itself, so later changes to that list appear after the next
     * notify.
     */
    public void refreshData(ArrayList<ThreadListItemDetail> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

}
