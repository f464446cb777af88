/*
 * Caches the image and title views of one story grid cell.
 */
package standard.com.mediapad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WonderGridHolder {

	ImageView imageView;

	TextView titleView;
}
