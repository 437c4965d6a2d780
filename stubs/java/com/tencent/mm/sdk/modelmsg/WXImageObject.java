// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): an image shared with WeChat; the
// Bitmap constructor keeps the image as JPEG bytes.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public static final String EXTRA_IMAGE_DATA = "wx_image_data";

    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray(EXTRA_IMAGE_DATA, imageData);
    }

    @Override
    public void unserialize(Bundle bundle) {
        imageData = bundle.getByteArray(EXTRA_IMAGE_DATA);
    }
}
