// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): the message shared with WeChat or
// shown from it. Builder writes it to and reads it from an intent's extras; the media object is
// rebuilt from its type.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * This stub knows only image, web page and app data objects and rebuilds them from an int type,
 * unlike the WeChat SDK, which also defines text, music, video, file and emoji media and checks a
 * message with checkArgs before it is sent.
 */
public class WXMediaMessage {

    public String title;

    public String description;

    public byte[] thumbData;

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
        int TYPE_IMAGE = 2;
        int TYPE_URL = 5;
        int TYPE_APPDATA = 7;

        int type();

        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);
    }

    public static class Builder {

        /** Extras of a message: title, description, thumbnail bytes and media object type (int). */
        public static final String EXTRA_TITLE = "wx_msg_title";
        public static final String EXTRA_DESCRIPTION = "wx_msg_description";
        public static final String EXTRA_THUMB_DATA = "wx_msg_thumb_data";
        public static final String EXTRA_OBJECT_TYPE = "wx_msg_object_type";

        public static Bundle toBundle(WXMediaMessage message) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, message.title);
            bundle.putString(EXTRA_DESCRIPTION, message.description);
            bundle.putByteArray(EXTRA_THUMB_DATA, message.thumbData);
            if (message.mediaObject != null) {
                bundle.putInt(EXTRA_OBJECT_TYPE, message.mediaObject.type());
                message.mediaObject.serialize(bundle);
            }
            return bundle;
        }

        public static WXMediaMessage fromBundle(Bundle bundle) {
            WXMediaMessage message = new WXMediaMessage();
            message.title = bundle.getString(EXTRA_TITLE);
            message.description = bundle.getString(EXTRA_DESCRIPTION);
            message.thumbData = bundle.getByteArray(EXTRA_THUMB_DATA);
            switch (bundle.getInt(EXTRA_OBJECT_TYPE)) {
            case IMediaObject.TYPE_IMAGE:
                message.mediaObject = new WXImageObject();
                break;
            case IMediaObject.TYPE_URL:
                message.mediaObject = new WXWebpageObject();
                break;
            case IMediaObject.TYPE_APPDATA:
                message.mediaObject = new WXAppExtendObject();
                break;
            default:
                break;
            }
            if (message.mediaObject != null) {
                message.mediaObject.unserialize(bundle);
            }
            return message;
        }
    }
}
