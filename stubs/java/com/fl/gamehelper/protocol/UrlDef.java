// Stand-in for the maker's gamehelper SDK (not served): the SDK's service addresses.
package com.fl.gamehelper.protocol;

public class UrlDef {

    /** User centre: login, register, logout, profile, account records. */
    public static String UCENTER_TEST_URL = "http://ucenter.gamehub.example/ucenter/api";

    /** Game service: activation, member data, guide, push tokens, experience. */
    public static String GMAE_TEST_URL = "http://sdk.gamehub.example/game/api";

    /** The terms of use page. */
    public static String RALLARA_PROTOCAL_URL = "http://ucenter.gamehub.example/protocol.html";
}
