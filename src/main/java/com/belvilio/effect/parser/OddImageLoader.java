/*
 * Deferred task that sets an ImageView's background to the image name stored at its index in the
 * parser's oddImages list when it runs.
 */
package com.belvilio.effect.parser;

import android.widget.ImageView;

final class OddImageLoader
  implements Runnable
{
  final ImageScrollParser parser;
  private final ImageView image;
  private final int index;

  OddImageLoader(ImageScrollParser parser, ImageView image, int index)
  {
    super();
    this.parser = parser;
    this.image = image;
    this.index = index;
  }

  @Override
  public final void run()
  {
    this.parser.setBackgroundFrom(this.image, (String)this.parser.oddImages.get(this.index));
  }
}
