/*
 * Caches the child views of one row, including its cover, text fields, progress bar and top and
 * bottom bars, so rebinding skips repeated lookups.
 */
package standard.com.mediapad.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	RelativeLayout rootLayout;

	ImageView coverView;

	TextView titleView;

	TextView descView;

	ImageView arrowView;

	TextView tagView;

	TextView priceView;

	TextView nameView;

	LinearLayout bottomBar;

	LinearLayout topBar;

	ProgressBar progressBar;

	ImageView iconView;
}
