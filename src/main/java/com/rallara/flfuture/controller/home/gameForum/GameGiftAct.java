/*
 * Shows a game forum's gift packs as a list under the forum's info header. onCreate reads the
 * GameForumItem extra and sends one network request for the gift list. The callback appends the
 * packs to mGiftInfos and posts adapter building through mHandler; claimed packs are moved to the
 * end of the list. The activity registers itself as the header's SignInOnClickListener to animate
 * the sign-in control, and finish returns GIFTACT_RESPONSE_CODE to its caller after a successful
 * check-in.
 */
package com.rallara.flfuture.controller.home.gameForum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.gameForum.adapter.GiftListAdapter;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.RequestHandle;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.ui.Activity.BaseActionBarAct;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.model.bean.GiftInfo;
import com.rallara.flfuture.model.json.GiftListRequest;
import com.rallara.flfuture.model.json.GiftListResponse;
import com.rallara.flfuture.utils.HandlerTypeUtils;
import com.rallara.flfuture.utils.IntentUtil;
import com.fl.gamehelper.base.DataCollection;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fl_forum_tablay_gift_fragment_layout)
public class GameGiftAct extends BaseActionBarAct implements SignInOnClickListener {
    /**
     * Set only by signInSuccess; finish reads it to decide whether to set a result code.
     */
    private boolean isCheckIn = false;
    @InjectView(R.id.fragment_list)
    protected ListView mListView;
    /**
     * Created and filled in getIntentData. Its view is added to the list as a non-selectable
     * header only once gift data has arrived.
     */
    GameInfoHeader mGameInfoHeader;
    /**
     * Copied from the extra in getIntentData and sent as request parameters; they stay null when
     * the extra is absent.
     */
    String mItemId;
    String mForumId;
    String mAid;
    /**
     * Keeps the non-empty branch of loadAdapter from adding the header a second time.
     */
    private boolean isAddHeaderView;
    /**
     * Filled by the request callback, then reordered by sortGift. When the server returns nothing,
     * it holds a single placeholder flagged isBlank.
     */
    private ArrayList<GiftInfo> mGiftInfos = new ArrayList<>();
    /**
     * Packs whose isGetNumber is "1", collected by sortGift so they can be moved to the end.
     */
    private ArrayList<GiftInfo> mHasGotGiftInfos = new ArrayList<>();

    GameForumItem mGameForumItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before anything else, because requestData and initActionBarView
        // below depend on the ids and item it sets.
        getIntentData();
        super.onCreate(savedInstanceState);
        // The request is asynchronous, so only the progress HUD shows until onResult runs.
        requestData();
        initActionBarView();
    }

    private void getIntentData() {
        mGameInfoHeader = new GameInfoHeader(this);
        mGameInfoHeader.setmSignInOnClickListener(this);
        mGameForumItem = (GameForumItem) getIntent().getSerializableExtra("game_forum");
        if (mGameForumItem != null) {
            // The header built next shows its gift entry only for "1", so forcing "0" hides the
            // link to this same screen.
            mGameForumItem.setItemidStatus("0");
            mGameInfoHeader.setGameForumItem(mGameForumItem);
            mGameInfoHeader.updateHeaderView();
            mItemId = mGameForumItem.getItemid();
            mForumId = mGameForumItem.getForumid();
            mAid = mGameForumItem.getAid();
        }
    }

    private void requestData() {
        showProgressHUD(this, "加载中...", true);

        NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
            @Override
            public void onResult(ResponseData arg0) {
                GiftListResponse response = (GiftListResponse) arg0;
                // Appends rather than replaces, so the list is built up from whatever it already
                // holds.
                mGiftInfos.addAll(response.giftpackLists);

                // Adapter building and HUD dismissal are posted through mHandler instead of being
                // done inside the network callback.
                mHandler.post(new Runnable() {
                    public void run() {
                        loadAdapter();
                        dismissProgressHUD();
                    }
                });
            }

            @Override
            public void onError(ResponseErrorInfo arg0) {
                // Both failure callbacks only show the tip text from the error or response as a
                // toast; nothing is added to the list.
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, arg0.mErrorTips);
            }

            @Override
            public void onProtocolError(ResponseData arg0) {
                showToastTips(HandlerTypeUtils.HANDLER_TYPE_TOAST_TIPS, arg0.tips);
            }
        }, this);

        DataCollection mDataCollection = new DataCollection(this);
        GiftListRequest request = new GiftListRequest(mDataCollection);
        request.itemid = mItemId;
        request.fid = mForumId;
        request.aid = mAid;
        request.setmUrl("http://gift.example/interface.php");

        // The engine is given the request and the response object before connection(). That
        // response object is the one onResult later casts back to GiftListResponse.
        mDataEngine.setmRequest(request);
        GiftListResponse activeResponse = new GiftListResponse(mDataCollection);
        mDataEngine.setmResponse(activeResponse);

        mDataEngine.connection();
    }

    private void initActionBarView() {
        // String.valueOf turns a null forum name into the text "null" instead of throwing, and the
        // suffix is appended after it.
        getSupportActionBar().setTitle(new StringBuilder(String.valueOf(mGameForumItem.getForumname())).append("礼包").toString());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadAdapter() {

        // With no gifts, a single blank placeholder row is added so the adapter still has one
        // item. The header is added here without setting the flag.
        if (mGiftInfos.isEmpty()) {
            GiftInfo mGiftInfo = new GiftInfo();
            mGiftInfo.isBlank = true;
            mGiftInfos.add(mGiftInfo);
            mListView.addHeaderView(mGameInfoHeader.getHeaderView(), null, false);
        } else {
            if (!isAddHeaderView) {
                isAddHeaderView = true;
                mListView.addHeaderView(mGameInfoHeader.getHeaderView(), null, false);
            }
            sortGift();
        }
        // Each call builds a new adapter over the whole list, including the placeholder or the
        // reordered packs.
        GiftListAdapter aGiftListAdapter = new GiftListAdapter(this, mGiftInfos, mGameForumItem);
        mListView.setAdapter(aGiftListAdapter);
    }

    /**
     * Moves claimed packs to the end while keeping the order within each group. For example,
     * [A(0), B(1), C(0)] collects B, removes it and re-appends it, giving [A, C, B].
     */
    private void sortGift(){
        for (GiftInfo aGiftInfo : mGiftInfos) {
            if (aGiftInfo.isGetNumber.equals("1")){
                mHasGotGiftInfos.add(aGiftInfo);
            }
        }
        mGiftInfos.removeAll(mHasGotGiftInfos);
        mGiftInfos.addAll(mHasGotGiftInfos);
    }

    /**
     * The base class requires these hooks, but this screen returns empty values and sends its
     * request through NetDataEngine in requestData.
     */
    @Override
    public int getActionBarTitle() {
        return 0;
    }

    @Override
    public String getDefaultURL() {
        return null;
    }

    @Override
    public HttpEntity getRequestEntity() {
        return null;
    }

    @Override
    public RequestHandle execute(AsyncHttpClient client, String URL, Header[] headers, HttpEntity entity, ResponseHandlerInterface responseHandler) {
        return null;
    }

    /**
     * The icon turns about its own centre, one turn every 600 ms at constant speed. It repeats
     * indefinitely until signInFailed or signInSuccess calls clearAnimation.
     */
    @Override
    public void signInOnclick(android.widget.TextView tv, android.widget.ImageView iv) {
        tv.setText(R.string.sign_in_loading);
        iv.setImageResource(R.drawable.fl_forum_sign_in_loading);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        iv.startAnimation(rotateAnimation);
    }

    @Override
    public void signInFailed(android.widget.TextView tv, android.widget.ImageView iv, android.widget.LinearLayout mLayout) {
        // Restores the idle text and icon and stops the spin. It also makes the layout clickable
        // again so the user can retry.
        tv.setText(R.string.sign_in_normal);
        iv.setImageResource(R.drawable.fl_forum_sign_in_normal);
        iv.clearAnimation();
        mLayout.setClickable(true);
    }

    @Override
    public void signInSuccess(android.widget.TextView tv, android.widget.ImageView iv, android.widget.LinearLayout mLayout) {
        // Records the check-in for finish. The control is locked by making it unclickable, and its
        // background is cleared.
        isCheckIn = true;
        iv.clearAnimation();
        tv.setText(R.string.sign_in_pressed);
        iv.setImageResource(R.drawable.fl_forum_sign_in_complete);
        mLayout.setClickable(false);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void finish() {
        // GameInfoHeader opens this screen with startActivityForResult, so the response code
        // reaches it only when a check-in succeeded here.
        if (isCheckIn) {
            setResult(IntentUtil.GIFTACT_RESPONSE_CODE);
        }
        super.finish();
    }
}
