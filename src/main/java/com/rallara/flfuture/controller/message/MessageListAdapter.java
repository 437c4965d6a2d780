/*
 * Binds message items to list rows. Each row is laid out either as a user reply or as a system
 * message. BaseAdapter inflates the row layout named by getResourceId, uses getViewHolder to look
 * up its views once, and calls setViewData to fill them for a position. setViewData sets avatar,
 * name, level, texts and icons, and attaches click handlers that open the author's profile or
 * request honor details. It then switches the row between its two layouts based on the item type.
 * Because rows are recycled, every view whose state depends on the item is explicitly set or
 * hidden each time.
 */
package com.rallara.flfuture.controller.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.UserInfoAct;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.model.bean.HonorIdUrl;
import com.rallara.flfuture.model.bean.MessageListItemDetail;
import com.rallara.flfuture.model.bean.TitleIcon;
import com.rallara.flfuture.model.json.HonorInfoPromt;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表Adapter
 *
 */
public class MessageListAdapter extends BaseAdapter<MessageListItemDetail> {

    public MessageListAdapter(Context mContext,
            ArrayList<MessageListItemDetail> mDatas) {
        super(mContext, mDatas);
        // Display options for the avatar loader use the default head image when an avatar URL
        // cannot be shown.
        options = DisplayOptions
            .getDefaultDisplayOptions(DefaultImage.getImageDefaultHead());
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_message_list_item_layout;
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        // Handlers below capture this final item, so a recycled row's clicks always refer to the
        // item it was last bound to.
        final MessageListItemDetail aMessageListItemDetail = mDatas
            .get(position);
        MessageListHodler aHodler = (MessageListHodler) holder;
        DisplayUserTitleDetail.setLevelWithGroudId(aHodler.userLevel,
            aHodler.userGroupId, aMessageListItemDetail);
        ImageLoader.getInstance().displayImage(
            aMessageListItemDetail.getAuthoravatar(), aHodler.mUserIocnView,
            options);
        aHodler.mNickName.setText(aMessageListItemDetail.getAuthor());
        // Both text views get the same spannable; the type check at the end decides which one is
        // visible.
        aHodler.mReplyContent.setText(aMessageListItemDetail
            .getSpannableString());
        aHodler.systemContentText.setText(aMessageListItemDetail
            .getSpannableString());
        StringUtils.setLinkTViClickableInLV(aHodler.mReplyContent);
        // String.valueOf turns a missing forum name into "null". For example, forum name "Tips"
        // and date "2 hours ago" give "Tips   2 hours ago", with three spaces between them.
        aHodler.mTime.setText(new StringBuilder(String.valueOf(aMessageListItemDetail
            .getForumName())).append("   ")
            .append(aMessageListItemDetail.getNormalDateline()).toString());
        aHodler.systemTimeText.setText(aMessageListItemDetail
            .getNormalDateline());
        aHodler.mThreadContent.setText(aMessageListItemDetail
            .getContentSpannableString());
        StringUtils.setLinkTViClickableInLV(aHodler.mThreadContent);
        // Content that contains both "{:" and ":}" gets 8 pixels of top padding instead of 16.
        if (aMessageListItemDetail.getContentSpannableString().toString()
            .contains("{:")
            && aMessageListItemDetail.getContentSpannableString().toString()
                .contains(":}")) {
            aHodler.mThreadContent.setPadding(8, 8, 4, 0);
        }
        else {
            aHodler.mThreadContent.setPadding(8, 16, 4, 0);
        }
        // Avatar and nickname taps open the author's profile only when the author id is non-empty
        // and not "0".
        aHodler.mUserIocnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(aMessageListItemDetail.getFluuid())
                    && !aMessageListItemDetail.getFluuid().equals("0")) {
                    Intent aIntent = new Intent(mContext, UserInfoAct.class);
                    aIntent.putExtra("fluid", aMessageListItemDetail.getFluuid());
                    aIntent.putExtra("forum", "other");
                    if (aMessageListItemDetail.getFluuid() != null) {
                        mContext.startActivity(aIntent);
                    }
                }
            }
        });
        aHodler.mNickName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(aMessageListItemDetail.getFluuid())
                    && !aMessageListItemDetail.getFluuid().equals("0")) {
                    Intent aIntent = new Intent(mContext, UserInfoAct.class);
                    aIntent.putExtra("fluid", aMessageListItemDetail.getFluuid());
                    aIntent.putExtra("forum", "other");
                    if (aMessageListItemDetail.getFluuid() != null) {
                        mContext.startActivity(aIntent);
                    }
                }
            }
        });
        // The row may be recycled, so the previous item's honor icons are removed before new ones
        // are added.
        aHodler.mHonorLayout.removeAllViews();
        LinerImageView honorView = new LinerImageView(mContext);
        // Icon URLs are collected in list order, so the position a click reports is also an index
        // into getHonorIcon().
        if (!aMessageListItemDetail.getHonorIcon().isEmpty()) {
            List<String> uriList = new ArrayList<String>();
            for (HonorIdUrl honorIdUrl : aMessageListItemDetail.getHonorIcon()) {
                uriList.add(honorIdUrl.getUrl());
            }
            honorView.setData(uriList, new LinerImageView.OnIconClickListener() {

                @Override
                public void OnClick(int position) {
                    // Looks up the tapped honor by position and requests its details for this
                    // author.
                    HonorIdUrl honorIdUrl = aMessageListItemDetail
                        .getHonorIcon().get(position);
                    new HonorInfoPromt(mContext,
                        aMessageListItemDetail.getFluuid())
                        .requestHonorInfo(honorIdUrl.getId());
                    TalkingDataConstants.setTalkingData(mContext, "荣誉", "消息页"
                        + "id:");
                }
            });
        }
        // The honor view is added even when the item has no honors; its data is simply never set.
        aHodler.mHonorLayout.addView(honorView.getView());

        // The title icon area is hidden first so a recycled row keeps no stale icons. It is shown
        // again only if at least one icon is non-null.
        aHodler.mTitleIconLayout.setVisibility(View.GONE);
        if (!aMessageListItemDetail.getTitleIcons().isEmpty()) {
            aHodler.mTitleIconLayout.removeAllViews();
            List<String> uriList = new ArrayList<String>();
            for (TitleIcon titleIcon : aMessageListItemDetail.getTitleIcons()) {
                // Null icon entries are skipped; if every entry is null, nothing is added and the
                // area stays hidden.
                if (titleIcon.getIcon() != null) {
                    uriList.add(titleIcon.getIcon());
                }
            }
            if (uriList.size() > 0) {
                LinerImageView titleIconView = new LinerImageView(mContext,
                    LinerImageView.TitleIconWidth,
                    LinerImageView.TitleIconHeight);
                titleIconView.setData(uriList, null);
                aHodler.mTitleIconLayout.addView(titleIconView.getView());
                aHodler.mTitleIconLayout.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtil.isEmpty(aMessageListItemDetail.getType())
            && aMessageListItemDetail.getType().equals("systemQa")) {
            // "View more" appears only when the item has a URL or thread id, matching the entries
            // onItemClick acts on.
            if (TextUtil.isEmpty(aMessageListItemDetail.getUrl())
                && TextUtil.isEmpty(aMessageListItemDetail.getTid())) {
                aHodler.systemViewMoreText.setVisibility(View.GONE);
            }
            else {
                aHodler.systemViewMoreText.setVisibility(View.VISIBLE);
            }
            // System messages show only the system time and content views and hide the reply,
            // thread and forum-time views.
            aHodler.systemTimeText.setVisibility(View.VISIBLE);
            aHodler.systemContentText.setVisibility(View.VISIBLE);
            aHodler.mTime.setVisibility(View.GONE);
            aHodler.mThreadContent.setVisibility(View.GONE);
            aHodler.mReplyContentLay.setVisibility(View.GONE);
            aHodler.mReplyContent.setVisibility(View.GONE);
        }
        else {
            // All other types show the reply layout and hide every system-message view, including
            // "view more".
            aHodler.systemTimeText.setVisibility(View.GONE);
            aHodler.systemContentText.setVisibility(View.GONE);
            aHodler.systemViewMoreText.setVisibility(View.GONE);
            aHodler.mTime.setVisibility(View.VISIBLE);
            aHodler.mThreadContent.setVisibility(View.VISIBLE);
            aHodler.mReplyContentLay.setVisibility(View.VISIBLE);
            aHodler.mReplyContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Holder getViewHolder(View convertView) {
        // Looks up the views once per inflated row so setViewData can reuse them when the row is
        // recycled.
        MessageListHodler aMessageListHodler = new MessageListHodler();
        aMessageListHodler.mUserIocnView = (CircleImageView) convertView
            .findViewById(R.id.user_icon);
        aMessageListHodler.mNickName = (TextView) convertView
            .findViewById(R.id.user_name);
        aMessageListHodler.mReplyContent = (TextView) convertView
            .findViewById(R.id.thread_short_msg);
        aMessageListHodler.mThreadContent = (TextView) convertView
            .findViewById(R.id.thread_thread_content);
        aMessageListHodler.mHonorLayout = (LinearLayout) convertView
            .findViewById(R.id.honor_layout);
        aMessageListHodler.userLevel = (TextView) convertView
            .findViewById(R.id.user_level);
        aMessageListHodler.mTime = (TextView) convertView
            .findViewById(R.id.thread_reply_time);
        aMessageListHodler.userGroupId = (TextView) convertView
            .findViewById(R.id.user_group_id);
        aMessageListHodler.systemTimeText = (TextView) convertView
            .findViewById(R.id.system_msg_time);
        aMessageListHodler.systemViewMoreText = (TextView) convertView
            .findViewById(R.id.system_view_more_text);
        aMessageListHodler.systemContentText = (TextView) convertView
            .findViewById(R.id.system_thread_short_msg);
        aMessageListHodler.mReplyContentLay = (RelativeLayout) convertView
            .findViewById(R.id.thread_thread_content_lay);
        aMessageListHodler.mTitleIconLayout = (RelativeLayout) convertView
            .findViewById(R.id.thread_titleicon_layout);
        return aMessageListHodler;
    }

    /**
     * Caches one row's views. The system fields and the reply and thread fields are toggled
     * against each other by item type.
     */
    public static class MessageListHodler implements Holder {
        public CircleImageView mUserIocnView;
        public TextView userLevel;
        public TextView userGroupId;
        public TextView mNickName;
        public TextView mReplyContent;
        public TextView mTime;
        public TextView mThreadContent;
        public LinearLayout mHonorLayout;
        public TextView systemTimeText;
        public TextView systemContentText;
        public TextView systemViewMoreText;
        public RelativeLayout mReplyContentLay;
        public RelativeLayout mTitleIconLayout;
    }

}
