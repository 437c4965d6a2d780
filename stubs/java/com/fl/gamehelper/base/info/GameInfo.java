// Stand-in for the maker's gamehelper SDK (not served): the embedding game's identity.
package com.fl.gamehelper.base.info;

import java.io.Serializable;

public class GameInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mGameId;
    private String mCoopId;

    public GameInfo(String aGameId, String aCoopId) {
        mGameId = aGameId;
        mCoopId = aCoopId;
    }

    public String getmGameId() {
        return mGameId;
    }

    public String getmCoopId() {
        return mCoopId;
    }
}
