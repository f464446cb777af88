/*
 * Grid version of the story list: each cell shows an image from the path in getTitle and a caption
 * from getUdid, and opens getSummary as a link when tapped. The holder is stored under a keyed tag
 * so the plain tag slot can hold the last requested image path, which lets a rebound cell skip a
 * repeat download. Image and title sizes come from LayoutDimens, and the title's left margin
 * applies only in landscape, as read when the adapter was built.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.table.IdRes;
import app.res.table.LayoutRes;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.bean.StoryInfo;
import standard.com.mediapad.download2.ImageLoader;
import standard.com.mediapad.download2.Logger;

@SuppressWarnings("all")
public final class MoreWonderGridAdapter extends BaseAdapter {

    Context context;

    ArrayList items;

    ImageLoader imageLoader;

    LayoutInflater inflater;

    /**
     * Read once in the constructor; a rotation changes margins only after a new adapter is made.
     */
    int orientation;

    public MoreWonderGridAdapter(final Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.imageLoader = new ImageLoader();
        this.inflater = LayoutInflater.from(this.context);
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    /**
     * The caller must call notifyDataSetChanged after adding for the grid to update.
     */
    public final void addItem(final StoryInfo item) {
        items.add(item);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (StoryInfo) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        Logger.logInfo("MoreWonderAdapter: " + position + "  " + convertView);
        WonderGridHolder holder = null;
        if (convertView == null) {
            holder = new WonderGridHolder();
            convertView = inflater.inflate(LayoutRes.more_wonder_grid_item, null);

            holder.imageView = (ImageView) convertView.findViewById(IdRes.wonder_image);
            holder.titleView = (TextView) convertView.findViewById(IdRes.wonder_title);
            // A keyed setTag requires an application resource id as its key, which the layout id
            // satisfies; the plain tag stays free for the image path.
            convertView.setTag(LayoutRes.more_wonder_grid_item, holder);
        } else {
            holder = (WonderGridHolder) convertView.getTag(LayoutRes.more_wonder_grid_item);
        }

        StoryInfo item = (StoryInfo) items.get(position);
        String img = item.getTitle();

        if (img != null && !"".equals(img)) {
            // Compares against the plain tag set below, which is independent of the keyed holder
            // tag.
            if (convertView.getTag() == null || !img.equals(convertView.getTag().toString())) {
                convertView.setTag(img);
                // WonderGridImageCallback tags the ImageView with itself, so a cell rebound before
                // an older download ends ignores that older bitmap.
                final Bitmap thumb = imageLoader.loadBitmapAsyncWithoutContext(img, new WonderGridImageCallback(this, holder));
                if (thumb != null) {
                    holder.imageView.setImageBitmap(thumb);
                }
            }
        }
        String link = item.getSummary();
        // The link comes from getSummary. An empty or null link clears the listener.
        if (link != null && !"".equals(link)) {
            convertView.setOnClickListener(new WonderGridLinkListener(this, link));
        } else {
            convertView.setOnClickListener(null);
        }
        // content
        holder.titleView.setText(item.getUdid());

        // 按屏幕适配尺寸
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = LayoutDimens.wonderImageWidth;
        imageParams.height = LayoutDimens.wonderImageHeight;

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
        titleParams.width = LayoutDimens.wonderTitleWidth;
        // Portrait cells keep whatever left margin the layout or an earlier bind set.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏下
            titleParams.leftMargin = LayoutDimens.wonderTitleLeftMargin;
        }
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.wonderTitleTextSize);

        return convertView;
    }
}
