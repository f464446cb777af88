/*
 * Click handler that opens another installed app when the owner's action is "game:" and
 * properties.object.name holds a non-blank package name. It starts that package's launch intent,
 * or shows a short toast with the gameNotInstalled string when there is none. Other actions, or a
 * missing object or name, do nothing.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class StartupTask extends AnalyticsClickListener {
	final ElementBase owner;
	
	StartupTask(final ElementBase owner) {
		this.owner = owner;
	}

	@Override
	public final void onClickAnalytics(final View v) {
		if (!owner.properties.isNull("object")) {
			try {
				final JSONObject json = owner.properties.getJSONObject("object");
				if (json != null && !json.isNull("name")) {
					if (owner.action.equals("game:")) {
						final String packageName = json.getString("name");
						if (packageName != null && !packageName.trim().equals("")) {
							final Context context = owner.context;
							final PackageManager manager = context.getPackageManager();
							// Returns null when no such package is installed or the package has no
							// launcher activity.
							final Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
							if (launchIntent != null) {
								context.startActivity(launchIntent);
							} else {
								Toast.makeText(context, context.getString(DialogStrings.gameNotInstalled), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} catch (JSONException e) {
				Logger.error("" + e.getMessage());
			}
		}		
	}
}
