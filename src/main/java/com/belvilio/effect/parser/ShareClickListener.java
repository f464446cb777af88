/*
 * Sends the captured snapshot when a share button in the dialog is tapped. It reads the button's
 * JSON from its shareJsonTag, puts the file path that CaptureClickListener left on the preview
 * image and the share_text into the shared ShareManager, then branches on single_type.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.ShareManager;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareClickListener extends AnalyticsClickListener {
	private final Context context;
	private final ImageView shareTarget;
	
	ShareClickListener(Context c, ImageView target) {
		context = c;
		shareTarget = target;
	}
	@Override
	public final void onClickAnalytics(View v) {
		Object do_share_tag = v.getTag(ViewIds.shareJsonTag);
		try {
			if (do_share_tag != null) {
				JSONObject shareInfo = ((JSONObject) v
						.getTag(ViewIds.shareJsonTag))
						.getJSONObject("propertyList")
						.getJSONObject("weiboDic")
						.getJSONObject("NSDictionary");
				// Built once, with the context of the first tap, and reused after that.
				if (SceneLayoutBuilder.shareManager == null) {
					SceneLayoutBuilder.shareManager = new ShareManager(context);
				}
				// Only CaptureClickListener sets this tag, and the share buttons live in the
				// dialog that it opens, so the tag is present whenever they can be tapped.
				String imagePath = shareTarget.getTag().toString();
				SceneLayoutBuilder.shareManager.shareInfo.setKey(imagePath);
				SceneLayoutBuilder.shareManager.shareInfo.setValue(shareInfo
						.getString("share_text"));

				// "sina", "QQ" and "email" each call their own ShareManager method and "photo"
				// only shows a toast; any other value leaves the share info set and does nothing
				// more.
				String single_type = shareInfo.getString("single_type");
				if (single_type != null && "sina".equals(single_type)) {
					SceneLayoutBuilder.shareManager.shareToSina();
				} else if (single_type != null && "QQ".equals(single_type)) {
					SceneLayoutBuilder.shareManager.startTencentAuth();
				} else if (single_type != null && "email".equals(single_type)) {
					SceneLayoutBuilder.shareManager.shareByEmail(imagePath);
				} else if (single_type != null && "photo".equals(single_type)) {
					Toast.makeText(
							context,
							DialogStrings.photoPrompt,
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (JSONException e) {
			// A missing JSON key anywhere above ends the tap here, after the stack trace is
			// printed.
			e.printStackTrace();
		}
	}
}
