package com.rallara.flfuture.libs.ui.widget.SuperToast;

import android.os.Parcelable;
import android.view.View;

/**
 * Wraps an OnClickListener together with a tag and a stored token.
 */
public class OnClickWrapper implements SuperToast.OnClickListener {

    private final String mTag;
    private final SuperToast.OnClickListener mOnClickListener;
    /**
     * Null until setToken is called, so a click before that hands null to the wrapped listener.
     */
    private Parcelable mToken;
    
    /**
     * Constructor
     * 
     * @param tag       the onClickTag which this wrapper represents.
     * @param listener  the wrapped OnClickListener.
     */
    public OnClickWrapper(String tag, SuperToast.OnClickListener listener) {
        mTag = tag;
        // Not checked for null here; a null listener only fails when onClick runs.
        mOnClickListener = listener;
    }

    /**
     * Returns the tag for this wrapper.
     * 
     * @return  the wrapper's tag.
     */
    public String getTag() {
        return mTag;
    }

    /**
     * Sets the token which will be used within onClick().
     */
    public void setToken(Parcelable token) {
        mToken = token;
    }
    
    @Override
    public void onClick(View view, Parcelable token) {
        // The stored token is passed on, not the one received here.
        mOnClickListener.onClick(view, mToken);
    }
    
    
    
}
