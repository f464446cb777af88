/*
 * Text watcher that recounts the whole input on every change against a 140-character limit, shows
 * the remaining or excess count, and enables the share button only while the text fits.
 */
package com.belvilio.effect.weibo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.belvilio.effect.ResourceIdsHolder;

/**
 * 动态计算字数的监听
 * 
 */
final class CharCountWatcher implements TextWatcher {

	final ShareActivity activity;
	
	CharCountWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads the full field rather than using start and count, so pastes and deletions are
		// counted the same way. Example: 150 characters shows 10 in red and disables sharing; 120
		// shows 20 and enables it.
		int length = activity.contentInput.getText().toString().length();
		if (length > 140) {
			length -= 140;
			activity.counterView.setTextColor(Color.RED);
			if (activity.shareButton.isEnabled()) {
				activity.shareButton.setEnabled(false);
			}
		} else {
			length = 140 - length;
			activity.counterView
					.setTextColor(ResourceIdsHolder.secondResourceId);
			if (!activity.shareButton.isEnabled()) {
				activity.shareButton.setEnabled(true);
			}
		}
		activity.counterView.setText(String.valueOf(length));
	}
}
