// Stand-in for the maker's gamehelper SDK (not served): builds the GameInfo from the manifest
// <meta-data> FL_GAME_ID / FL_COOP_ID, or from explicit arguments.
package com.fl.gamehelper.base.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaData {

    private Bundle mMetaData;

    public MetaData(Context aContext) {
        try {
            ApplicationInfo info = aContext.getPackageManager().getApplicationInfo(
                    aContext.getPackageName(), PackageManager.GET_META_DATA);
            mMetaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /** From the manifest; a missing entry gives "". */
    public GameInfo createGameInfo() {
        return new GameInfo(read("FL_GAME_ID"), read("FL_COOP_ID"));
    }

    /** aArgs = {gameId, coopId}. */
    public GameInfo createGameInfo(String[] aArgs) {
        return new GameInfo(aArgs[0], aArgs[1]);
    }

    private String read(String aKey) {
        if (mMetaData == null || mMetaData.get(aKey) == null) {
            return "";
        }
        return String.valueOf(mMetaData.get(aKey));
    }
}
