/*
 * Builds a Sina token object from the token string and expiry time stored in the
 * com_weibo_sdk_android preferences. Missing entries fall back to an empty string and 0.
 */
package com.belvilio.effect.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public final class SinaTokenLoader {
	
	public static com.weibo.sdk.android.a_2 loadSinaToken( Context context ) {
		
		com.weibo.sdk.android.a_2 token = new com.weibo.sdk.android.a_2();
		SharedPreferences preferences = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		String token_str = preferences.getString("token", "");
		token.c(token_str);
		long expires = preferences.getLong("expiresTime", 0);
		token.a(expires);
		
		return token;
	}
	
}
