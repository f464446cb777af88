/*
 * Shows an image from a URL in a centered dialog that closes when the image is tapped. showImage
 * inflates the dialog layout, asks the shared image loader for the bitmap and registers
 * DialogImageListener to apply a bitmap delivered later. It then wires the dismiss listener and
 * sets the content. The window attributes are set last, just before show().
 */
package com.belvilio.effect.parser.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.ImageLoader;

public final class ImageDialog extends Dialog
{
  private Context context;
  private Window window = null;
  
  public ImageDialog(Context context, int theme)
  {
    super(context, theme);
    this.context = context;
  }
  
  public final void showImage(String url)
  {
    View contentView = LayoutInflater.from(context).inflate(LayoutIds.imageDialog, null);
    ImageView imageView = (ImageView) contentView.findViewById(ViewIds.dialogImage);
    ImageLoader imageLoader = PageViewBuilder.imageLoader;
    DialogImageListener imageListener = new DialogImageListener(this);
    // A usable bitmap returned here is applied at once, with the same null-and-recycled check the
    // listener uses for a later delivery.
    Bitmap bitmap = imageLoader.loadBitmap(url, imageView, 1, imageListener);
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      imageView.setBackgroundDrawable(drawable);
      
    }
    DismissClickListener dismissListener = new DismissClickListener(this);
    imageView.setOnClickListener(dismissListener);
    setContentView(contentView);
    
    window = getWindow();
    // Zero offsets with CENTER gravity put the dialog in the middle of the screen, fully opaque.
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.x = 0;
    attributes.y = 0;
    attributes.alpha = 1.0F;
    attributes.gravity = Gravity.CENTER;
    window.setAttributes(attributes);
    show();
  }
}
