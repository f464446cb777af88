/*
 * Callback that receives a page layout left without content or a background image.
 */
package com.belvilio.effectX;

import android.view.View;

public interface EmptyLayoutListener {

	void onLayoutEmpty(View view);

}
