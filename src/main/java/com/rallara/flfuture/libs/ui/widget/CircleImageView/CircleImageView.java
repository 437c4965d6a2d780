/*
 * Keeps a circle path sized to the view and clips every draw to it, so ImageView's normal drawing
 * lands only inside the circle.
 */
package com.rallara.flfuture.libs.ui.widget.CircleImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片按中心裁剪后只画在内切圆里
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picture always fills the circle, whatever scale type the layout names.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // A centered circle whose radius is half the shorter side: a 100x80 view gets center
        // (50,40) and radius 40, so the wider side is trimmed.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from reaching later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
