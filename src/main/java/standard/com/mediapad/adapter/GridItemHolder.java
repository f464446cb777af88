/*
 * Caches the child views of one cover cell so a recycled cell skips repeated findViewById lookups.
 */
package standard.com.mediapad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
    ImageView thumbnail;

    TextView countView;

    TextView subtitleView;

    TextView titleView;

    View headerView;

    View badgeView;

    View dividerView;

    View footerView;
}
