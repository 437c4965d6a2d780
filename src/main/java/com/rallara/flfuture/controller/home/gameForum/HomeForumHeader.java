/*
 * Builds the user-info header for a forum home list and fills it from a UserInfo: avatar,
 * nickname, level title, gender icon, experience count and progress, and points. The view is
 * inflated once and reused by every update. loadUserHonorAndDesignation adds a row of up to three
 * icons for honors whose status is "2". Tapping an icon logs an event and opens a dialog for that
 * honor. Inside MyUserInfoAct, tapping the avatar calls that activity's showPickImg.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.MyUserInfoAct;
import com.rallara.flfuture.libs.ui.widget.CircleImageView.CircleImageView;
import com.rallara.flfuture.libs.ui.widget.view.LinerImageView;
import com.rallara.flfuture.libs.ui.widget.view.NewUserHonorBuilder;
import com.rallara.flfuture.model.bean.UserHonorData;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.DisplayUserTitleDetail;
import com.rallara.flfuture.utils.ExperenceProgressBar;
import com.rallara.flfuture.utils.StringUtils;
import com.rallara.flfuture.utils.TalkingDataConstants;
import com.fl.gamehelper.base.info.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeForumHeader {
    View mView;
    Context mContext;

    public HomeForumHeader(Context aContext) {
        mContext = aContext;
    }

    /**
     * Inflated lazily with no parent and kept for reuse, so both update methods work on the same
     * view.
     */
    public View getHeaderView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fl_forum_home_list_header_layout, null);
        }
        return mView;
    }

    /**
     * levelRes is a drawable resource id used as the background of the level area.
     */
    public void updateHeaderView(final UserInfo aData, int levelRes) {
        View aView = getHeaderView();
        CircleImageView aUserIcon = (CircleImageView) aView.findViewById(R.id.user_icon);
        TextView aUserName = (TextView) aView.findViewById(R.id.user_name);
        ImageView aUserGender = (ImageView) aView.findViewById(R.id.user_gender);
        TextView aUserLevle = (TextView) aView.findViewById(R.id.user_level);
        TextView aLevelCnt = (TextView)aView.findViewById(R.id.fl_forum_level_cnt);
        TextView aIntegral = (TextView) aView.findViewById(R.id.user_integral);
        ExperenceProgressBar aProgressBar = (ExperenceProgressBar) aView.findViewById(R.id.fl_forum_userinfo_progress);
        RelativeLayout levelLayout = (RelativeLayout) aView.findViewById(R.id.user_level_layout);
        levelLayout.setBackgroundResource(levelRes);

        ImageLoader.getInstance().displayImage(aData.getUserFace(), aUserIcon, DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefaultHead()));

        aUserName.setText(aData.getFlnickname());
        aUserLevle.setText(DisplayUserTitleDetail.getString(aData.getLevle()));
        // Only the exact value "m" selects the man icon; every other value gets the woman icon.
        if (aData.getGender().equals("m")) {
            aUserGender.setBackgroundResource(R.drawable.fl_forum_home_userinfo_man);
        } else {
            aUserGender.setBackgroundResource(R.drawable.fl_forum_home_userinfo_woman);
        }
        // For example, nowCount 35 and maxCount 100 give the text "35/100". The same two values
        // feed the progress bar.
        String cntString = new StringBuilder(String.valueOf(aData.nowCount)).append("/").append(aData.maxCount).toString();

        aProgressBar.setProgress(StringUtils.getProgressData(aData.nowCount, aData.maxCount));
        aLevelCnt.setText(cntString);

        // Points are hidden when empty or "0". Otherwise the value is formatted into the
        // user_integral string.
        if (TextUtils.isEmpty(aData.getIntegral()) || aData.getIntegral().equals("0")) {
            aIntegral.setVisibility(View.GONE);
        } else {
            aIntegral.setVisibility(View.VISIBLE);
            aIntegral.setText(String.format(mContext.getString(R.string.user_integral), aData.getIntegral()));
        }
        // The avatar listener is attached only when the host is MyUserInfoAct; this method sets
        // none for other hosts.
        if (mContext instanceof MyUserInfoAct){
            aUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyUserInfoAct)mContext).showPickImg();
                }
            });
        }
    }

    public void loadUserHonorAndDesignation(final ArrayList<UserHonorData> aUserHonors) {
        // An empty list returns before touching the honor row, so its previous visibility and
        // icons stay as they were.
        if (aUserHonors.isEmpty()) {
            return;
        }
        LinearLayout honorLayout = (LinearLayout) getHeaderView().findViewById(R.id.honor_layout);
        honorLayout.setVisibility(View.VISIBLE);
        // Cleared before rebuilding, so repeated calls do not stack several icon rows.
        honorLayout.removeAllViews();
        java.util.List<String> uriList = new ArrayList<>();
        // honors whose icons are shown, in icon order
        final List<UserHonorData> shownHonors = new ArrayList<>();
        for (UserHonorData aHonor : aUserHonors) {
            // Keeps the first three honors with status "2" in list order. For statuses [2, 1, 2,
            // 2, 2], the first, third and fourth are shown and the fifth is skipped.
            if (aHonor.getStatus().equals("2") &&uriList.size()<3) {
                uriList.add(aHonor.getHonoricon());
                shownHonors.add(aHonor);
            }
        }

        LinerImageView honorView = new LinerImageView(mContext);
        honorView.setData(uriList, new LinerImageView.OnIconClickListener() {
            @Override
            public void OnClick(int position) {
                // The icon position indexes shownHonors directly, because both lists are appended
                // together in the loop.
                UserHonorData aHonor =shownHonors.get(position);
                // Two events are logged, one with the honor id appended and one without.
                TalkingDataConstants.setTalkingData(mContext,"荣誉","honorId:"+aHonor.getHonorid());
                TalkingDataConstants.setTalkingData(mContext,"荣誉","honorId:");
                showHonorDialog(aHonor);
            }
        });
        honorLayout.addView(honorView.getView());
    }

    private void showHonorDialog(UserHonorData aUserHonor) {
        // A new dialog is built on every tap. Its close button dismisses it, and an effect is
        // picked at random before it is shown.
        final NewUserHonorBuilder aBuilder = new NewUserHonorBuilder(mContext);
        aBuilder.initData(aUserHonor);
        aBuilder.setTitle(mContext.getString(R.string.get_honor_tip));
        aBuilder.setCloseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aBuilder.dismiss();
            }
        });
        aBuilder.setmEffecttype(aBuilder.getRandomEffect());
        aBuilder.show();
    }
}
