// Stand-in for the maker's standard kit SDK (not served): the result of one protocol exchange.
package com.standard.kit.protocolbase;

/**
 * What a NetDataCallBack receives: the reply's code (0 = success) and its tips.
 */
public class ResponseData {

    public int code = 0;

    public String tips = "";
}
