/*
 * Single click listener for MagViewActivity_old that dispatches on the clicked view. It leaves the
 * activity, jumps back to the last selected page, positions the share panel, or shows or hides the
 * bottom bar together with the back layout and the pager's touch shield. It can also step
 * pendingIndex and schedule a ClickSettleRunnable.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.DensityUtil;

final class OldActivityClickListener implements View.OnClickListener {
    final MagViewActivity_old activity;

    OldActivityClickListener(MagViewActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.prevButton) {
            this.activity.finish();
        } else if (view == this.activity.nextButton) {
            // -1 means no page was selected, so no jump happens; the jump runs without animation.
            if (this.activity.lastSelectedIndex != -1) {
                this.activity.viewPager.getCurrentItem();
                this.activity.viewPager.setCurrentItem(this.activity.lastSelectedIndex, false);
            }
        } else {
            if (view == this.activity.menuButton) {
                int[] location = new int[2];
                this.activity.menuButton.getLocationInWindow(location);
                // x is the button's right edge in window coordinates; y is its top minus its
                // height minus the scaled panel height, so 3 items give 3 * 43 + 82 = 211 before
                // DensityUtil.scale.
                this.activity.sharePanel.resizeDialog(location[0] + this.activity.menuButton.getWidth(), location[1] - this.activity.menuButton.getHeight() - DensityUtil.scale(this.activity.sharePanel.getItems().size() * 43 + 82, this.activity.scale));
            } else if (view != this.activity.zoomOutButton && view != this.activity.fullscreenButton) {
                // Slides the bar in, shows the back layout and turns the touch shield on; the
                // return skips the share and zoom-in checks below.
                if (view == this.activity.thumbToggleLayout || view == this.activity.fullscreenLayout) {
                    this.activity.bottomBar.startAnimation(this.activity.slideInAnimation);
                    this.activity.bottomBar.setVisibility(View.VISIBLE);
                    this.activity.backLayout.setVisibility(View.VISIBLE);
                    this.activity.viewPager.setShieldOnTouchEvent(true);
                    return;
                }

                if (view == this.activity.shareButton) {
                    // pendingIndex rises only while AppManager.pageIndex is below
                    // activity.pageIndex - 1, and falls only while it is above 0; each change
                    // posts the new value after 500 ms.
                    if (AppManager.pageIndex < this.activity.pageIndex - 1) {
                        ++this.activity.pendingIndex;
                        this.activity.uiHandler.postDelayed(new ClickSettleRunnable(this.activity, this.activity.pendingIndex), 500L);
                    }
                } else if (view == this.activity.zoomInButton && AppManager.pageIndex > 0) {
                    --this.activity.pendingIndex;
                    this.activity.uiHandler.postDelayed(new ClickSettleRunnable(this.activity, this.activity.pendingIndex), 500L);
                }
            } else {
                this.activity.bottomBar.startAnimation(this.activity.slideOutAnimation);
                this.activity.bottomBar.setVisibility(View.GONE);
                this.activity.backLayout.setVisibility(View.GONE);
                this.activity.viewPager.setShieldOnTouchEvent(false);
            }
        }

    }
}
