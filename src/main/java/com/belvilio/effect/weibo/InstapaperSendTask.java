/*
 * Adds the text typed in ShareActivity to Instapaper as a URL, from a background thread, using the
 * username and password kept in the shared preferences. The returned string decides the outcome. A
 * 201 reply counts as success. A 403 reply is a failure and also wipes the stored credentials. Any
 * other reply is a failure that leaves them alone. The outcome is posted to the activity's handler
 * as a notifier runnable, so the toast is shown on the handler's thread and not on this worker.
 */
package com.belvilio.effect.weibo;

import android.content.SharedPreferences;

import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.HttpUtils;
import com.belvilio.mmutils.Logger;

import java.net.URLEncoder;

final class InstapaperSendTask implements Runnable {

	final ShareActivity activity;
	
	InstapaperSendTask(ShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run(){

        boolean instapaper_updated = false;
        
        SharedPreferences instapaper_pref = AppEnv.instancePrefs;
        String instapaper_username = instapaper_pref.getString( "instapaper_username" , "" );
        String instapaper_password = instapaper_pref.getString( "instapaper_password" , "" );
        
        // The whole trimmed input is sent as the url parameter, and the title parameter is always
        // empty.
        String instapaper_url = this.activity.contentInput.getText().toString().trim();
        String result_str = HttpUtils.httpGet(String.format(
        		"https://www.instapaper.com/api/add?username=%s&password=%s&url=%s&title=%s",
    			URLEncoder.encode(instapaper_username), 
    			URLEncoder.encode(instapaper_password), 
    			URLEncoder.encode(instapaper_url), 
    			URLEncoder.encode("")));
        Logger.info("InstapaperUtils send result:" + result_str);
        
        if( "201".equals( result_str ) ){
        	instapaper_updated = true;
        }
        else if( "403".equals( result_str ) ){
        	instapaper_updated = false;
        	// rejected credentials are dropped so the user logs in again
        	SharedPreferences.Editor instapaper_editor = AppEnv.instanceEditor;
        	instapaper_editor.remove("instapaper_username");
        	instapaper_editor.remove("instapaper_password");
        	instapaper_editor.commit();
        }

        if( instapaper_updated ){
    		this.activity.handler.post( new InstapaperSuccessNotifier( this ) );
        }
        else{
    		this.activity.handler.post( new InstapaperFailureNotifier(this) );
        }
	}
}
