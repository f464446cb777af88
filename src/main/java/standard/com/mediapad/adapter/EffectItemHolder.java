/*
 * Caches the container, icon and label views of one effect row.
 */
package standard.com.mediapad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class EffectItemHolder {
	View container;
	ImageView iconView;
	TextView labelView;
}
