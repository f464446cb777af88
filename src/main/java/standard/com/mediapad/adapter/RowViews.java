/*
 * Groups the icon, texts, progress bar, delete button and two panels of one row as package-private
 * fields with no behaviour of their own.
 */
package standard.com.mediapad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RowViews {
	View container;
	ImageView icon;
	TextView title, subtitle, statusIcon;
	ProgressBar progressBar;
	TextView percentText, sizeText;
	ImageView deleteButton;
	View topPanel;
	View bottomPanel;
}
