/*
 * Holds the container, icon and title views of one PreImageDialogAdapter row.
 */
package com.belvilio.effect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DialogViewHolder {
	View container = null;
	ImageView icon = null;
	TextView title = null;
}
