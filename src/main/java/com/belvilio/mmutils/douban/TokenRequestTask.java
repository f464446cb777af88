/*
 * Exchanges the authorization code for an access token and saves the token for later use. run
 * posts the form fields built by AuthCodeListener and parses the reply with DoubanAuth.parseToken.
 * It then writes the five token fields to AppEnv's preferences editor, under the keys that
 * DoubanAuth.loadStoredToken reads.
 */
package com.belvilio.mmutils.douban;

import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.HttpUtils;

import java.util.Map;

final class TokenRequestTask implements Runnable {
	private final Map params;
	private final SuccessCallback callback;
	final AuthCodeListener owner;
	
	TokenRequestTask(AuthCodeListener owner, Map params, SuccessCallback callback) {
		this.owner = owner;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String responseBody = HttpUtils.httpPost("https://www.douban.com/service/auth2/token", this.params);
		if ((responseBody == null) || ("".equals(responseBody))) {
			if (this.callback != null) {
				// SuccessCallback has no failure notification
				SuccessCallback pending = this.callback;
			}
		} else {
			AccessToken accessToken = DoubanAuth.parseToken(responseBody);
			if (accessToken != null) {
				AppEnv.instanceEditor.putString("douban_access_token", accessToken.getAccessToken());
				AppEnv.instanceEditor.putString("douban_user_name", accessToken.getUserName());
				AppEnv.instanceEditor.putString("douban_user_id", accessToken.getUserId());
				AppEnv.instanceEditor.putLong("douban_expires_in", accessToken.getExpiresAt());
				AppEnv.instanceEditor.putString("douban_refresh_token", accessToken.getRefreshToken());
				// commit() writes synchronously before onSuccess, so isLoggedIn called from the
				// callback already sees the new token. onSuccess runs on this worker thread.
				AppEnv.instanceEditor.commit();
				if (this.callback != null) {
					this.callback.onSuccess();
				}
			} else if (this.callback != null) {
				SuccessCallback pending = this.callback;
			}
		}
	}	
}
