/*
 * Keeps one token and secret per platform type in the private "token_store" preferences.
 * saveTokens writes a pair, and loadTokens reads it back as a two-element array.
 */
package com.belvilio.effect.weibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AccessToken持久化存储
 * 
 */
public final class TokenStore {

	public static String prefsName = "token_store";

	/**
	 * Type codes used by both methods: 0 selects the _sina keys and 1 selects the _tencent keys.
	 */
	public static int SINA_TYPE = 0;
	public static int TENCENT_TYPE = 1;

	public static void saveTokens(Context context, String token, String tokenSecret,
			int type) {
		SharedPreferences tokens = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = tokens.edit();
		// An unknown type writes no keys, but commit still runs.
		switch (type) {
		case 0:
			editor.putString("oauth_token_sina", token);
			editor.putString("oauth_token_secret_sina", tokenSecret);
			break;
		case 1:
			editor.putString("oauth_token_tencent", token);
			editor.putString("oauth_token_secret_tencent", tokenSecret);
			break;
		}
		editor.commit();
	}

	public static String[] loadTokens(Context context, int type) {
		String[] tokens = new String[2];
		SharedPreferences preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		String token = "";
		String tokenSecret = "";
		// A missing key or an unknown type yields empty strings. Index 0 of the result holds the
		// token and index 1 the secret; for example, type 1 with nothing saved returns two empty
		// strings.
		switch (type) {
		case 0:
			token = preferences.getString("oauth_token_sina", "");
			tokenSecret = preferences.getString("oauth_token_secret_sina",
					"");
			break;
		case 1:
			token = preferences.getString("oauth_token_tencent", "");
			tokenSecret = preferences.getString("oauth_token_secret_tencent",
					"");
			break;
		}
		tokens[0] = token;
		tokens[1] = tokenSecret;
		return tokens;
	}
}
