/*
 * Loads the signed-in user's games with one HTTP GET and shows them in two grids, "up" and "down",
 * each with a count label. onCreate shows a progress indicator and starts the request. The
 * response handler parses the JSON into UserGameResponse and stores the up list, the down list and
 * infoType in fields. loadData then reads those fields to decide which sections are visible and
 * how the counts are worded, and loadAdapter binds or refreshes one grid adapter per list.
 */
package com.rallara.flfuture.controller.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.user.adapter.UserInfoGameAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.libs.ui.widget.MyGridView.MyGridView;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.UserGameInfo;
import com.rallara.flfuture.model.bean.UserGameResponse;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_mygames_layout)
public class MyGamesAct extends BaseActionBarAct {
    @InjectView(R.id.fl_forum_my_playing_gridview)
    MyGridView playingGridView;
    @InjectView (R.id.fl_forum_my_played_gridview)
    MyGridView playedGridView;
    @InjectView (R.id.fl_forum_my_playing_games_layout)
    RelativeLayout playingLayout;
    @InjectView (R.id.fl_forum_my_played_games_layout)
    RelativeLayout playedLayout;
    @InjectView (R.id.fl_forum_my_palying_cnt)
    TextView playingCntTextView;
    @InjectView (R.id.fl_forum_my_palyed_cnt)
    TextView playedCntTextView;
    @InjectView(R.id.fl_forum_blank)
    protected RelativeLayout blankLayout;
    @InjectView (R.id.fl_forum_blank_iv)
    protected ImageView blankIv;
    @InjectView (R.id.fl_forum_blank_tv)
    protected TextView blankTv;

    UserGameResponse mUserGameResponse;
    String infoType;

    UserInfoGameAdapter mUpUserInfoGameAdapter;
    UserInfoGameAdapter mDownUserInfoGameAdapter;
    /**
     * Both lists start empty, so loadData can run before any successful response and will show the
     * blank layout.
     */
    ArrayList<UserGameInfo> mUpUserGameInfos = new ArrayList<UserGameInfo>();
    ArrayList<UserGameInfo> mDownUserGameInfos = new ArrayList<UserGameInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        showProgressHUD();
        initGames();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.my_games;
    }

    private void initGames() {
        // The same uuid is passed for both URL arguments, with the shared request headers and no
        // request params.
        asyncHttpClient.get(this, UrlHandler.getUserGameInfoURL(UserData.getUuid(this), UserData.getUuid(this)), NetHelper.getRequestHeaders(), null, getRequestForumGameResponseHandler());
    }

    public ResponseHandlerInterface getRequestForumGameResponseHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The indicator is dismissed before parsing, so it still closes if decoding or
                    // parsing throws.
                    dismissProgressHUD();
                    // Any exception from decoding or parsing is caught below and only printed. In
                    // that case the lists stay unchanged and the screen is not updated.
                    mUserGameResponse  = new Gson().fromJson(new String(response, "utf-8"), UserGameResponse.class);

                    // A null or unsuccessful result skips loadData entirely, so neither the blank
                    // layout nor the grids change.
                    if (mUserGameResponse != null && mUserGameResponse.isSuccess()) {
                            mUpUserGameInfos = mUserGameResponse.getResult().getUp();
                            mDownUserGameInfos = mUserGameResponse.getResult().getDown();
                            infoType = mUserGameResponse.getResult().getInfotype();
                            loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the lists still hold what they held before. On a first load both are
                // empty, so the blank layout is shown.
                loadData();
                dismissProgressHUD();
            }
        };
    }

    private void loadData() {

        // With both lists empty only the blank layout is updated and no adapter is created.
        // Example: up with 0 games and down with 3 hides the playing section, keeps the played
        // section and shows 3 as its count.
        if (mUpUserGameInfos.isEmpty() && mDownUserGameInfos.isEmpty()) {
            blankLayout.setVisibility(View.VISIBLE);
            blankIv.setImageResource(R.drawable.fl_forum_other_null);
            blankTv.setText(R.string.blank_other);
        } else {
            blankLayout.setVisibility(View.GONE);
            playingLayout.setVisibility(View.VISIBLE);
            playedLayout.setVisibility(View.VISIBLE);
            if (mUpUserGameInfos.isEmpty() && !mDownUserGameInfos.isEmpty()) {
                playingLayout.setVisibility(View.GONE);
            }
            // Both sections are shown first and then one is hidden when only its list is empty.
            // When both lists are non-empty, both stay visible.
            if (!mUpUserGameInfos.isEmpty() && mDownUserGameInfos.isEmpty()) {
                playedLayout.setVisibility(View.GONE);
            }

            // Only infoType "1" selects the we/he/she label wording. A null, empty or other value
            // falls back to the generic playing and played strings.
            if ( !TextUtils.isEmpty(infoType) && infoType.equals("1") ) {
                playingCntTextView.setText(String.format(getString(R.string.we_playing_count), mUpUserGameInfos.size()));
                // Gender "m" selects the "he" string, and any other non-null value selects "she".
                if (UserData.getUserInfo(this).getGender().equals("m")) {
                    playedCntTextView.setText(String.format(getString(R.string.he_playing_count), mDownUserGameInfos.size()));
                } else {
                    playedCntTextView.setText(String.format(getString(R.string.she_playing_count), mDownUserGameInfos.size()));
                }
            } else {
                playingCntTextView.setText(String.format(getString(R.string.playing_count), mUpUserGameInfos.size()));
                playedCntTextView.setText(String.format(getString(R.string.played_count), mDownUserGameInfos.size()));
            }

            loadAdapter();
        }
    }

    /**
     * Each adapter is built once, around the list object held at that moment. Later calls only
     * notify that adapter of changes and do not pass it the field's current list.
     */
    private void loadAdapter() {

        if (mUpUserInfoGameAdapter == null) {
            mUpUserInfoGameAdapter = new UserInfoGameAdapter(this, mUpUserGameInfos);
            playingGridView.setAdapter(mUpUserInfoGameAdapter);
        } else {
            mUpUserInfoGameAdapter.notifyDataSetChanged();
        }

        if (mDownUserInfoGameAdapter == null) {
            mDownUserInfoGameAdapter = new UserInfoGameAdapter(this, mDownUserGameInfos);
            playedGridView.setAdapter(mDownUserInfoGameAdapter);
        } else {
            mDownUserInfoGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This override, getDefaultURL and execute below all return null. initGames does not use them
     * and issues its request directly through asyncHttpClient.
     */
    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        return null;
    }
}
