/*
 * Lets ImageView measure as usual, then forces the height to equal the measured width.
 */
package com.rallara.flfuture.libs.ui.widget.ImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 多图格子里的一张图: 高度总等于宽度
 */
public class MultiPicturesChildImageView extends ImageView {

    public MultiPicturesChildImageView(Context context) {
        super(context);
    }

    public MultiPicturesChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // A 120px-wide cell becomes 120x120, whatever height spec the parent gave, such as
        // wrap_content.
        setMeasuredDimension(width, width);
    }
}
