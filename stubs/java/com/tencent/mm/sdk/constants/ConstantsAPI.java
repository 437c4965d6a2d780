// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): the command types that tell the
// requests and responses apart when they travel in an intent.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_SENDMESSAGE_TO_WX = 2;

    int COMMAND_GETMESSAGE_FROM_WX = 3;

    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
