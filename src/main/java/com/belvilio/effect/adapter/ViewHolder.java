/*
 * Holds the icon and title views of one ImageTextAdapter row.
 */
package com.belvilio.effect.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon = null;
	TextView title = null;
}
