// Stand-in for the maker's gamehelper SDK (not served): input checks.
package com.fl.gamehelper.ui.util;

import java.util.regex.Pattern;

public class ToolsUtil {

    /**
     * Account name rule, as the user is told: "6-16 letters, digits or underscores, starting with a
     * letter" (用户名为6-16位字母、数字或下划线，以字母开头).
     */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,15}$");

    public static boolean checkAccount(String aAccount) {
        return aAccount != null && ACCOUNT.matcher(aAccount).matches();
    }
}
