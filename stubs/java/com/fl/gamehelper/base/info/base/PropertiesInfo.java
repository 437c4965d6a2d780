// Stand-in for the maker's gamehelper SDK (not served): the logged-in account's properties as the
// user centre returns them on login/register (kept by UserData).
package com.fl.gamehelper.base.info.base;

public class PropertiesInfo {

    /** Platform user id; "" when nobody is logged in. */
    public String uuid = "";
    /** The account name the user typed (or the one the server gave a third-party account). */
    public String username = "";
    public String nickname = "";
    public String sign = "";
    public String timestamp = "";
    /** Account source: "0" own account, others third parties (e.g. "2" Weibo, "6" QQ). */
    public String sourceid = "";
    /** Third-party account id. */
    public String uniqueid = "";
}
