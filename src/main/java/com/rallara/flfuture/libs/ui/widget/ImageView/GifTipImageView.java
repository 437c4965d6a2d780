/*
 * Builds a FrameLayout holding an adjustable-bounds image, with a GIF label pinned to the
 * bottom-right corner. updateHeaderView binds one body image: it sets the label from the URL
 * suffix and starts the load. It records the loaded bitmap both here and on the shared
 * ThreadDetailHeader, and wires a click that opens the viewer at this image's place among the
 * thread's images. Construct it, call updateHeaderView, then add getView() to a layout.
 */
package com.rallara.flfuture.libs.ui.widget.ImageView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.flfuture.controller.gameForum.ThreadImagsAct;
import com.rallara.flfuture.controller.gameForum.adapter.ThreadDetailHeader;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.model.html.HtmlItem;
import com.rallara.flfuture.utils.DefaultImage;
import com.rallara.flfuture.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 帖子正文里的一张图: 图片加上GIF角标, 点击打开大图浏览 (ThreadImagsAct).
 * 不是View本身, getView()返回要加进布局的view.
 */
public class GifTipImageView {

    private Context mContext;
    private ThreadDetailHeader mHeader;
    private FrameLayout mView;
    private ImageView mImageView;
    private TextView mTipView;
    /**
     * Null until a load completes, so getmBitmap returns null before then.
     */
    private Bitmap mBitmap;

    public GifTipImageView(Context context, ThreadDetailHeader header) {
        mContext = context;
        mHeader = header;
        mView = new FrameLayout(context);
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mView.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTipView = new TextView(context);
        mTipView.setText("GIF");
        mTipView.setTextColor(Color.WHITE);
        // Half-transparent black (alpha 0x80) behind white text, so the label reads over any
        // picture.
        mTipView.setBackgroundColor(0x80000000);
        // Padding is in raw pixels, not dp.
        mTipView.setPadding(6, 2, 6, 2);
        mTipView.setVisibility(View.GONE);
        mView.addView(mTipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    /**
     * aItem是图片项 (mText为图片地址), aData是整个正文, 用来算出它是第几张图
     */
    public void updateHeaderView(HtmlItem aItem, ArrayList<HtmlItem> aData, ThreadListItemDetail aDetail) {
        String url = aItem.mText;
        // Case-sensitive check on the end of the URL: a URL ending in .GIF, or with a query after
        // .gif, shows no label.
        mTipView.setVisibility(url.endsWith(".gif") ? View.VISIBLE : View.GONE);
        // A cached image arrives at once, so getmBitmap already has it; a downloaded one is also
        // handed to the header when it arrives, for sharing.
        ImageLoader.getInstance().displayImage(url, mImageView,
                DisplayOptions.getDefaultDisplayOptions(DefaultImage.getImageDefault1()),
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mBitmap = loadedImage;
                        // Each completed load replaces the header's bitmap, so with several images
                        // the header holds whichever one finished last.
                        mHeader.setmBitmap(loadedImage);
                    }
                });

        // The viewer starts at this image: its index among the image items of the body.
        int index = 0;
        for (HtmlItem item : aData) {
            // Compares references, so aItem must be the same object held in aData; if it is not
            // found, the loop counts every image item.
            if (item == aItem) {
                break;
            }
            // Example: for a body of [text, image A, text, image B], binding B counts only A,
            // giving index 1.
            if (item.isImageType()) {
                index++;
            }
        }
        final int position = index;
        // The position only lines up if this list has the same order as the image items in aData.
        final ArrayList<String> images = aDetail.getAllImages();
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aIntent = new Intent(mContext, ThreadImagsAct.class);
                // An ArrayList of strings is Serializable, so it can travel as an Intent extra.
                aIntent.putExtra("data", images);
                aIntent.putExtra("position", position);
                mContext.startActivity(aIntent);
            }
        });
    }

    public View getView() {
        return mView;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }
}
