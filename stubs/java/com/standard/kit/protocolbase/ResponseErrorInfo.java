// Stand-in for the maker's standard kit SDK (not served): a failed exchange (no or unreadable reply).
package com.standard.kit.protocolbase;

public class ResponseErrorInfo {

    /** Readable text for the user. */
    public String mErrorTips;

    public ResponseErrorInfo(String aErrorTips) {
        mErrorTips = aErrorTips;
    }
}
