/*
 * Fills a grid of game forums in which each cell shows the forum's rounded icon, its name and a
 * recommendation badge. BaseAdapter drives it through getResourceId, getViewHolder and
 * setViewData. Tapping an icon pushes the home activity onto ActivityStack and then opens
 * GameForumActivity with the tapped item. notifyDataChanged replaces the whole data set and
 * redraws the grid.
 */
package com.rallara.flfuture.controller.home.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.controller.home.gameForum.GameForumActivity;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.model.bean.GameForumItem;
import com.rallara.flfuture.utils.ActivityStack;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeForumGameAdapter extends BaseAdapter<GameForumItem> {
    /**
     * Screen width minus 20 dp of margin; a field initializer runs only after super(...) has
     * returned, so mContext is read after the BaseAdapter constructor.
     */
    int mWidth = AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 20);

    public HomeForumGameAdapter(Activity context, ArrayList<GameForumItem> mUserGameInfos) {
        super(context, mUserGameInfos);
        // Uses rounded display options, with the default forum icon as the placeholder while icons
        // load.
        options = DisplayOptions.getRoundedDisplayOptions(R.drawable.fl_forum_game_icon_default, 10);
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_userinfo_game_grid_item_lay;
    }

    @Override
    protected Holder getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.mIconView = (ImageView) v.findViewById(R.id.fl_media_forum_item_first_photo);
        vh.mRecommendView = (ImageView) v.findViewById(R.id.fl_forum_recommend_tip);
        vh.mNameView = (TextView) v.findViewById(R.id.game_card_resurce_name);
        return vh;
    }


    @Override
    protected void setViewData(View convertView, BaseAdapter.Holder holder, final int position) {
        ViewHolder aHolder = (ViewHolder) holder;
        final GameForumItem aGameForumItem = getItem(position);
        ImageLoader.getInstance().displayImage(aGameForumItem.getForumpicurl(), aHolder.mIconView, options);
        aHolder.mNameView.setText(aGameForumItem.getForumname());
        aHolder.mIconView.setOnTouchListener(onTouchListener);
        aHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aIntent = new Intent(mContext, GameForumActivity.class);
                // position is captured on each bind, so a recycled cell opens the item it
                // currently shows; the item must be Serializable to travel in the intent.
                aIntent.putExtra("game_forum", (Serializable) mDatas.get(position));
                // The cast requires the adapter's context to be a HomeActicity; any other Activity
                // throws ClassCastException on tap.
                ActivityStack.getActivityStack().pushActivity((HomeActicity) mContext);
                mContext.startActivity(aIntent);
            }
        });
        //1是推荐， 0是未推荐， 空字符串时隐藏
        if (!TextUtil.isEmpty(aGameForumItem.getForumStatus()) && aGameForumItem.getForumStatus().equals("1")) {
            aHolder.mRecommendView.setVisibility(View.VISIBLE);
        } else {
            aHolder.mRecommendView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder implements BaseAdapter.Holder {
        ImageView mIconView;
        ImageView mRecommendView;
        TextView mNameView;
    }

    /**
     * Empties the current list before copying in the new items, so the grid then shows only the
     * new set.
     */
    public void notifyDataChanged(ArrayList<GameForumItem> mUserGameInfos) {
        mDatas.clear();
        mDatas.addAll(mUserGameInfos);
        notifyDataSetChanged();
    }
}
