/*
 * An image-load callback. When a non-null bitmap arrives, it hides the given progress bar and
 * title and sets the bitmap as the background of the view it receives.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class CoverImageCallback implements BitmapCallback2 {
   private final ProgressBar progressBar;
   private final TextView titleView;
   final MagViewActivity_old activity;

   CoverImageCallback(MagViewActivity_old activity, ProgressBar progressbar, TextView title) {
      this.activity = activity;
      this.progressBar = progressbar;
      this.titleView = title;
   }

   @Override
   public final void onBitmapLoaded(Bitmap bmp, View inflateView) {
      // A null bitmap leaves the progress bar and title visible and the background unchanged.
      if(bmp != null) {
         this.progressBar.setVisibility(View.GONE);
         this.titleView.setVisibility(View.GONE);
         inflateView.setBackgroundDrawable(new BitmapDrawable(bmp));
      }

   }
}
