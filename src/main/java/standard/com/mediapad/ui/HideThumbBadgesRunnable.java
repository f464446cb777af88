/*
 * Hides the progress bar and progress text in the first child of a thumbnail list view.
 * MagThumbListener posts it 500 ms after thumbnails are shown.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.view.CustomThumbListView;

import app.res.values.IdRes;

final class HideThumbBadgesRunnable implements Runnable {
   /**
    * When this runs, the view must be a CustomThumbListView with at least one child, or the cast
    * or lookup throws.
    */
   private final View view;
   final MagThumbListener listener;

   HideThumbBadgesRunnable(MagThumbListener listener, View festureView) {
      this.listener = listener;
      this.view = festureView;
   }

   @Override
   public final void run() {
      ((CustomThumbListView)this.view).getChildAt(0).findViewById(IdRes.progressBar).setVisibility(View.GONE);
      ((CustomThumbListView)this.view).getChildAt(0).findViewById(IdRes.progressText).setVisibility(View.GONE);
   }
}
