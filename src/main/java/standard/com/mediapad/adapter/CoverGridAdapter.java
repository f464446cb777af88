/*
 * Backs a grid of cover cards. It pads the list with null entries so the grid fills whole pages
 * and rows, then builds each cell from a cached holder. Real items get a title, an image loaded
 * through ImageLoader and two click listeners: one opens the camera screen and one opens the
 * gallery picker. Null entries render as empty placeholder cells, and every cell is then resized
 * from the static values in LayoutDimens. CoverImageCallback later finds a thumbnail by the image
 * path stored as its tag, so that tag is what links a finished download to its cell.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.table.DrawableRes;
import app.res.table.IdRes;
import app.res.table.LayoutRes;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.PlatformConfig;
import standard.com.mediapad.bean.CoverInfo;
import standard.com.mediapad.download2.ImageLoader;

@SuppressWarnings("all")
public final class CoverGridAdapter extends BaseAdapter {

    /**
     * Read by the click listeners to start activities; GalleryClickListener needs it to be an
     * Activity.
     */
    Context context;

    /**
     * Searched by CoverImageCallback for the ImageView tagged with a loaded image's path.
     */
    GridView gridView;

    ImageLoader imageLoader;

    LayoutInflater inflater;

    /**
     * Raw list of CoverInfo entries plus the null padding added by padItems; when the caller's
     * list is non-empty it is changed in place.
     */
    List items;

    /**
     * Captured once at construction, so the padding does not follow a later rotation unless a new
     * adapter is built.
     */
    int orientation;

    public CoverGridAdapter(final Context context, final GridView gridView, final List items) {
        this.context = context;
        this.gridView = gridView;
        this.items = items;
        this.imageLoader = new ImageLoader();
        this.orientation = this.context.getResources().getConfiguration().orientation;
        this.inflater = LayoutInflater.from(this.context);
        this.padItems();
    }

    /**
     * Takes a page size of column times row from PlatformConfig, chosen by orientation, then
     * appends nulls. A null or empty list is replaced by a fresh list of column times row nulls. A
     * short list is filled up to one full page, and a longer list is filled to the next multiple
     * of column. Example with 4 columns and 3 rows: 5 items gain 7 nulls to reach 12, while 14
     * items gain 2 nulls to reach 16.
     */
    private void padItems() {
        int column = PlatformConfig.levelMax;
        int row = PlatformConfig.rowSpan;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏下
            column = PlatformConfig.levelMax;
            row = PlatformConfig.rowSpan;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait takes its column count from pageSpan and its row count from zoomLevel.
            column = PlatformConfig.pageSpan;
            row = PlatformConfig.zoomLevel;
        }
        if (items == null || items.isEmpty()) {
            items = new ArrayList();
            for (int i = 0, length = items.size(); i < column * row - length; i++) {
                items.add(null);
            }
        } else if (items.size() < column * row) {
            for (int i = 0, length = items.size(); i < column * row - length; i++) {
                items.add(null);
            }
        } else if (items.size() % column != 0) {
            for (int i = 0, length = items.size() % column; i < column - length; i++) {
                items.add(null);
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Padding entries are null, so item may be null here, which selects the placeholder branch
        // below.
        final CoverInfo item = (CoverInfo) items.get(position);

        GridItemHolder holder = null;
        // A recycled view without a holder tag is inflated afresh rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GridItemHolder();
            convertView = inflater.inflate(LayoutRes.cover_grid_item, null);

            holder.thumbnail = (ImageView) convertView.findViewById(IdRes.cover_image);
            holder.titleView = (TextView) convertView.findViewById(IdRes.cover_title);
            holder.subtitleView = (TextView) convertView.findViewById(IdRes.cover_subtitle);
            holder.countView = (TextView) convertView.findViewById(IdRes.cover_count);

            holder.headerView = convertView.findViewById(IdRes.cover_header);
            holder.badgeView = convertView.findViewById(IdRes.cover_badge);
            holder.dividerView = convertView.findViewById(IdRes.cover_divider);
            holder.footerView = convertView.findViewById(IdRes.cover_footer);

            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        if (item != null && holder != null) {
            if (item.getTitle() != null)
                holder.titleView.setText(item.getTitle());

            holder.thumbnail.setAdjustViewBounds(false);
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String img = item.getImg();
            // The tag lets CoverImageCallback find this thumbnail by path; once a recycled cell is
            // retagged with another path, it no longer matches an older download.
            holder.thumbnail.setTag(img);
            // A non-null result is shown at once; on null the placeholder stays until
            // CoverImageCallback sets the image.
            final Bitmap thumb = imageLoader.loadBitmapAsyncWithoutContext(img, new CoverImageCallback(this));
            if (thumb != null) {
                holder.thumbnail.setImageBitmap(thumb);
            } else {
                holder.thumbnail.setImageResource(DrawableRes.cover_placeholder);
            }
            // Listeners are rebuilt on every bind so they hold the item this cell now shows.
            holder.subtitleView.setOnClickListener(new CameraClickListener(this, item));
            holder.countView.setOnClickListener(new GalleryClickListener(this, item));

            holder.badgeView.setVisibility(View.VISIBLE);
            holder.headerView.setBackgroundResource(DrawableRes.cover_header_bg);
        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
            holder.headerView.setBackgroundResource(DrawableRes.cover_header_empty_bg);
            convertView.invalidate();
        }

        // 按屏幕适配尺寸
        RelativeLayout.LayoutParams paramsHeader = (RelativeLayout.LayoutParams) holder.headerView.getLayoutParams();
        paramsHeader.width = LayoutDimens.coverCellWidth;
        paramsHeader.height = LayoutDimens.coverCellHeight;

        RelativeLayout.LayoutParams paramsOverlay = (RelativeLayout.LayoutParams) holder.badgeView.getLayoutParams();
        paramsOverlay.width = LayoutDimens.coverCellWidth;
        paramsOverlay.height = LayoutDimens.coverCellHeight;

        int paddingTop = LayoutDimens.coverBadgePadding;
        holder.badgeView.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);
        RelativeLayout.LayoutParams paramsThumb = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        paramsThumb.width = LayoutDimens.coverImageWidth;
        paramsThumb.height = LayoutDimens.coverImageHeight;

        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
        paramsTitle.leftMargin = LayoutDimens.coverTitleLeftMargin;
        paramsTitle.topMargin = LayoutDimens.coverTitleTopMargin;
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.coverTitleTextSize);

        LinearLayout.LayoutParams paramsDivider = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
        paramsDivider.height = LayoutDimens.coverDividerHeight;
        paramsDivider.topMargin = LayoutDimens.coverDividerTopMargin;

        LinearLayout.LayoutParams paramsFooter = (LinearLayout.LayoutParams) holder.footerView.getLayoutParams();
        paramsFooter.topMargin = LayoutDimens.coverFooterTopMargin;
        holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.coverSubtitleTextSize);

        RelativeLayout.LayoutParams paramsCatalogCount = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
        paramsCatalogCount.leftMargin = LayoutDimens.coverCountLeftMargin;
        holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.coverCountTextSize);
        return convertView;
    }

}
