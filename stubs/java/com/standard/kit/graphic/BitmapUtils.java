// Stand-in for the maker's standard kit SDK (not served): bitmap conversions.
package com.standard.kit.graphic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** JPEG bytes of aBitmap (quality 90). */
    public static byte[] bitmapToByte(Bitmap aBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        aBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    /** Decodes aData; null when it is not a picture. */
    public static BitmapDrawable byteToDrawable(byte[] aData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(aData, 0, aData.length);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(null, bitmap);
    }

    /** A copy of aBitmap drawn over a background of aColor (transparent parts take that colour). */
    public static Bitmap drawBgBitmap(int aColor, Bitmap aBitmap) {
        Paint paint = new Paint();
        paint.setColor(aColor);
        Bitmap result = Bitmap.createBitmap(aBitmap.getWidth(), aBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawRect(0, 0, aBitmap.getWidth(), aBitmap.getHeight(), paint);
        canvas.drawBitmap(aBitmap, 0, 0, paint);
        return result;
    }

    public static void recycleBitmap(Bitmap aBitmap) {
        if (aBitmap != null && !aBitmap.isRecycled()) {
            aBitmap.recycle();
        }
    }
}
