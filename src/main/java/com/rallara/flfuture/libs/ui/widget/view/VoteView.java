/*
 * Inflates a voting panel once and fills it from a thread's vote data, choosing a text list or a
 * two-column image grid depending on whether the first option carries an image. Each option
 * becomes a row view whose taps are forwarded to the registered item-click listener as that
 * option's position. The listener field is read at tap time, so it may be set before or after
 * loading. Rows are appended to the option container without clearing it, so each load call adds
 * to what is already shown.
 */
package com.rallara.flfuture.libs.ui.widget.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.ThreadDetailAct;
import com.rallara.flfuture.controller.gameForum.VoteImagsAct;
import com.rallara.flfuture.model.Config;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.bean.VoteInfoData;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class VoteView {

	View mView;

	TextView voteNumberTextView;

	Context mContext;

	LinearLayout doVoteList;

	AdapterView.OnItemClickListener mListener;

	TextView voteTip;

	int selectedPos = 0;

	public VoteView(Context aContext) {
		mContext = aContext;
		getHeaderView();
		initUI();
	}

	/**
	 * Inflates with a null parent so the caller decides where the panel is attached; later calls
	 * return the same view.
	 */
	public View getHeaderView() {
		if (mView == null) {
			mView = LayoutInflater.from(mContext).inflate(
					R.layout.fl_forum_newvote_layout, null);
		}
		return mView;
	}

	private void initUI() {
		if (mView == null) {
			getHeaderView();
		}
		voteTip = (TextView) mView.findViewById(R.id.vote_tips);
		voteNumberTextView = (TextView) mView
				.findViewById(R.id.vote_number_textview);
		doVoteList = (LinearLayout) mView.findViewById(R.id.do_vote_linearlay);
	}

	/**
	 * Requires a non-empty voteInfo list; only the first option's image decides the layout for
	 * every option, and a null or empty image there selects the text layout.
	 */
	public void loadDoVoteData(ThreadListItemDetail data) {
		if ((data.voteInfo.get(0)).image != null
				&& (data.voteInfo.get(0)).image.length() > 0) {
			loadImageVoteView(data);
		} else {
			loadTextVoteView(data);
		}
	}

	private void loadTextVoteView(ThreadListItemDetail data) {
		voteTip.setText(data.voteTips);
		voteNumberTextView.setText(data.votepersoncount + "");
		int maxVote = 0;

		VoteItemView maxVoteItemView = null;
		for (int count = 0; count < data.voteInfo.size(); count++) {
			VoteInfoData item = data.voteInfo.get(count);
			final int postion = count;

			int progress = 0;
			// The percentage is integer division of the option's votes by the total voters, e.g. 3
			// of 8 gives 300/8 = 37; a zero total leaves 0 instead of dividing by zero. Both
			// counts must be numeric strings or parseInt throws.
			if (Integer.parseInt(data.votepersoncount) != 0) {
				progress = Integer.parseInt(item.votedcount) * 100
						/ Integer.parseInt(data.votepersoncount);
			}

			VoteItemView itemView = new VoteItemView(mContext, item, count,
					progress);
			// Results are hidden only when isvoteresultvisible is "1" and the user has not voted;
			// any other combination shows them.
			if (data.isvoteresultvisible.equals("1")
					&& data.hasvoted.equals("0")) {
				itemView.setResultVisible(false);
			} else {
				itemView.setResultVisible(true);
			}
			// Every row starts without the top-vote mark; after the loop it is turned on for one
			// row if the vote is finished.
			itemView.setMostVisibility(View.GONE);
			if (item.hasvoted != null && item.hasvoted.equals("1")) {
				itemView.userVoted();
			}
			doVoteList.addView(itemView.getView());

			// postion is captured per iteration so each listener reports its own index; the
			// listener receives a null parent, a null view and id 0.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(null, null, postion, 0);
					}
				}
			});

			// Rows stop reacting when the vote is finished, or when isvotesingle is "0" and the
			// user has already voted.
			if (data.isvotefinish != null && data.isvotefinish.equals("1")) {
				itemView.setBgClickable(false);
			}

			if (data.isvotesingle != null && data.isvotesingle.equals("0")
					&& data.hasvoted != null && data.hasvoted.equals("1")) {
				itemView.setBgClickable(false);
			}
			// Using <= lets later options win ties and selects a row even when all counts are
			// zero, e.g. counts 4, 7, 7 mark the third row.
			if (maxVote <= Integer.parseInt(item.votedcount)) {
				maxVote = Integer.parseInt(item.votedcount);
				maxVoteItemView = itemView;
			}
		}

		if (data.isvotefinish != null && data.isvotefinish.equals("1") && maxVoteItemView != null) {
			maxVoteItemView.setMostVisibility(View.VISIBLE);
		}

		doVoteList.requestLayout();
	}

	private void loadImageVoteView(final ThreadListItemDetail data) {

		ArrayList<VoteImageItemView> views = new ArrayList<VoteImageItemView>();

		voteTip.setText(data.voteTips);
		voteNumberTextView.setText(data.votepersoncount + "");
		int maxVote = 0;
		VoteImageItemView maxVoteImageItemView = null;
		for (int count = 0; count < data.voteInfo.size(); count++) {
			VoteInfoData item = data.voteInfo.get(count);

			final int postion = count;
			VoteImageItemView voteImageItemView = new VoteImageItemView(
					mContext, item, count);
			views.add(voteImageItemView);
			// May be null when the vote is unfinished and isvotesingle is not "0"; see
			// getImageVoteState.
			VoteImageItemView.VoteButtonState buttonState = getImageVoteState(data, item);
			voteImageItemView.setButtonState(buttonState);

			voteImageItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mListener != null) {
						mListener.onItemClick(null, null, postion, 0);
					}
				}
			});

			// Image taps open the image viewer for the whole vote at this option's position; the
			// cast requires the context to be a ThreadDetailAct, and the result returns under
			// Config.VOTE_REQUEST_CODE.
			voteImageItemView.setOnImageClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent aIntent = new Intent(mContext, VoteImagsAct.class);

					aIntent.putExtra("ItemDetailData",
							getThreadListItemDetail(data));
					aIntent.putExtra("position", postion);
					((ThreadDetailAct) mContext).startActivityForResult(aIntent, Config.VOTE_REQUEST_CODE);

				}
			});

			if (maxVote <= Integer.parseInt(item.votedcount)) {
				maxVote = Integer.parseInt(item.votedcount);
				maxVoteImageItemView = voteImageItemView;
			}
		}

		if (data.isvotefinish != null && data.isvotefinish.equals("1") && maxVoteImageItemView != null) {
			maxVoteImageItemView.setMostVisibility(View.VISIBLE);
		}

		// Each row holds two options, rounding up, e.g. 5 options give 5/2 + 1 = 3 rows, and the
		// last row holds only a left item.
		int col = 0;

		if (views.size() % 2 == 0) {
			col = views.size() / 2;
		} else {
			col = views.size() / 2 + 1;
		}

		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which enables the rule; this params object and the right one
		// are shared by every left and every right view respectively.
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		VoteImageItemView leftView, rightView;
		int index = 0;
		for (int i = 0; i < col; i++) {
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Adds an 8dp gap above each row, converted to pixels for the device density.
			layoutParams.topMargin = AppUtil.dip2px(mContext, 8.0F);
			relativeLayout.setLayoutParams(layoutParams);
			rightView = null;
			index = i * 2;
			leftView = views.get(index);

			// With an odd count, the final row gets no right view.
			if ((index + 1) < views.size()) {
				rightView = views.get(index + 1);
			}
			if (leftView != null) {
				leftView.getView().setLayoutParams(leftLayoutParams);
				relativeLayout.addView(leftView.getView());
			}

			if (rightView != null) {
				rightView.getView().setLayoutParams(rightLayoutParams);
				relativeLayout.addView(rightView.getView());
			}

			doVoteList.addView(relativeLayout);

		}

		doVoteList.requestLayout();

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener mClickListener) {
		mListener = mClickListener;
	}

	/**
	 * Builds a reduced copy carrying the vote flags and counts for the image viewer. voteInfo is
	 * the same list object rather than a copy, so option changes show in both. Fields such as
	 * voteTips are not copied.
	 */
	public ThreadListItemDetail getThreadListItemDetail(ThreadListItemDetail oData) {
		ThreadListItemDetail newThreadListItemDetail = new ThreadListItemDetail();
		newThreadListItemDetail.isvotefinish = oData.isvotefinish;
		newThreadListItemDetail.votepersoncount = oData.votepersoncount;
		newThreadListItemDetail.hasvoted = oData.hasvoted;
		newThreadListItemDetail.isvoteresultvisible = oData.isvoteresultvisible;
		newThreadListItemDetail.isvotesingle = oData.isvotesingle;
		newThreadListItemDetail.voteInfo = oData.voteInfo;
		return newThreadListItemDetail;
	}

	/**
	 * Finished votes give finish_voted for the user's own option and disable_notvote otherwise.
	 * When isvotesingle is "0" and the user has voted, the user's option gets disable_voted and
	 * the others get disable_notvote. Before voting, isvoteresultvisible "1" gives normal and
	 * anything else gives normal_with_result. Any other case, such as an unfinished vote whose
	 * isvotesingle is "1" or null, returns null.
	 */
	public static VoteImageItemView.VoteButtonState getImageVoteState(ThreadListItemDetail data,
			VoteInfoData item) {
		VoteImageItemView.VoteButtonState state = null;
		if (data.isvotefinish != null && data.isvotefinish.equals("1")) {
			if (item.hasvoted != null && item.hasvoted.equals("1")) {
				state = VoteImageItemView.VoteButtonState.finish_voted;
			} else {
				state = VoteImageItemView.VoteButtonState.disable_notvote;
			}
		} else if (data.isvotesingle != null && data.isvotesingle.equals("0")) {
			if (data.hasvoted != null && data.hasvoted.equals("1")) {
				if (item.hasvoted != null && item.hasvoted.equals("1")) {
					state = VoteImageItemView.VoteButtonState.disable_voted;
				} else {
					state = VoteImageItemView.VoteButtonState.disable_notvote;
				}
			} else {
				if (data.isvoteresultvisible.equals("1")) {
					state = VoteImageItemView.VoteButtonState.normal;
				} else {
					state = VoteImageItemView.VoteButtonState.normal_with_result;
				}
			}
		}
		return state;
	}

}
