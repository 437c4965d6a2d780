// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served): base of the objects a Weibo
// message carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
