/*
 * Performs one poll on the service's executor. It requests messages newer than the stored last id,
 * turns each valid entry into a SHOW_NOTIFICATION broadcast for NotificationReceiver, and then
 * stores the highest id seen so the next poll asks only for later ones.
 */
package com.belvilio.mmutils.push;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.HttpUtils;
import com.belvilio.mmutils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class PushFetchTask implements Runnable {
	PushFetchTask(PushService service) {
		this.service = service;
	}

	public final void run() {

		// 请求推送
		Logger.info("请求推送");
		
		SharedPreferences prefs = AppEnv.instancePrefs;
		// For example, with "0" stored and a response whose ids are "5" and "3", both entries are
		// broadcast and "5" is saved, so the next request sends lastid=5.
		String lastId = prefs.getString("KEY_SP_Push_lastid", "0");
		String pushurl = PushConstants.pushUrl + "&sku=" + AppEnv.appKey + "&version=" + AppEnv.versionName + "&lastid="
		+ lastId+"&deviceid="+AppEnv.deviceId+"&mac="+AppEnv.macAddress;
		String str = HttpUtils.httpGet(pushurl);

		Logger.info("" + str);
		int newId = Integer.valueOf(lastId);

		try {
			// Any parse failure, including a non-numeric id in Integer.valueOf, ends the loop at
			// this point. The catch is empty, so newId keeps the highest id reached before the
			// failure and is still saved.
			JSONArray jsonArray = new JSONArray(str);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject notificationJson = jsonArray.getJSONObject(i);
					if (notificationJson == null) {
						continue;
					}
					String id;
					String actionType;
					if (notificationJson.isNull("id")) {
						id = "";
					} else {
						id = notificationJson.getString("id");
					}

					if (notificationJson.isNull("action_type")) {
						actionType = "";
					} else {
						actionType = notificationJson.getString("action_type");
					}
					// Entries without an id or action_type are skipped and do not advance the last
					// id.
					if (TextUtils.isEmpty(id) || TextUtils.isEmpty(actionType)) {
						continue;
					}

					int nId = Integer.valueOf(id);
					if (nId > newId) {
						newId = nId;
					}
					String message = "";
					String issueID = "";
					String title = "";
					String json_url = "";

					// Type 1 carries plain text in message. Type 2 carries a JSON string in
					// message holding issueID, title and json_url. Any other type is still
					// broadcast, with empty text.
					if (actionType.equals("1")) {
						if (notificationJson.isNull("message")) {
							message = "";
						} else {
							message = notificationJson.getString("message");
						}
					} else if (actionType.equals("2")) {
						JSONObject msgJson = null;
						if (notificationJson.isNull("message")) {
							msgJson = null;
						} else {
							msgJson = new JSONObject(notificationJson.getString("message"));
						}

						if (msgJson != null) {
							if (msgJson.isNull("issueID")) {
								issueID = "";
							} else {
								issueID = msgJson.getString("issueID");
							}
							if (msgJson.isNull("title")) {
								title = "";
							} else {
								title = msgJson.getString("title");
							}
							if (msgJson.isNull("json_url")) {
								json_url = "";
							} else {
								json_url = msgJson.getString("json_url");
							}
							// the title doubles as the notification text
							message = title;
						}
					}
					Intent intent = new Intent(PushConstants.actionShowNotification);
					intent.putExtra("id", id);
					intent.putExtra("action_type", actionType);
					intent.putExtra("message", message);
					intent.putExtra("issueID", issueID);
					intent.putExtra("title", title);
					intent.putExtra("json_url", json_url);

					// This is checked again for each entry, so turning push off stops the
					// broadcasts partway through a response while the last id still advances.
					if (PushService.isPushEnabled()) {
						this.service.sendBroadcast(intent);
					}		
				}
			}
		} catch (Exception e) {
		}
		
		AppEnv.instanceEditor.putString("KEY_SP_Push_lastid", "" + newId);
		AppEnv.instanceEditor.commit();
		
	}

	final PushService service;
}
