/*
 * Shows the signed-in user's forum messages as a paged pull-to-refresh list and opens the right
 * screen when an entry is tapped. Pages are fetched through onNetRequest using the URL from
 * getDefaultURL, which reads the shared page counter that refresh resets and loadMore advances.
 * Each response arrives in loadNetData; loadData then preprocesses the batch, appends it to the
 * accumulated list and decides whether more pages can load. loadAdapter either shows the blank
 * placeholder or binds the accumulated list to a MessageListAdapter. onItemClick picks the target
 * activity from the item's type and content type.
 */
package com.rallara.flfuture.controller.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.CommentDetailAct;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.MessageItem;
import com.rallara.flfuture.model.bean.MessageListItemDetail;
import com.rallara.flfuture.model.bean.MessageListResponse;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserData;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 消息列表
 */
@ContentView(R.layout.fl_forum_message_list_layout)
public class MessageListAct
    extends PullToRefreshActivityListView implements AdapterView.OnItemClickListener {

    @InjectView(R.id.fl_forum_blank)
    protected RelativeLayout blankLayout;

    @InjectView(R.id.fl_forum_blank_iv)
    protected ImageView blankIv;

    @InjectView(R.id.fl_forum_blank_tv)
    protected TextView blankTv;

    /**
     * Created on the first load that has data, then reused so later pages only need
     * notifyDataSetChanged.
     */
    MessageListAdapter mAdapter;
    /**
     * One-based page number sent in the request URL; refresh sets it back to 1 and loadMore adds
     * one before requesting.
     */
    int page = 1;

    /**
     * Holds only the most recent page returned by the server, replaced on every response.
     */
    ArrayList<MessageListItemDetail> aMessageListItemDetails = new ArrayList<MessageListItemDetail>();
    /**
     * Every item shown so far, in load order; the adapter is built on this same list, so appending
     * here changes what the list view shows.
     */
    ArrayList<MessageListItemDetail> mMessageListItemDetails = new ArrayList<MessageListItemDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initData();
        getSupportActionBar().hide();
        // Taps reach onItemClick, which maps the tapped row back to an index in
        // mMessageListItemDetails.
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        actTitleTextView.setText(getString(R.string.str_user_message_title));
    }

    private void initData() {
        showProgressHUD(this, getString(R.string.allnotice), true);
        // Passing false for isSelectable keeps the loading footer from taking item clicks.
        mListView.addFooterView(mLoadingLayout, null, false);
        mLoadingLayout.setBackgroundColor(getResources().getColor(
            R.color.color_dbdddf));
        // Starts the first page request; its result comes back through loadNetData.
        onNetRequest(MessageListResponse.class);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public String getDefaultURL() {
        // The URL holds the forum user id and the current page, so page must be updated before
        // each onNetRequest call.
        return UrlHandler.getUserMessageListUrl(UserData.getForumUuid(this),
            String.valueOf(page));
    }

    @Override
    public int getActionBarTitle() {
        return R.string.str_user_message_title;
    }

    @Override
    protected void loadNetData(Object response) {
        super.loadNetData(response);
        if (response instanceof MessageListResponse) {
            // Non-message responses are passed to the superclass and otherwise ignored here.
            aMessageListItemDetails = ((MessageListResponse) response)
                .getResult();
            loadData();
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // A refresh starts again from page 1; loadData clears the old items when the result
        // arrives because isRefresh is set.
        page = 1;
        onNetRequest(MessageListResponse.class);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The next page is fetched and appended to the items already shown.
        page++;
        onNetRequest(MessageListResponse.class);
    }

    private void loadData() {
        // Old items are dropped only for a refresh response, and the flag is cleared so the next
        // loadMore result is appended.
        if (isRefresh) {
            mMessageListItemDetails.clear();
            isRefresh = false;
        }
        // A batch under 10 items is treated as the last page: loading more is turned off and the
        // footer shows the completion text.
        if (aMessageListItemDetails.size() < 10) {
            isCanLoadMore = false;
            mLoadingLayout.setEmpty(getString(R.string.message_load_complete));
        }
        for (MessageListItemDetail aMessageListItemDetail : aMessageListItemDetails) {
            // Each item's note and reply content are prepared before display, since the adapter
            // reads the spannable strings these build.
            aMessageListItemDetail.dealNote();
            aMessageListItemDetail.dealReplyContent();
        }

        mMessageListItemDetails.addAll(aMessageListItemDetails);
        // Example: a refresh that returns 4 items clears the list, turns off load more, leaves 4
        // items in total, and hides the footer because 4 < 10.
        if (mMessageListItemDetails.size() < 10) {
            mLoadingLayout.setVisibility(View.GONE);
        }
        loadAdapter();
        onRefreshComplete();
    }

    private void loadAdapter() {
        // Because loadData always clears isRefresh before calling this method, an empty
        // accumulated list shows the blank placeholder in place of the list.
        if (mMessageListItemDetails.isEmpty() && !isRefresh) {
            blankLayout.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
            blankIv.setImageResource(R.drawable.fl_forum_other_null);
            blankTv.setText(R.string.blank_message);
        }
        else {
            blankLayout.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                // The adapter gets the accumulated list itself, not a copy, so
                // notifyDataSetChanged is enough after addAll.
                mAdapter = new MessageListAdapter(this, mMessageListItemDetails);
                mListView.setAdapter(mAdapter);
            }
            else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions are one ahead of the data indexes, so position 1 maps to index 0.
        MessageListItemDetail aMessageListItemDetail = mMessageListItemDetails
            .get(position - 1);
        // Entries with neither a URL nor a thread id lead nowhere, so the tap does nothing; the
        // adapter hides "view more" for the same case.
        if (TextUtil.isEmpty(aMessageListItemDetail.getUrl())
            && TextUtil.isEmpty(aMessageListItemDetail.getTid())) {
            return;
        }
        // "pcomment" opens the comment detail screen and "post" opens the thread detail screen.
        // Only "systemQa" is also handled, and any other type does nothing.
        if (!TextUtils.isEmpty(aMessageListItemDetail.getType())
            && aMessageListItemDetail.getType().equals("pcomment")) {
            TalkingDataConstants.setTalkingData(this, "浏览", "消息页消息回复帖子页");
            Intent aIntent = new Intent(this, CommentDetailAct.class);
            aIntent.putExtra("messageItem",
                getMessageItem(aMessageListItemDetail));
            startActivity(aIntent);
        }
        else if (!TextUtils.isEmpty(aMessageListItemDetail.getType())
            && aMessageListItemDetail.getType().equals("post")) {
            TalkingDataConstants.setTalkingData(this, "浏览", "消息页消息回复主题页");
            Intent aIntent = new Intent(this, ThreadDetailAct.class);
            aIntent.putExtra("messageItem",
                getMessageItem(aMessageListItemDetail));
            startActivity(aIntent);
        }
        else if (!TextUtils.isEmpty(aMessageListItemDetail.getType())
            && aMessageListItemDetail.getType().equals("systemQa")) {
            // For system messages, content type "1" opens the URL in a web view. Any other content
            // type opens the thread detail screen.
            if (!TextUtils.isEmpty(aMessageListItemDetail.getContentType())
                && aMessageListItemDetail.getContentType().equals("1")) {
                // The same event is logged twice, once with the item id and once without it.
                TalkingDataConstants.setTalkingData(this, "系统消息", "url___id:"
                    + aMessageListItemDetail.getId());
                TalkingDataConstants.setTalkingData(this, "系统消息", "url___id:");
                forwardWebView(aMessageListItemDetail.getUrl());
            }
            else {
                TalkingDataConstants.setTalkingData(this, "系统消息",
                    "detail___id:" + aMessageListItemDetail.getId());
                TalkingDataConstants.setTalkingData(this, "系统消息",
                    "detail___id:");
                Intent aIntent = new Intent(this, ThreadDetailAct.class);
                aIntent.putExtra("messageItem",
                    getMessageItem(aMessageListItemDetail));
                startActivity(aIntent);
            }
        }
    }

    private void forwardWebView(String url) {
        // If the activity cannot be started, the exception is swallowed and the tap has no effect.
        try {
            Intent aIntent = new Intent(this, OutLinkThreadAct.class);
            aIntent.putExtra("url", url);
            // "1" is passed as a string, not a boolean, for the showShare extra.
            aIntent.putExtra("showShare", "1");
            startActivity(aIntent);
        }
        catch (Exception e) {
        }
    }

    private MessageItem getMessageItem(
            MessageListItemDetail aMessageListItemDetail) {
        // Copies only the ids and forum name the detail screens need into a MessageItem, with from
        // fixed to "1".
        MessageItem aMessageItem = new MessageItem();
        aMessageItem.fid = aMessageListItemDetail.getFid();
        aMessageItem.tid = aMessageListItemDetail.getTid();
        aMessageItem.from = "1";
        aMessageItem.pid = aMessageListItemDetail.getPid();
        aMessageItem.forumPlateName = aMessageListItemDetail.getForumName();
        aMessageItem.contentId = aMessageListItemDetail.getContentid();
        return aMessageItem;
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Scrolling back to the top is animated.
        mListView.smoothScrollToPosition(0);
    }
}
