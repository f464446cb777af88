/*
 * Shows the activity's popup dialog at a position computed from the confirm button, capture view
 * and list container whenever the listener is clicked.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.download2.DensityUtil;

final class CoverClickListener implements View.OnClickListener {
   final CoverCombinationActivity activity;

   CoverClickListener(CoverCombinationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // x is the confirm button's horizontal midpoint minus 125 scaled by the activity's scale. y
      // is the capture view's bottom minus the list container's height, plus the button's top.
      this.activity.popupDialog.showAt(this.activity.confirmButton.getLeft() + this.activity.confirmButton.getWidth() / 2 - DensityUtil.scale(125, this.activity.scale), this.activity.captureView.getTop() + this.activity.captureView.getHeight() - this.activity.listContainer.getLayoutParams().height + this.activity.confirmButton.getTop());
   }
}
