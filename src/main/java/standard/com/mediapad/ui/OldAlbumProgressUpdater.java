/*
 * Refreshes the thumbnail strip of MagViewActivity_old for one content position. The position
 * selects a child index through AppManager.pageCache and a cached item view through
 * AppManager.pendingCache. A collapsed group of several thumbs shows the average of its children's
 * progress on its first child; anything else shows the item's own rating on the cached view. For
 * sortOrder 1 it also requests the thumbnail bitmap through the activity's imageLoader, then
 * writes the percent into pageCounterView and magEntity.progress.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.ids.ViewIds;

import com.belvilio.effect.bean.Content;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.view.CustomThumbListView;

final class OldAlbumProgressUpdater implements Runnable {
    final MagViewActivity_old scaleActivity;
    private final int position;
    private final Content content;
    /**
     * Below 0, the counter and magEntity.progress are left alone; 100 empties the counter text.
     */
    private final int percent;

    OldAlbumProgressUpdater(MagViewActivity_old activity, int position, Content content, int percent) {
        this.scaleActivity = activity;
        this.position = position;
        this.content = content;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // All four conditions must hold before any view is touched; the pageCache entry is then
        // unboxed, so it must be a non-null Integer.
        if (this.scaleActivity.thumbContainer != null && this.scaleActivity.contents.size() > this.position && this.position >= 0 && AppManager.pendingCache.get(this.position) != null) {
            int index = (Integer) AppManager.pageCache.get(this.position);
            CustomThumbListView thumbLayout = (CustomThumbListView) this.scaleActivity.thumbContainer.getChildAt(index);
            int count = thumbLayout.getChildCount();
            // Averaging applies only when the group has at least two children and its thumbs are
            // hidden, which also keeps the later division away from zero.
            if (count > 1 && thumbLayout.isThumbsHidden()) {
                float total = 0.0F;

                for (int i = 0; i < count; ++i) {
                    // The contentIndexTag of each child stores its contents index as a string;
                    // parseInt throws on anything non-numeric.
                    Content currentContent = (Content) this.scaleActivity.contents.get(Integer.parseInt(thumbLayout.getChildAt(i).getTag(ViewIds.contentIndexTag).toString()));
                    // Each child adds 100 for sortOrder 1, its rating for sortOrder 2 and nothing
                    // otherwise; for example, sortOrder 1, sortOrder 2 at rating 20 and sortOrder
                    // 0 sum to 120, averaging 40.0.
                    if (currentContent.sortOrder == 1) {
                        total += 100.0F;
                    } else if (currentContent.sortOrder == 2) {
                        total += currentContent.rating;
                    }

                    String childMessage = " childprogress: " + i + "  " + ((Content) this.scaleActivity.contents.get(Integer.parseInt(thumbLayout.getChildAt(i).getTag(ViewIds.contentIndexTag).toString()))).rating;
                    MagViewActivity_old.reset();
                }

                float albumProgress = total / (float) count;
                View view = thumbLayout.getChildAt(0);
                ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);
                TextView percentText = (TextView) view.findViewById(ViewIds.progressText);
                // The bar takes the truncated int and the text the full float, so 40.0 appears as
                // 40 and 40.0%.
                progressBar.setProgress((int) albumProgress);
                percentText.setText(String.valueOf(albumProgress) + "%");
                String statusMessage = " status:" + content.sortOrder + " albumProgress:" + albumProgress;
                MagViewActivity_old.reset();
                // The branch depends on this item's sortOrder, not on the average; a sortOrder 1
                // item whose average is under 100 leaves visibility unchanged.
                if (content.sortOrder == 2 && albumProgress < 100.0F) {
                    progressBar.setVisibility(View.VISIBLE);
                    percentText.setVisibility(View.VISIBLE);
                } else if (content.sortOrder == 1) {
                    if (albumProgress == 100.0F) {
                        percentText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    String alias;
                    // Landscape uses getLocalPath and portrait getAlias; other orientations give
                    // null and skip loading.
                    if (scaleActivity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        alias = content.getLocalPath();
                    } else if (scaleActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        alias = content.getAlias();
                    } else {
                        alias = null;
                    }

                    View pendingView = (View) AppManager.pendingCache.get(position);
                    ImageView imageView = (ImageView) pendingView.findViewById(ViewIds.thumbImage);
                    ProgressBar pendingProgress = (ProgressBar) pendingView.findViewById(ViewIds.progressBar);
                    TextView pendingText = (TextView) pendingView.findViewById(ViewIds.progressText);
                    if (alias != null && !"".equals(alias)) {
                        ImageLoader2 imageLoader = scaleActivity.imageLoader;
                        // A bitmap returned directly is applied now, and one handed to
                        // OldAlbumThumbCallback gets the same hiding and background setting.
                        Bitmap iconBitmap = imageLoader.loadBitmap(alias, imageView, new OldAlbumThumbCallback(this, pendingText, pendingProgress));
                        if (iconBitmap != null) {
                            pendingText.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            imageView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
                        }
                    }

                    // Example: percent 55 sets the counter to (55%) and magEntity.progress to 55,
                    // while percent 100 sets progress 100 and blanks the counter.
                    if (percent >= 0) {
                        if (percent != 100) {
                            scaleActivity.pageCounterView.setText("(" + percent + "%)");
                            scaleActivity.magEntity.progress = percent;
                        } else {
                            scaleActivity.magEntity.progress = 100;
                            scaleActivity.pageCounterView.setText("");
                        }
                    }
                }
            } else {
                View itemView = (View) AppManager.pendingCache.get(position);
                ProgressBar itemProgress = (ProgressBar) itemView.findViewById(ViewIds.progressBar);
                TextView itemPercent = (TextView) itemView.findViewById(ViewIds.progressText);
                // Per-item path: the rating drives both views, so 99.9 sets the bar to 99 and the
                // text to 99.9%.
                itemProgress.setProgress((int) content.rating);
                itemPercent.setText(String.valueOf(content.rating) + "%");
                // Progress views are shown only while sortOrder is 2 and the rating is below 100;
                // sortOrder 1 loads the image instead, skipping null or empty paths.
                if (content.sortOrder == 2 && content.rating < 100.0F) {
                    itemProgress.setVisibility(View.VISIBLE);
                    itemPercent.setVisibility(View.VISIBLE);
                } else if (content.sortOrder == 1) {
                    String path = null;
                    if (scaleActivity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        path = content.getLocalPath();
                    } else if (scaleActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        path = content.getAlias();
                    }

                    ImageView thumbImage = (ImageView) itemView.findViewById(ViewIds.thumbImage);
                    if (path != null && !"".equals(path)) {
                        ImageLoader2 loader = scaleActivity.imageLoader;
                        Bitmap bitmap = loader.loadBitmap(path, thumbImage, new OldAlbumThumbCallbackAlt(this, itemPercent, itemProgress));
                        if (bitmap != null) {
                            itemPercent.setVisibility(View.GONE);
                            itemProgress.setVisibility(View.GONE);
                            thumbImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }

                    if (percent >= 0) {
                        if (percent != 100) {
                            scaleActivity.pageCounterView.setText("(" + percent + "%)");
                            scaleActivity.magEntity.progress = percent;
                        } else {
                            scaleActivity.magEntity.progress = 100;
                            scaleActivity.pageCounterView.setText("");
                        }
                    }
                }
            }
        }

    }
}
