/*
 * Closes the thumbnail panel on a click. It plays the activity's hide animation on the panel,
 * hides the panel and the overlay, then clears both pager locks so touches and swipes reach the
 * pager again.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class ControlsHideClickListener
  implements View.OnClickListener
{
  final MagViewActivity activity;

  ControlsHideClickListener(MagViewActivity paramMagViewActivity)
  {
    this.activity = paramMagViewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.thumbPanel.startAnimation(this.activity.hideAnimation);
    this.activity.thumbPanel.setVisibility(View.GONE);
    this.activity.overlayView.setVisibility(View.GONE);
    this.activity.pager.setDisallowOnTouchEvent(false);
    this.activity.pager.setViewPagerLock(false);
  }
}
