/*
 * Holds the Weibo authorization settings: the app key, the redirect URL and the permission scope,
 * which is three literals joined into one comma-separated string.
 */
package com.rallara.flfuture.model.share;

/**
 * 
 * 微博授权常量信息
 * 
 */
public interface Constants {
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	public static final String REDIRECT_URL = "http://www.sina.com";

	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
}
