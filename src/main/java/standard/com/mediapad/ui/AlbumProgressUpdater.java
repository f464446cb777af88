/*
 * Updates the thumbnail strip of MagViewActivity for one content position after its download state
 * changes. The position picks a child index from AppManager.pageCache and a cached item view from
 * AppManager.pendingCache. A collapsed group of several thumbs shows the mean progress of all its
 * children on its first child; any other case shows the item's own rating on the cached view. When
 * the item's sortOrder is 1, it also requests the thumbnail bitmap and writes the overall percent
 * into the page counter and magEntity.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import resources.app.generated.IdRes;

import com.belvilio.effect.bean.Content;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.view.CustomThumbListView;

final class AlbumProgressUpdater implements Runnable {
    final MagViewActivity activity;
    /**
     * Index into activity.contents, and the key for both AppManager.pageCache and
     * AppManager.pendingCache.
     */
    private final int position;
    private final Content content;
    /**
     * Overall percent for the page counter; a negative value leaves the counter and
     * magEntity.progress unchanged.
     */
    private final int percent;

    AlbumProgressUpdater(MagViewActivity activity, int position, Content content, int percent) {
        this.activity = activity;
        this.position = position;
        this.content = content;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // Nothing happens unless the thumb container exists, position lies inside contents and a
        // pending view is cached for it; the pageCache entry is then unboxed, so it must be a
        // non-null Integer.
        if (activity.thumbContainer != null && activity.contents.size() > position && position >= 0 && AppManager.pendingCache.get(position) != null) {
            int index = (Integer) AppManager.pageCache.get(position);
            CustomThumbListView thumbLayout = (CustomThumbListView) activity.thumbContainer.getChildAt(index);
            int count = thumbLayout.getChildCount();
            // A group with more than one child and hidden thumbs is treated as one album whose
            // progress is the mean over all children; one child or visible thumbs take the
            // per-item path below.
            if (count > 1 && thumbLayout.isThumbsHidden()) {
                float total = 0.0F;

                for (int i = 0; i < count; ++i) {
                    // Each child's tag_thumb_index tag holds its contents index as text; a missing
                    // or non-numeric tag throws from toString or parseInt.
                    Content currentContent = (Content) activity.contents.get(Integer.parseInt(thumbLayout.getChildAt(i).getTag(IdRes.tag_thumb_index).toString()));
                    // sortOrder 1 counts as 100, sortOrder 2 adds its rating, and any other value
                    // adds 0; for example, children with sortOrder 1 and sortOrder 2 at rating 50
                    // give 150 / 2 = 75.0.
                    if (currentContent.sortOrder == 1) {
                        total += 100.0F;
                    } else if (currentContent.sortOrder == 2) {
                        total += currentContent.rating;
                    }

                    String childMessage = " childprogress: " + i + "  " + ((Content) activity.contents.get(Integer.parseInt(thumbLayout.getChildAt(i).getTag(IdRes.tag_thumb_index).toString()))).rating;
                    MagViewActivity.trace();
                }

                // count is above 1 here, so the division is never by zero.
                float albumProgress = total / count;
                View firstChild = thumbLayout.getChildAt(0);
                ProgressBar progressLayout = (ProgressBar) firstChild.findViewById(IdRes.thumb_progress);
                TextView percentLayout = (TextView) firstChild.findViewById(IdRes.thumb_percent);
                progressLayout.setProgress((int) albumProgress);
                // The bar gets the truncated int while the text keeps the float form, so 75 shows
                // as 75.0%.
                percentLayout.setText(String.valueOf(albumProgress) + "%");
                String statusMessage = " status:" + content.sortOrder + " albumProgress:" + albumProgress;
                MagViewActivity.trace();
                // Visibility follows this item's own sortOrder, not the children's: sortOrder 2
                // below 100 shows the views, and sortOrder 1 hides them only when the mean is
                // exactly 100.
                if (content.sortOrder == 2 && albumProgress < 100.0F) {
                    progressLayout.setVisibility(View.VISIBLE);
                    percentLayout.setVisibility(View.VISIBLE);
                } else if (content.sortOrder == 1) {
                    if (albumProgress == 100.0F) {
                        percentLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                    }

                    // Landscape loads from the local path and portrait from the alias; any other
                    // orientation yields null, which skips the image load.
                    String alias;
                    if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        alias = content.getLocalPath();
                    } else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        alias = content.getAlias();
                    } else {
                        alias = null;
                    }

                    // The image and its progress views come from the cached pending view for this
                    // position, not from the group's first child.
                    View itemView = (View) AppManager.pendingCache.get(position);
                    ImageView imageView = (ImageView) itemView.findViewById(IdRes.thumb_image);
                    ProgressBar itemProgress = (ProgressBar) itemView.findViewById(IdRes.thumb_progress);
                    TextView itemPercent = (TextView) itemView.findViewById(IdRes.thumb_percent);
                    if (alias != null && !"".equals(alias)) {
                        ImageLoader2 imageLoader = activity.imageLoader;
                        // A non-null return is applied at once; the callback gives the same
                        // treatment to a bitmap the loader hands it.
                        Bitmap iconBitmap = imageLoader.loadBitmap(alias, imageView, new AlbumThumbCallback(this, itemPercent, itemProgress));
                        if (iconBitmap != null) {
                            itemPercent.setVisibility(View.GONE);
                            itemProgress.setVisibility(View.GONE);
                            imageView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
                        }
                    }

                    // For example, percent 37 shows (37%) and stores 37 in magEntity.progress,
                    // while 100 stores 100 and clears the text.
                    if (percent >= 0) {
                        if (percent != 100) {
                            activity.pageNumberView.setText("(" + percent + "%)");
                            activity.magEntity.progress = percent;
                        } else {
                            activity.magEntity.progress = 100;
                            activity.pageNumberView.setText("");
                        }
                    }
                }
            } else {
                // Per-item path: the rating drives both views, so a rating of 42.7 sets the bar to
                // 42 and the text to 42.7%.
                View itemView = (View) AppManager.pendingCache.get(position);
                ProgressBar itemProgress = (ProgressBar) itemView.findViewById(IdRes.thumb_progress);
                TextView itemPercent = (TextView) itemView.findViewById(IdRes.thumb_percent);
                itemProgress.setProgress((int) content.rating);
                itemPercent.setText(String.valueOf(content.rating) + "%");
                if (content.sortOrder == 2 && content.rating < 100.0F) {
                    itemProgress.setVisibility(View.VISIBLE);
                    itemPercent.setVisibility(View.VISIBLE);
                } else if (content.sortOrder == 1) {
                    String path = null;
                    if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        path = content.getLocalPath();
                    } else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        path = content.getAlias();
                    }

                    ImageView thumbImage = (ImageView) itemView.findViewById(IdRes.thumb_image);
                    if (path != null && !"".equals(path)) {
                        ImageLoader2 loader = activity.imageLoader;
                        Bitmap bitmap = loader.loadBitmap(path, thumbImage, new AlbumThumbCallbackAlt(this, itemPercent, itemProgress));
                        if (bitmap != null) {
                            itemPercent.setVisibility(View.GONE);
                            itemProgress.setVisibility(View.GONE);
                            thumbImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }

                    if (percent >= 0) {
                        if (percent != 100) {
                            activity.pageNumberView.setText("(" + percent + "%)");
                            activity.magEntity.progress = percent;
                        } else {
                            activity.magEntity.progress = 100;
                            activity.pageNumberView.setText("");
                        }
                    }
                }
            }
        }

    }
}
