/*
 * Shows guide entries taken from home-page ad data as cards with an image and a title. Each image
 * is sized to half the usable width and keeps a fixed aspect ratio. Tapping an image opens the
 * item's URL through IntentUtil.forwardToThreadDetailWithURL.
 */
package com.rallara.flfuture.controller.home.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.adapter.BaseAdapter;
import com.rallara.flfuture.libs.ui.widget.ImageView.MultiPicturesChildImageView;
import com.rallara.flfuture.model.bean.HomeDataTopAd;
import com.rallara.flfuture.utils.DisplayOptions;
import com.rallara.flfuture.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

public class HomeRaiderAdapter extends BaseAdapter<HomeDataTopAd> {
    int mHeigth;
    /**
     * Usable width: the screen width less 28 dp of margins.
     */
    int mWidth = AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 28);

    public HomeRaiderAdapter(Activity context, ArrayList<HomeDataTopAd> mHomeDataTopAds) {
        super(context, mHomeDataTopAds);
        options = DisplayOptions.getDefaultDisplayOptions(R.drawable.fl_forum_home_raider_bg_img_default);
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_home_raiders_item_lay;
    }

    @Override
    protected Holder getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.mIconView = (MultiPicturesChildImageView) v.findViewById(R.id.fl_media_forum_item_first_photo);
        vh.mNameView = (TextView) v.findViewById(R.id.game_card_resurce_name);
        return vh;
    }

    @Override
    protected void setViewData(View convertView, BaseAdapter.Holder holder, final int position) {
        ViewHolder aHolder = (ViewHolder) holder;
        HomeDataTopAd aHomeDataTopAd = getItem(position);
        // The cast needs the image's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) aHolder.mIconView.getLayoutParams();
        params.width = mWidth / 2;
        // Integer math keeps a 337:174 ratio. For example, a 1080 px screen at density 3 gives
        // mWidth 1080 − 84 = 996, a width of 498 and a height of 498 × 174 / 337 = 257.
        params.height = params.width * 174 / 337;
        aHolder.mIconView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(aHomeDataTopAd.getImage(), aHolder.mIconView, options);
        aHolder.mNameView.setText(aHomeDataTopAd.getTitle());
        aHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at click time by the captured position, so a recycled card opens
                // the entry it currently shows.
                IntentUtil.forwardToThreadDetailWithURL(mContext, mDatas.get(position).getUrl());
            }
        });


    }

    static class ViewHolder implements BaseAdapter.Holder {
        MultiPicturesChildImageView mIconView;
        TextView mNameView;
    }
}
