/*
 * A click handler that plays the slide-out animation on the bottom bar, then hides the bar and the
 * back layout and turns off the pager's touch shielding.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class MagNavHideListener implements View.OnClickListener {
   final MagViewActivity_old activity;

   MagNavHideListener(MagViewActivity_old activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.bottomBar.startAnimation(this.activity.slideOutAnimation);
      this.activity.bottomBar.setVisibility(View.GONE);
      this.activity.backLayout.setVisibility(View.GONE);
      this.activity.viewPager.setShieldOnTouchEvent(false);
   }
}
