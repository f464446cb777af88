/*
 * Holds static Tencent Weibo client fields, filling one at class load from the consumer key and
 * secret in AppConfig.
 */
package com.belvilio.effect.weibo;

import com.belvilio.effect.AppConfig;

/**
 * 腾讯微博OAuth配置
 * 
 */
public final class WeiboConfig {

	private static WeiboConfig instance = null;
	public static com.tencent.weibo.b.b_2 oAuthClient = null;
	public static com.tencent.weibo.c.c_2 tencentWeiboClient = null;

	static {
		// Runs once when the class is first loaded, so this field is set before any code reads it.
		oAuthClient = new com.tencent.weibo.b.b_2(AppConfig.TENCENT_CONSUMER_KEY,
				AppConfig.TENCENT_CONSUMER_SECRET,
				"weibo4android://OAuthActivity");
	}

}
