/*
 * Thumbnail-strip callbacks for MediaKitActivity, each of which calls MediaKitActivity.reset(). A
 * tap on another page jumps the pager without animation, and a shown strip has its first child's
 * progress badges hidden 500 ms later.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.view.ThumbSelectionListener;

final class MediaKitThumbListener implements ThumbSelectionListener {
   final MediaKitActivity activity;

   MediaKitThumbListener(MediaKitActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onThumbsHidden() {
      MediaKitActivity owner = this.activity;
      MediaKitActivity.reset();
   }

   @Override
   public final void onThumbSelected(int position) {
      MediaKitActivity owner = this.activity;
      String message = "onClick:" + position;
      MediaKitActivity.reset();
      // No jump happens when the tapped position equals AppManager.pageIndex. Otherwise fullScreen
      // is set to true before the pager moves.
      if(AppManager.pageIndex != position) {
         this.activity.pager.getCurrentItem();
         this.activity.fullScreen = true;
         this.activity.pager.setCurrentItem(position, false);
      }

   }

   @Override
   public final void onThumbsShown(View festureView) {
      MediaKitActivity owner = this.activity;
      MediaKitActivity.reset();
      this.activity.uiHandler.postDelayed(new HideMediaKitBadgesRunnable(this, festureView), 500L);
   }
}
