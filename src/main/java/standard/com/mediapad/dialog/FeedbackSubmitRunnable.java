/*
 * Collects the feedback form of the host dialog and posts it as a form to the feedback URL through
 * HttpUtil. The outcome is reported by posting a success or failure runnable to the host's
 * handler, not by touching the UI here. Success needs a JSON reply whose success field equals 1.
 */
package standard.com.mediapad.dialog;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.HttpUtil;
import standard.com.mediapad.download2.Logger;

final class FeedbackSubmitRunnable implements Runnable {
	final ShareMenuDialog host;

	FeedbackSubmitRunnable(ShareMenuDialog host) {
		this.host = host;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app", "sampleapp");
		params.put("device", "android");
		params.put("app_version", AppManager.versionName);
		// The key is named ios but carries the Android release string.
		params.put("ios", Build.VERSION.RELEASE);
		params.put("content", host.nameField.getText().toString().trim());
		// A new random UUID is sent with each submission, so two submissions from one device carry
		// different ids.
		params.put("device_id", UUID.randomUUID().toString());
		params.put("user_email", host.emailField.getText().toString().trim());
		params.put("user_tel", host.phoneField.getText().toString().trim());
		params.put("install_status", "0");
		
		
		
		Logger.logInfo("----"+params);
		String response = HttpUtil.postForm(AppManager.feedbackUrl, params);
		Logger.logInfo("----"+response);
		// A null or non-JSON response, or one without "success", ends in the catch, and the
		// failure runnable is posted.
		try {
			JSONObject json = new JSONObject(response);
			int status = json.getInt("success");
			// Any other success value, such as 0, counts as failure, and the form stays filled.
			if (status == 1) {
				host.handler.post(new FeedbackSuccessRunnable(this));
			} else {
				host.handler.post(new FeedbackFailureRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			host.handler.post(new FeedbackFailureRunnable(this));
		}

	}
}
