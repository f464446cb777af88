/*
 * Image-loader callback for ImageDialog that sets a delivered bitmap as the background of the view
 * handed back with it.
 */
package com.belvilio.effect.parser.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class DialogImageListener
  implements ImageLoadListener
{
  final ImageDialog dialog;
  
  DialogImageListener(ImageDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void imageLoaded(Bitmap bitmap, String url, View view)
  {
    // A null or recycled bitmap is ignored, so the view keeps its current background.
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      view.setBackgroundDrawable(drawable);
    }
  }
}
