// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): app data shared with WeChat;
// extInfo comes back in ShowMessageFromWX.Req when the user opens the message.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public static final String EXTRA_EXT_INFO = "wx_appdata_ext_info";
    public static final String EXTRA_FILE_PATH = "wx_appdata_file_path";
    public static final String EXTRA_FILE_DATA = "wx_appdata_file_data";

    public String extInfo;

    public String filePath;

    public byte[] fileData;

    @Override
    public int type() {
        return TYPE_APPDATA;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString(EXTRA_EXT_INFO, extInfo);
        bundle.putString(EXTRA_FILE_PATH, filePath);
        bundle.putByteArray(EXTRA_FILE_DATA, fileData);
    }

    @Override
    public void unserialize(Bundle bundle) {
        extInfo = bundle.getString(EXTRA_EXT_INFO);
        filePath = bundle.getString(EXTRA_FILE_PATH);
        fileData = bundle.getByteArray(EXTRA_FILE_DATA);
    }
}
