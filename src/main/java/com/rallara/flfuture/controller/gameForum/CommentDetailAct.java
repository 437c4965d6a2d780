/*
 * Screen that shows one floor as the list header and its comments below, fetched from a URL built
 * from the message item's pid and contentId. Each response refills both lists: comments before the
 * one matching contentId go into mHideCommentInfos and the rest into mCommentInfos, which the
 * adapter shows. Tapping the reply bar or a comment opens WriteComment for the floor or that
 * comment, and a successful write reloads through refresh. onViewMoreReply moves the hidden
 * comments to the front and sets isShowAll, so every later load shows all comments.
 */
package com.rallara.flfuture.controller.gameForum;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.CommentDetailAdapter;
import com.rallara.flfuture.controller.gameForum.adapter.CommentDetailHeader;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadListMenuListener;
import com.rallara.flfuture.controller.write.WriteComment;
import com.rallara.flfuture.libs.ui.widget.Pull2RefreshView.PullToRefreshActivityListView;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.CommentDetailList;
import com.rallara.flfuture.model.bean.CommentDetailResponse;
import com.rallara.flfuture.model.bean.CommentHeaderInfo;
import com.rallara.flfuture.model.bean.CommentInfo;
import com.rallara.flfuture.model.bean.MessageItem;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @description:楼层详细界面
 * Shows one floor (the header) and its comments. Opened with extra "messageItem" (pid, and from a
 * message also the contentId of the comment it is about). The comments before that comment are
 * kept back until the header's view-more bar is tapped.
 */
@ContentView(R.layout.comment_detail_layout)
public class CommentDetailAct extends PullToRefreshActivityListView implements View.OnClickListener, WriteComment.OnWriteCommentListener, ThreadListMenuListener, CommentDetailHeader.OnViewMoreReplyListener {

    @InjectView(R.id.comment_detail_reply)
    TextView mReplyText;

    MessageItem mMessageItem;
    /**
     * The floor, taken from the first post of the latest response; it is null until the first
     * response arrives, which is why onClick checks it.
     */
    CommentHeaderInfo mCommentHeaderInfo;
    CommentDetailHeader mCommentDetailHeader;
    CommentDetailAdapter mAdapter;
    ArrayList<CommentInfo> mCommentInfos = new ArrayList<CommentInfo>();
    // 隐藏的楼层
    ArrayList<CommentInfo> mHideCommentInfos = new ArrayList<CommentInfo>();
    private boolean isShowAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; getDefaultURL dereferences it, so it must be set whenever a
        // request is built.
        mMessageItem = (MessageItem) getIntent().getSerializableExtra("messageItem");
        super.onCreate(savedInstanceState);
        mCommentDetailHeader = new CommentDetailHeader(this, this, this);
        // On older Android a ListView needs its header views added before setAdapter, which
        // happens later in loadNetData.
        mListView.addHeaderView(mCommentDetailHeader.getHeaderView());
        mReplyText.setOnClickListener(this);
        // Starts the first load; the result comes back through loadNetData, and the progress HUD
        // shows in the meantime.
        onNetRequest(CommentDetailResponse.class);
        showProgressHUD();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getActionBarTitle());
    }

    @Override
    public String getDefaultURL() {
        return UrlHandler.getCommentDetailUrl(mMessageItem.pid, mMessageItem.contentId);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.return_back;
    }

    @Override
    protected void loadNetData(Object response) {
        super.loadNetData(response);
        if (response instanceof CommentDetailResponse) {
            CommentDetailList aCommentDetailList = ((CommentDetailResponse) response).getResult();
            //默认第一个是楼层
            mCommentHeaderInfo = aCommentDetailList.getPost().get(0);
            mCommentDetailHeader.updateHeaderView(mCommentHeaderInfo);

            // The comments before the one the message is about are hidden, until view-more.
            ArrayList<CommentInfo> aCommentInfos = aCommentDetailList.getComment();
            // Index of the first shown comment; it stays 0 (nothing hidden) when isShowAll is set
            // or no comment matches. Example: for comments A, B, C with contentId equal to C's, it
            // ends at 2, so A and B are hidden and C is listed first.
            int aHideCnt = 0;
            for (int i = 0; i < aCommentInfos.size(); i++) {
                // Runs for every comment, hidden or shown, before the split.
                aCommentInfos.get(i).dealCommandAndConvert();
                // A later match overwrites an earlier one, so with duplicate ids the last match
                // decides the split.
                if (!isShowAll && mMessageItem.contentId.equals(aCommentInfos.get(i).getContentid())) {
                    aHideCnt = i;
                }
            }
            mHideCommentInfos.clear();
            // addAll copies the elements out of the subList views, so neither field holds a view
            // backed by the response list.
            mHideCommentInfos.addAll(aCommentInfos.subList(0, aHideCnt));
            mCommentInfos.clear();
            // Cleared and refilled instead of replaced, because the adapter was built on this same
            // list object.
            mCommentInfos.addAll(aCommentInfos.subList(aHideCnt, aCommentInfos.size()));
            // The view-more bar appears only while something is hidden.
            mCommentDetailHeader.setViewMore(!mHideCommentInfos.isEmpty(), mHideCommentInfos);
            isRefresh = false;

            // The adapter is created on the first response only; later responses just notify it,
            // since it already shares mCommentInfos.
            if (mAdapter == null) {
                mAdapter = new CommentDetailAdapter(this, mCommentInfos, this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            onRefreshComplete();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void refresh() {
        super.refresh();
        onNetRequest(CommentDetailResponse.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.comment_detail_reply:
                if (mCommentHeaderInfo != null) {
                    // When isComment is false, position and index are ignored and the reply
                    // targets the floor itself.
                    onClickComment(0, 0, false);
                }
                break;
        }
    }

    /***************************************************** 写评论 *******************************************************************/

    @Override
    public void onClickComment(int position, int index, boolean isComment) {
        WriteComment aWriteComment = new WriteComment(this, -1, this, WriteComment.COMMENT_TYPE.COMMENT_TYPE_REVIEW);
        // Both branches copy the same five ids and the author name, from either a shown comment or
        // the floor.
        if (isComment) {
            // position indexes the shown comments, which do not contain the header.
            CommentInfo aCommentInfo = mCommentInfos.get(position);
            aWriteComment.pid = aCommentInfo.getPid();
            aWriteComment.replyid = aCommentInfo.getAuthorid();
            aWriteComment.replyType = aCommentInfo.getReplyType();
            aWriteComment.contentid = aCommentInfo.getContentid();//评论id
            aWriteComment.fid = aCommentInfo.getFid();
            aWriteComment.setInputHint("回复:" + aCommentInfo.getAuthor());
        } else {
            aWriteComment.pid = mCommentHeaderInfo.getPid();
            aWriteComment.replyid = mCommentHeaderInfo.getAuthorid();
            aWriteComment.replyType = mCommentHeaderInfo.getReplyType();
            aWriteComment.contentid = mCommentHeaderInfo.getContentid();
            aWriteComment.fid = mCommentHeaderInfo.getFid();
            aWriteComment.setInputHint("回复:" + mCommentHeaderInfo.getAuthor());
        }
        aWriteComment.showPopMenu(mListView);
    }

    @Override
    public void onClickSetGood(int position) {
    }

    /********************************************* 评论成功监听 被调用 ***************************************/
    @Override
    public void onWriteSuccess(int position) {
        // Reloads both the floor and its comments so the new reply appears; isShowAll still
        // decides whether earlier comments are hidden again.
        refresh();
    }

    /********************************************* 查看隐藏的楼层 ***************************************/
    @Override
    public void onViewMoreReply() {
        // Set first, so every later reload, such as the one after a reply, keeps all comments
        // shown.
        isShowAll = true;
        // The hidden comments came before the shown ones in the response, so inserting them at
        // index 0 restores the response order.
        mCommentInfos.addAll(0, mHideCommentInfos);
        mHideCommentInfos.clear();
        mAdapter.notifyDataSetChanged();
        // Hides the view-more bar now that nothing is hidden.
        mCommentDetailHeader.updateViewMore(false);
    }

    @Override
    public void closeViewMore() {
    }

}
