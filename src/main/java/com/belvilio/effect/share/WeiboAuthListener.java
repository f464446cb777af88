/*
 * Handles the outcomes of a Weibo SDK authorization for ShareManager. When the token built from
 * the result passes the a_2 check, it saves the token and expiry to shared preferences, then
 * either opens ShareActivity with the host's share data or broadcasts a bind-success action,
 * depending on host.shareOnAuth. The other three callbacks only show a long toast with the reason.
 */
package com.belvilio.effect.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.belvilio.effect.weibo.ShareActivity;

final class WeiboAuthListener implements com.weibo.sdk.android.h {
	
	final ShareManager host;
	
	WeiboAuthListener(ShareManager shareManager) {
		this.host = shareManager;
	}
	
	@Override
	public final void a(Bundle value) {
		// Both values are read from the bundle as strings and passed unchanged to the a_2
		// constructor.
		String token = value.getString("access_token");
		String expires_in = value.getString("expires_in");
		com.weibo.sdk.android.a_2 accessToken = new com.weibo.sdk.android.a_2(token, expires_in);
		// When a() returns false, nothing is saved, started or shown.
		if (accessToken.a()) {
		    SharedPreferences.Editor editor = host.context.getSharedPreferences(
		            "com_weibo_sdk_android", Context.MODE_APPEND).edit();
		    editor.putString("token", accessToken.b());
		    editor.putLong("expiresTime", accessToken.d());
		    // commit writes synchronously, so the stored token is in place before the activity
		    // starts or the broadcast goes out.
		    editor.commit();
		    
		    // With shareOnAuth false, ShareActivity gets the token, expiry, type "sina_weibo",
		    // shareInfo's key as picpath and its value as textinfo; with it true, only a broadcast
		    // with no extras is sent.
		    if(!host.shareOnAuth) {
	            Intent shareActivity = new Intent(host.context, ShareActivity.class);
	            shareActivity.putExtra("oauth2_token", accessToken.b());
	            shareActivity.putExtra("expiresTime", accessToken.d());
	            shareActivity.putExtra("type", "sina_weibo");
	            shareActivity.putExtra("picpath", host.shareInfo.getKey());
	            shareActivity.putExtra("textinfo", host.shareInfo.getValue());
	            
	            host.context.startActivity(shareActivity);
		    } else {
		        Intent intent = new Intent("com.belvilio.effect.action.weibo.sina.bind_success");
	            host.context.sendBroadcast(intent);
		    }
		    
        } 
	}

	@Override
	public final void a() {
       Toast.makeText(host.context, "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void a(com.weibo.sdk.android.m error) {
	    Toast.makeText(host.context, "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void a(com.weibo.sdk.android.n exception) {
	    Toast.makeText(host.context, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
	}
}
