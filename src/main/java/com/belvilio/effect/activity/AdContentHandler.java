/*
 * Shows cached ad content from shared preferences right away, then posts to a server and replaces
 * it with fresher content when the reply parses. Each result is sent to the camera activity's
 * cameraHandler as message 11, with a list of Content as its obj. When the server reply is
 * accepted, its first item is also written back to the same four preference keys, so the next run
 * starts from it.
 */
package com.belvilio.effect.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvilio.effect.ContentParser;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AdContentHandler extends Handler{
	final CameraActivity_bak activity;
	
	public AdContentHandler(CameraActivity_bak cameraActivity, Looper looper) {
		super(looper);
		activity = cameraActivity;	
	}

	@Override
	public final void handleMessage(Message message) {
		String timestamp = activity.prefs.getString("ad_timesteamp", null);
		String dir 		 = activity.prefs.getString("ad_dir", null);
		String json 	 = activity.prefs.getString("ad_json", null);
		String json_port = activity.prefs.getString("ad_json_port", null);
		List<Content> contents = null;
		// The cached entry is sent only when ad_dir is stored; its timestamp, body and extra may
		// still be null.
		if(dir != null){
			Content content = new Content();
			content.setTitle(timestamp);
			content.setLocalPath(dir);
			content.setAlias(dir);
			content.setBody(json);
			content.setExtra(json_port);
			contents = new ArrayList<Content>();
			contents.add(content);
			
			// The incoming message is replaced by a fresh one from cameraHandler, so it is
			// delivered to the activity's handler and not back to this one.
			message = activity.cameraHandler.obtainMessage();
			message.what = 11;
			message.obj = contents;
			message.sendToTarget();
		}

		String url = "";
		Map<String, String> params = new HashMap<String, String>();
		String shellString = HttpUtil.httpPost(url, params);
		
		if(shellString != null && !shellString.equals("")){
			// The stored timestamp goes to the parser along with the reply.
			List<Content> list = ContentParser.parse(shellString, timestamp);
			if(list != null && !list.isEmpty()){
				Content content = list.get(0);
				// Only the first item is checked, and the whole list is sent, but only that item's
				// fields are saved, so the next cached send is a one-item list.
				if(content != null && content.getLocalPath() != null){
					contents = list;
					
					message = activity.cameraHandler.obtainMessage();
					message.what = 11;
					message.obj = contents;
					message.sendToTarget();
					
					activity.prefsEditor.putString("ad_timesteamp", content.getTitle());
					activity.prefsEditor.putString("ad_dir", content.getLocalPath());
					activity.prefsEditor.putString("ad_json", content.getBody());
					activity.prefsEditor.putString("ad_json_port", content.getExtra());
					activity.prefsEditor.commit();
				}
			}
		}
	}
}
