/*
 * Thumbnail-strip callbacks for the magazine view, each of which calls
 * MagViewActivity_old.reset(). A thumbnail tap jumps the pager without animation, and a shown
 * strip has its first child's progress badges hidden 500 ms later.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.view.ThumbSelectionListener;

final class MagThumbListener implements ThumbSelectionListener {
   final MagViewActivity_old activity;

   MagThumbListener(MagViewActivity_old activity) {
      this.activity = activity;
   }

   @Override
   public final void onThumbsHidden() {
      MagViewActivity_old owner = this.activity;
      MagViewActivity_old.reset();
   }

   @Override
   public final void onThumbSelected(int position) {
      MagViewActivity_old owner = this.activity;
      String message = "onClick:" + position;
      MagViewActivity_old.reset();
      // Tapping the page already shown does nothing. isLoaded is set before the jump so that
      // MagPageChangeListener skips scrolling the strip for this selection.
      if(AppManager.pageIndex != position) {
         this.activity.viewPager.getCurrentItem();
         this.activity.isLoaded = true;
         this.activity.viewPager.setCurrentItem(position, false);
      }

   }

   @Override
   public final void onThumbsShown(View festureView) {
      MagViewActivity_old owner = this.activity;
      MagViewActivity_old.reset();
      this.activity.uiHandler.postDelayed(new HideThumbBadgesRunnable(this, festureView), 500L);
   }
}
