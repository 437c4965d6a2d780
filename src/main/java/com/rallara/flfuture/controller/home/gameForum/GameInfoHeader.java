/*
 * Builds and fills the header for one game forum: icon, name, member and post counts, a sign-in
 * control, a launch-game entry and a gift entry. The view is inflated once and reused, and
 * updateHeaderView reads the GameForumItem, so setGameForumItem must come first. A tap on sign-in
 * starts a SignIn with the registered listener, or opens a dialog when sign-in records were
 * supplied through setmSignInfos. The launch entry starts the installed game or otherwise opens
 * its website, and the gift entry opens GameGiftAct for a result.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.OutLinkThreadAct;
import com.rallara.flfuture.libs.ui.widget.view.SignInAlterBuilder;
import com.rallara.flfuture.model.AddExpHelper;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.SignInInfoBean;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.IntentUtil;
import com.rallara.flfuture.utils.SoftUtil;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * The instance itself is the click listener for the launch-game layout.
 */
public class GameInfoHeader implements View.OnClickListener {
    View mView;
    GameForumItem mGameForumItem;
    /**
     * Handed to every SignIn started from the header; GameGiftAct registers itself here.
     */
    private SignInOnClickListener mSignInOnClickListener;
    Context mContext;

    /**
     * The context decides whether sign-in is visible (only a GameForumActivity shows it), and it
     * is cast to Activity when the gift entry is tapped.
     */
    public GameInfoHeader(Context aContext) {
        mContext = aContext;
    }

    public View getHeaderView() {
        // Inflated at most once with no parent. Later updateHeaderView calls rebind the same
        // widgets and replace their listeners.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fl_froum_thread_tablay_header, null);
        }
        return mView;
    }

    public void setGameForumItem(GameForumItem aGameForumItem) {
        mGameForumItem = aGameForumItem;
    }

    public void updateGameForumItem(GameForumItem aGameForumItem) {
        mGameForumItem = aGameForumItem;
    }

    /**
     * Requires mGameForumItem to be set, because every branch below reads it.
     */
    public void updateHeaderView() {
        View aView = getHeaderView();
        ImageView gameIcon = (ImageView) aView.findViewById(R.id.game_icon);
        TextView memberCnt = (TextView) aView.findViewById(R.id.forum_member_count);
        TextView forumCnt = (TextView) aView.findViewById(R.id.forum_fourm_count);
        TextView gameName = (TextView) aView.findViewById(R.id.game_name);
        final TextView signInTv = (TextView) aView.findViewById(R.id.fl_forum_sign_in_tv_state);
        final ImageView signInIv = (ImageView) aView.findViewById(R.id.fl_forum_sign_in_iv_state);
        ImageView signInRedIv = (ImageView) aView.findViewById(R.id.fl_forum_sign_in_red_tip);
        final LinearLayout signInLayout = (LinearLayout) aView.findViewById(R.id.fl_forum_sign_in_layout);
        RelativeLayout inGameLayout = (RelativeLayout) aView.findViewById(R.id.in_game_layout);
        RelativeLayout giftLayout = (RelativeLayout) aView.findViewById(R.id.gift_layout);

        if (!(mContext instanceof GameForumActivity)) {
            signInLayout.setVisibility(View.GONE);
        } else {
            signInLayout.setVisibility(View.VISIBLE);
        }

        // Only "0" shows the red tip. Any other value, including null, shows the completed sign-in
        // state.
        if ("0".equals(mGameForumItem.getCheckIn())) {
            signInRedIv.setVisibility(View.VISIBLE);
        } else {
            signInRedIv.setVisibility(View.GONE);
            signInTv.setText(R.string.sign_in_pressed);
            signInIv.setImageResource(R.drawable.fl_forum_sign_in_complete);
            signInLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is checked at tap time, so records supplied through setmSignInfos after
                // this update still take effect.
                if (mSignInfos.isEmpty()) {
                    new SignIn(mContext, signInLayout, signInIv, signInTv, mSignInOnClickListener).start(mGameForumItem.getForumid());
                } else {
                    showSignDialog();
                }
            }
        });

        ImageLoader.getInstance().displayImage(mGameForumItem.getForumpicurl(), gameIcon, DisplayOptions.getRoundedDisplayOptions(R.drawable.ic_launcher, 14));
        gameName.setText(mGameForumItem.getForumname());
        memberCnt.setText(mGameForumItem.getGameUserCount());
        forumCnt.setText(mGameForumItem.getPosts());
        inGameLayout.setOnClickListener(this);

        // TextUtil.isEmpty guards the equals call. Status "1" hides the launch entry and forces
        // sign-in visible whatever the host. It also places the name 130dp from the left and 20dp
        // from the top, and the sign-in control 130dp left and 80dp down, all converted to pixels.
        if (!TextUtil.isEmpty(mGameForumItem.getForumStatus()) && mGameForumItem.getForumStatus().equals("1")) {
            inGameLayout.setVisibility(View.GONE);
            signInLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(AppUtil.dip2px(mContext, 130), AppUtil.dip2px(mContext, 20), 3, 3);
            gameName.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(AppUtil.dip2px(mContext, 130), AppUtil.dip2px(mContext, 80), 0, 0);
            signInLayout.setLayoutParams(lp2);

        } else {
            inGameLayout.setVisibility(View.VISIBLE);
        }

        // Only "1" shows the gift entry; GameGiftAct sets "0" before building its header, so the
        // entry stays hidden there.
        if ("1".equals(mGameForumItem.getItemidStatus())) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
        }

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item travels as the "game_forum" extra that GameGiftAct reads. The request
                // code pairs with the response code GameGiftAct sets in finish after a check-in.
                Intent aIntent = new Intent(mContext, GameGiftAct.class);
                aIntent.putExtra("game_forum", mGameForumItem);
                ((Activity)mContext).startActivityForResult(aIntent, IntentUtil.GIFTACT_REQUEST_CODE);
            }
        });
    }

    /**
     * Empty by default, which sends taps to a new SignIn. setmSignInfos replaces it with the
     * caller's list object.
     */
    private ArrayList<SignInInfoBean> mSignInfos = new ArrayList<>();

    private void showSignDialog() {
        SignInAlterBuilder aBuilder = new com.rallara.flfuture.libs.ui.widget.view.SignInAlterBuilder(mContext);
        aBuilder.loadData(mSignInfos);
        aBuilder.show();
        // The listener attached is whatever was last passed to setmSignSuccessListener, and it is
        // set after show().
        aBuilder.setmSignSuccessListener(mSignSuccessListener);
    }

    private SignInAlterBuilder.SignSuccessListener mSignSuccessListener;

    @Override
    public void onClick(View v) {
        // The installed check uses the item's sdk name. If the game is installed, two launch
        // events are logged (with and without the forum id), experience of the open-game type is
        // added, and the package is started. Otherwise two "no game" events are logged and the
        // forum's website opens.
        if (SoftUtil.isPackageInstalled(mContext, mGameForumItem.getSdkname())) {
            TalkingDataConstants.setTalkingData(mContext, "启动游戏", "启动游戏:fid" + mGameForumItem.getForumid());

            TalkingDataConstants.setTalkingData(mContext, "启动游戏", "启动游戏:fid");

            AddExpHelper.addExp(mContext,AddExpHelper.openGameType_exp);

            SoftUtil.startUp(mContext, mGameForumItem.getSdkname());

        } else {
            TalkingDataConstants.setTalkingData(mContext, "启动游戏", "没有游戏:fid" + mGameForumItem.getForumid());
            TalkingDataConstants.setTalkingData(mContext, "启动游戏", "没有游戏:fid");
            forwardWebView(mGameForumItem.getWebsite());
        }
    }

    /**
     * Any exception raised while building or starting the activity is caught and dropped, so the
     * tap then has no visible effect.
     */
    private void forwardWebView(String url) {
        try {
            Intent aIntent = new Intent(mContext, OutLinkThreadAct.class);
            aIntent.putExtra("url", url);
            mContext.startActivity(aIntent);
        } catch (Exception e) {
        }
    }


    /**
     * Must be set before the sign-in control is tapped for SignIn to receive it.
     */
    public void setmSignInOnClickListener(SignInOnClickListener mSignInOnClickListener) {
        this.mSignInOnClickListener = mSignInOnClickListener;
    }


    public void setmSignSuccessListener(SignInAlterBuilder.SignSuccessListener mSignSuccessListener) {
        this.mSignSuccessListener = mSignSuccessListener;
    }


    /**
     * Stores the given list itself, so later changes the caller makes to it are seen at the next
     * tap.
     */
    public void setmSignInfos(ArrayList<SignInInfoBean> mSignInfos) {
        this.mSignInfos = mSignInfos;
    }
}
