/*
 * Scroll listener for ImageScrollParser that cross-fades each pair of stacked images as the
 * vertical scroll position passes through the pair's range. Child 2m of pageLayout is the odd
 * image of pair m and child 2m+1 is the even image, so alphas and visibility are set by index
 * arithmetic.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.interaction.SelectionListener;

final class ScrollAlphaListener
  implements SelectionListener
{
  final ImageScrollParser parser;
  private int lastIndex;

  ScrollAlphaListener(ImageScrollParser parser)
  {
	  super();
    this.parser = parser;
    this.lastIndex = 0;
  }

  // Cross-fades the image pairs around the range that contains the scroll position.
  @Override
  public final void onSelectionChanged(int scrollY)
  {
    int i = 0;
    // The first range with start <= scrollY < end is handled and the loop then breaks; if none
    // matches, nothing changes.
    while (i < this.parser.pairRanges.size())
    {
      int start = ((Integer[])this.parser.pairRanges.get(i))[0];
      int end = ((Integer[])this.parser.pairRanges.get(i))[1];
      if ((scrollY < start) || (scrollY >= end))
      {
        i++;
        continue;
      }
      for (int m = 0; m < this.parser.pairRanges.size(); m++)
      {
        if (i == m)
        {
          this.lastIndex = i;
          // progress runs from 0 up to below 1; for range [0,300] and scrollY 150 it is 0.5,
          // giving alpha 0.5 for pair 0 and 0.4 for the next even image.
          float progress = (float)(scrollY - start) / (end - start);
          // True only for m of 2 or more, so the previous pair is adjusted only from the third
          // range on.
          if ((m - 1) * 2 > 0)
          {
            float prevAlpha = 0.5F + progress;
            if (prevAlpha > 1.0F)
              prevAlpha = 1.0F;
            this.parser.pageLayout.getChildAt((m - 1) * 2 + 1).setAlpha(prevAlpha);
            this.parser.pageLayout.getChildAt((m - 1) * 2).setAlpha(prevAlpha);
            this.parser.pageLayout.getChildAt((m - 1) * 2 + 1).setVisibility(View.INVISIBLE);
            this.parser.pageLayout.getChildAt((m - 1) * 2).setVisibility(View.VISIBLE);
          }
          float alpha = 1.0F - progress;
          if (alpha > 1.0F)
            alpha = 1.0F;
          if (alpha < 0.3F)
            alpha = 0.3F;
          this.parser.pageLayout.getChildAt(1 + m * 2).setAlpha(alpha);
          this.parser.pageLayout.getChildAt(m * 2).setAlpha(1.0F - alpha);
          this.parser.pageLayout.getChildAt(1 + m * 2).setVisibility(View.VISIBLE);
          this.parser.pageLayout.getChildAt(m * 2).setVisibility(View.VISIBLE);
          int next = 1 + (m + 1) * 2;
          // The spacer is the last child, so the last pair has no following even image and this
          // block is skipped.
          if (next < this.parser.pageLayout.getChildCount())
          {
            float nextAlpha = 0.0F + progress - 0.1F;
            if (nextAlpha > 1.0F)
              nextAlpha = 1.0F;
            if (nextAlpha < 0.0F)
              nextAlpha = 0.0F;
            this.parser.pageLayout.getChildAt(1 + (m + 1) * 2).setAlpha(nextAlpha);
            this.parser.pageLayout.getChildAt((m + 1) * 2).setAlpha(1.0F - nextAlpha);
            this.parser.pageLayout.getChildAt(1 + (m + 1) * 2).setVisibility(View.VISIBLE);
            if (nextAlpha < 0.3F)
              this.parser.pageLayout.getChildAt(1 + (m + 1) * 2).setVisibility(View.INVISIBLE);
            this.parser.pageLayout.getChildAt((m + 1) * 2).setVisibility(View.VISIBLE);
          }
        }
      }
      break;
    }
  }
}
