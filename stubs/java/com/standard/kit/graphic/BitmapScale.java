// Stand-in for the maker's standard kit SDK (not served): scales a bitmap to a given size.
package com.standard.kit.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapScale {

    public enum ScalingLogic {
        /** Fill the whole target, cutting off what sticks out of its aspect ratio (centred). */
        CROP
    }

    /**
     * A new aDstWidth x aDstHeight bitmap drawn from aSrc; the source itself is left as it is.
     */
    public static Bitmap createScaledBitmap(Bitmap aSrc, int aDstWidth, int aDstHeight, ScalingLogic aLogic) {
        Rect srcRect = calculateSrcRect(aSrc.getWidth(), aSrc.getHeight(), aDstWidth, aDstHeight);
        Rect dstRect = new Rect(0, 0, aDstWidth, aDstHeight);
        Bitmap scaled = Bitmap.createBitmap(aDstWidth, aDstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(aSrc, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    private static Rect calculateSrcRect(int aSrcWidth, int aSrcHeight, int aDstWidth, int aDstHeight) {
        float srcAspect = (float) aSrcWidth / (float) aSrcHeight;
        float dstAspect = (float) aDstWidth / (float) aDstHeight;
        if (srcAspect > dstAspect) {
            int srcRectWidth = (int) (aSrcHeight * dstAspect);
            int srcRectLeft = (aSrcWidth - srcRectWidth) / 2;
            return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, aSrcHeight);
        } else {
            int srcRectHeight = (int) (aSrcWidth / dstAspect);
            int srcRectTop = (aSrcHeight - srcRectHeight) / 2;
            return new Rect(0, srcRectTop, aSrcWidth, srcRectTop + srcRectHeight);
        }
    }
}
