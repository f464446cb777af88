/*
 * Callback for Puzzle.loadImage: when the image loader delivers a usable bitmap, builds the pieces
 * from it with the grid mode captured at creation (0 for 3x3, 1 for 4x4, 2 for 6x6).
 */
package com.belvilio.effect.parser.view;

import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class PuzzleImageListener
  implements ImageLoadListener
{
  final Puzzle puzzle;
  private final String path;
  private final int mode;
  
  PuzzleImageListener(Puzzle puzzle, String path, int mode)
  {
    this.puzzle = puzzle;
    this.path = path;
    this.mode = mode;
  }
  
  @Override
  public final void imageLoaded(Bitmap bitmap, String url, View view)
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      puzzle.setupPieces(bitmap, mode);
    }
  }
}
