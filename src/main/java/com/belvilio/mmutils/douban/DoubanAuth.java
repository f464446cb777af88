/*
 * Public entry points for signing in and posting a status, plus the token parsing and loading that
 * the background tasks share. showAuthDialog chains AuthDialog to AuthCodeListener, whose
 * TokenRequestTask stores the token in AppEnv preferences. isLoggedIn and PostStatusTask read the
 * token back through loadStoredToken, so posting can succeed only after a completed sign-in.
 * showAuthDialog must run where a dialog can be shown (the main thread), while postStatusAsync
 * does its work on a new thread.
 */
package com.belvilio.mmutils.douban;

import android.content.Context;

import com.belvilio.mmutils.AppEnv;

import org.json.JSONObject;

public final class DoubanAuth {

	
	public static void showAuthDialog(Context context, String clientId, String clientSecret, String redirectUri, SuccessCallback callback){
		AuthParams authParams = new AuthParams(clientId, clientSecret, redirectUri);
		AuthDialog dialog = new AuthDialog(context,authParams.buildAuthUrl(),redirectUri,new AuthCodeListener(callback, authParams));
		dialog.show();
	}
	
	public static void postStatusAsync(String source, String text, String imagePath, StatusCallback callback){
		new Thread(new PostStatusTask(callback, source, text, imagePath)).start();
	}
	
	public static boolean isLoggedIn(){
		AccessToken accessToken = loadStoredToken();
		if(accessToken!=null && accessToken.isValid()){
			return true;
		}
		return false;
	}

	static AccessToken parseToken(String responseBody) {
		try {
			JSONObject obj = new JSONObject(responseBody);
			String accessToken = (obj.isNull("access_token")) ? null : obj.getString("access_token");
			String userName = (obj.isNull("douban_user_name")) ? null : obj.getString("douban_user_name");
			String userId = (obj.isNull("douban_user_id")) ? null : obj.getString("douban_user_id");
			// expires_in is read as seconds and turned into an absolute time in epoch
			// milliseconds; e.g. 3600 read at time T becomes T + 3,600,000.
			long expiresIn = (obj.isNull("expires_in")) ? -1L : obj.getLong("expires_in");
			if (expiresIn != -1L) {
				expiresIn = expiresIn * 1000L + System.currentTimeMillis();
			}
			String refreshToken = (obj.isNull("refresh_token")) ? null : obj.getString("refresh_token");
			// Only the user name may be absent. Any other missing field returns null, as does JSON
			// that fails to parse.
			if ((accessToken != null) && (userId != null) && (refreshToken != null) && (expiresIn != -1L)) {
				return new AccessToken(accessToken, expiresIn, refreshToken, userId, userName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static AccessToken loadStoredToken() {
		String accessToken = AppEnv.instancePrefs.getString("douban_access_token", null);
		String userName = AppEnv.instancePrefs.getString("douban_user_name", null);
		String userId = AppEnv.instancePrefs.getString("douban_user_id", null);
		// The stored value is already the absolute expiry written by TokenRequestTask, so it is
		// passed on unchanged; these keys must match the ones written there.
		long expiresIn = AppEnv.instancePrefs.getLong("douban_expires_in", -1L);
		String refreshToken = AppEnv.instancePrefs.getString("douban_refresh_token", null);
		if ((accessToken != null) && (userId != null) && (refreshToken != null) && (expiresIn != -1L)) {
			return new AccessToken(accessToken, expiresIn, refreshToken, userId, userName);
		}
		return null;
	}
	
	

}
