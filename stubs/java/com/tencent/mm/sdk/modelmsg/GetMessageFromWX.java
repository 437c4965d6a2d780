// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): WeChat asks the app for a message
// to send (the app answers it by opening its home screen).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class GetMessageFromWX {

    public static class Req extends BaseReq {

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX;
        }
    }
}
