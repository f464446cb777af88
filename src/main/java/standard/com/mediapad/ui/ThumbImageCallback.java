/*
 * An image-load callback that ThumbProgressRunnable uses for a page inside a collapsed group. A
 * non-null bitmap hides the page's progress text and bar and becomes the background of the view it
 * receives.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class ThumbImageCallback implements BitmapCallback2 {
   private final TextView textView;
   private final ProgressBar progressBar;
   final ThumbProgressRunnable owner;

   ThumbImageCallback(ThumbProgressRunnable owner, TextView textView, ProgressBar progressBar) {
      this.owner = owner;
      this.textView = textView;
      this.progressBar = progressBar;
   }

   @Override
   public final void onBitmapLoaded(Bitmap bmp, View inflateView) {
      // A null bitmap changes nothing, so the progress badges stay visible.
      if(bmp != null) {
         this.textView.setVisibility(View.GONE);
         this.progressBar.setVisibility(View.GONE);
         inflateView.setBackgroundDrawable(new BitmapDrawable(bmp));
      }

   }
}
