/*
 * Single-method listener that CallbackProgressDialog calls every time it is detached from its
 * window.
 */
package com.belvilio.mmutils.callbacks;

public interface DismissCallback {
	void onDismiss();
}
