/*
 * Shows StoryInfo entries added one at a time, each row with an image, a caption and an optional
 * tap-through link. The image path comes from getTitle and the caption from getUdid. The row's own
 * tag remembers which image path it last requested, and WonderImageCallback tags the ImageView
 * with itself, so only the newest request for a view may set its bitmap.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.table.IdRes;
import app.res.table.LayoutRes;
import standard.com.mediapad.bean.StoryInfo;
import standard.com.mediapad.download2.ImageLoader;
import standard.com.mediapad.download2.Logger;

@SuppressWarnings("all")
public final class MoreWonderAdapter extends BaseAdapter {

    Context context;

    ArrayList items;

    ImageLoader imageLoader;

    LayoutInflater inflater;

    public MoreWonderAdapter(final Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.imageLoader = new ImageLoader();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the list to show new items.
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
        if (convertView == null) {
            // Rows are inflated with no parent, so the layout root's layout parameters are not
            // applied.
            convertView = inflater.inflate(LayoutRes.more_wonder_item, null);
        }
        ImageView coverImage = (ImageView) convertView.findViewById(IdRes.wonder_image);
        TextView summaryInfo = (TextView) convertView.findViewById(IdRes.wonder_title);
        StoryInfo item = (StoryInfo) items.get(position);
        String img = item.getTitle();

        if (img != null && !"".equals(img)) {
            // Skips the download when this reused row already requested the same path, for example
            // a row rebound to its own position while scrolling.
            if (convertView.getTag() == null || !img.equals(convertView.getTag().toString())) {
                convertView.setTag(img);
                final Bitmap thumb = imageLoader.loadBitmapAsyncWithoutContext(img, new WonderImageCallback(this, coverImage));
                if (thumb != null) {
                    coverImage.setImageBitmap(thumb);
                }
            }
        }
        // getSummary supplies the link that opens when the row is tapped. An empty or null link
        // clears the listener.
        String link = item.getSummary();
        if (link != null && !"".equals(link)) {
            convertView.setOnClickListener(new WonderLinkClickListener(this, link));
        } else {
            // Clearing matters because a reused row may still hold the previous story's listener.
            convertView.setOnClickListener(null);
        }
        // content
        summaryInfo.setText(item.getUdid());
        return convertView;
    }
}
