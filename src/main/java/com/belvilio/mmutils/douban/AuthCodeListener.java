/*
 * Bridges the auth dialog to the token exchange. When a code arrives, it builds an
 * authorization_code request from the values in AuthParams and starts TokenRequestTask on a new
 * thread, which later calls the SuccessCallback.
 */
package com.belvilio.mmutils.douban;

import java.util.HashMap;
import java.util.Map;

final class AuthCodeListener implements AuthCallback{

	private final AuthParams params;
	
	private final SuccessCallback callback;
	
	
	AuthCodeListener(SuccessCallback callback, AuthParams params) {
		this.callback = callback;
		this.params = params;
	}

	@Override
	public final void onError() {
		if(this.callback!=null){
			// SuccessCallback has no failure notification
			SuccessCallback pending = this.callback;
		}
	}

	@Override
	public final void onCodeReceived(String code) {
		params.setCode(code);

		Map postParams = new HashMap();
		postParams.put("client_id", params.getClientId());
		postParams.put("client_secret", params.getClientSecret());
		postParams.put("redirect_uri", params.getRedirectUri());
		postParams.put("grant_type", params.getGrantType());
		postParams.put("code", code);
		
		// The WebView callback that delivers the code runs on the main thread, so the network
		// exchange is moved onto a thread of its own.
		new Thread(new TokenRequestTask(this, postParams, callback)).start();
	}	
	
	
	
	
}
