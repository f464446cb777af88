/*
 * Applies one content entry's download state to the MediaKit thumbnail strip. It finds the page's
 * group through AppManager.pageCache. If that group is collapsed with several thumbnails, the
 * average progress goes on the group's first child; otherwise the page's own badge shows
 * content.rating. When the entry's sortOrder is 1, it loads the thumbnail image for the current
 * orientation and updates the count view and pageRecord.progress.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvilio.effect.bean.Content;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.view.CustomThumbListView;

import app.res.values.IdRes;

final class ThumbProgressRunnable implements Runnable {
   private final int position;
   /**
    * The overall percentage for the count view. A negative value leaves both the count view and
    * pageRecord untouched.
    */
   private final int progress;
   final MediaKitActivity activity;
   private final Content content;

   ThumbProgressRunnable(MediaKitActivity activity, int position, Content content, int progress) {
      this.activity = activity;
      this.position = position;
      this.content = content;
      this.progress = progress;
   }

   @Override
   public final void run() {
      // Does nothing unless the strip exists, position is a valid index into contents and a
      // thumbnail view is cached for the page.
      if(this.activity.thumbContainer != null && this.activity.contents.size() > this.position && this.position >= 0 && AppManager.pendingCache.get(this.position) != null) {
         int group = ((Integer)AppManager.pageCache.get(this.position)).intValue();
         CustomThumbListView thumbList = (CustomThumbListView)this.activity.thumbContainer.getChildAt(group);
         int childCount = thumbList.getChildCount();
         int i;
         // A group with more than one thumbnail and its thumbs hidden shows the average of all its
         // members on the first child.
         if(childCount > 1 && thumbList.isThumbsHidden()) {
            float total = 0.0F;

            // Each child's contentIndexTag holds its index into contents. sortOrder 1 adds 100,
            // sortOrder 2 adds its rating and other values add 0. Example: children with sortOrder
            // 1, 2 (rating 40) and 0 give 140 / 3, so the bar shows 46 and the text "46.666668%".
            for(i = 0; i < childCount; ++i) {
               Content child = (Content)this.activity.contents.get(Integer.parseInt(thumbList.getChildAt(i).getTag(IdRes.contentIndexTag).toString()));
               if(child.sortOrder == 1) {
                  total += 100.0F;
               } else if(child.sortOrder == 2) {
                  total += child.rating;
               }

               MediaKitActivity owner = this.activity;
               String.valueOf((new StringBuilder(" childprogress: ")).append(i).append("  ").append(((Content)this.activity.contents.get(Integer.parseInt(thumbList.getChildAt(i).getTag(IdRes.contentIndexTag).toString()))).rating));
               MediaKitActivity.reset();
            }

            float albumProgress = total / (float)childCount;
            View firstChild = thumbList.getChildAt(0);
            ProgressBar albumBar = (ProgressBar)firstChild.findViewById(IdRes.progressBar);
            TextView albumText = (TextView)firstChild.findViewById(IdRes.progressText);
            albumBar.setProgress((int)albumProgress);
            albumText.setText(albumProgress + "%");
            MediaKitActivity owner = this.activity;
            String.valueOf((new StringBuilder(" status:")).append(this.content.sortOrder).append(" albumProgress:").append(albumProgress));
            MediaKitActivity.reset();
            // The badges are shown while this entry's sortOrder is 2 and the average is below 100.
            // With sortOrder 1 they are hidden only when the average is exactly 100.
            if(this.content.sortOrder == 2 && albumProgress < 100.0F) {
               albumBar.setVisibility(View.VISIBLE);
               albumText.setVisibility(View.VISIBLE);
            } else {
               if(this.content.sortOrder == 1) {
                  if(albumProgress == 100.0F) {
                     albumText.setVisibility(View.GONE);
                     albumBar.setVisibility(View.GONE);
                  }

                  String imagePath = null;
                  // Landscape uses the local path and portrait the alias. Any other orientation
                  // leaves the path null, so no image is loaded.
                  if(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                     imagePath = this.content.getLocalPath();
                  } else if(this.activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                     imagePath = this.content.getAlias();
                  }

                  View pageView = (View)AppManager.pendingCache.get(this.position);
                  ImageView thumbImage = (ImageView)pageView.findViewById(IdRes.thumbImage);
                  ProgressBar pageBar = (ProgressBar)pageView.findViewById(IdRes.progressBar);
                  TextView pageText = (TextView)pageView.findViewById(IdRes.progressText);
                  if(imagePath != null && !"".equals(imagePath)) {
                     ImageLoader2 loader = this.activity.imageLoader;
                     // A non-null return is applied at once, and the callback makes the same
                     // changes when it receives a bitmap.
                     Bitmap bitmap = loader.loadBitmap(imagePath, thumbImage, new ThumbImageCallback(this, pageText, pageBar));
                     if(bitmap != null) {
                        pageText.setVisibility(View.GONE);
                        pageBar.setVisibility(View.GONE);
                        thumbImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                     }
                  }

                  // Progress 100 stores 100 and clears the count text. Any other non-negative
                  // value, such as 45, shows "(45%)" and is stored in pageRecord.
                  if(this.progress >= 0) {
                     if(this.progress != 100) {
                        this.activity.countView.setText("(" + this.progress + "%)");
                        this.activity.pageRecord.progress = this.progress;
                     } else {
                        this.activity.pageRecord.progress = 100;
                        this.activity.countView.setText("");
                     }
                  }
               }

            }
         } else {
            // For a single-thumbnail or expanded group, the page's own badge shows its rating:
            // rating 37.5 gives bar 37 and text "37.5%".
            View pageView = (View)AppManager.pendingCache.get(this.position);
            ProgressBar pageBar = (ProgressBar)pageView.findViewById(IdRes.progressBar);
            TextView pageText = (TextView)pageView.findViewById(IdRes.progressText);
            pageBar.setProgress((int)this.content.rating);
            pageText.setText(this.content.rating + "%");
            // With sortOrder 2 and a rating below 100, the badges are made visible. With sortOrder
            // 1, the image is loaded, and the badges are hidden only once a bitmap is set.
            if(this.content.sortOrder == 2 && this.content.rating < 100.0F) {
               pageBar.setVisibility(View.VISIBLE);
               pageText.setVisibility(View.VISIBLE);
            } else if(this.content.sortOrder == 1) {
               String imagePath = null;
               if(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  imagePath = this.content.getLocalPath();
               } else if(this.activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                  imagePath = this.content.getAlias();
               }

               ImageView thumbImage = (ImageView)pageView.findViewById(IdRes.thumbImage);
               if(imagePath != null && !"".equals(imagePath)) {
                  ImageLoader2 loader = this.activity.imageLoader;
                  MediaKitActivity owner = this.activity;
                  // ThumbFallbackCallback hides this page's badges when a bitmap arrives.
                  Bitmap bitmap = loader.loadBitmap(imagePath, thumbImage, new ThumbFallbackCallback(this, pageText, pageBar));
                  if(bitmap != null) {
                     pageText.setVisibility(View.GONE);
                     pageBar.setVisibility(View.GONE);
                     thumbImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                  }
               }

               // Same count-view rule as in the collapsed-group branch: 100 clears the text, and
               // other non-negative values are shown and stored.
               if(this.progress >= 0) {
                  if(this.progress != 100) {
                     this.activity.countView.setText("(" + this.progress + "%)");
                     this.activity.pageRecord.progress = this.progress;
                  } else {
                     this.activity.pageRecord.progress = 100;
                     this.activity.countView.setText("");
                  }
               }
            }

         }
      }
   }
}
