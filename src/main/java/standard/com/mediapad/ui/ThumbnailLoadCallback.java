/*
 * Finishes a thumbnail load for the magazine viewer. When a bitmap arrives, it hides the item's
 * progress bar and text view and sets the bitmap as the background of the view passed in. A null
 * bitmap changes nothing, so the progress views stay visible.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class ThumbnailLoadCallback
  implements BitmapCallback2
{
  final MagViewActivity activity;
  private final ProgressBar progressBar;
  private final TextView titleView;

  ThumbnailLoadCallback(MagViewActivity paramMagViewActivity, ProgressBar paramProgressBar, TextView paramTextView)
  {
    this.activity = paramMagViewActivity;
    this.progressBar = paramProgressBar;
    this.titleView = paramTextView;
  }

  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, View paramView)
  {
    if (paramBitmap != null)
    {
      this.progressBar.setVisibility(View.GONE);
      this.titleView.setVisibility(View.GONE);
      paramView.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
    }
  }
}
