// Stand-in for the maker's standard kit SDK (not served): result callbacks of NetDataEngine.
package com.standard.kit.protocolbase;

/**
 * Called on the engine's background thread.
 */
public interface NetDataCallBack {

    /** The reply's code was 0. */
    void onResult(ResponseData aData);

    /** The reply came back with another code; its tips say why. */
    void onProtocolError(ResponseData aData);

    /** No reply, or one that could not be read. */
    void onError(ResponseErrorInfo aErrorInfo);
}
