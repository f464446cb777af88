/*
 * Dispatches a tap in the cover combination popup list: the row id picks which ResultCallback
 * receives the saved file path once executeCoverTask finishes, and the loading dialog is shown
 * while that work runs.
 */
package standard.com.mediapad.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class CoverCombinationItemListener implements AdapterView.OnItemClickListener {

  final CoverCombinationActivity activity;

  CoverCombinationItemListener(CoverCombinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int p, long id) {
    // Ids 0 to 6 each map to one callback; any other id does nothing but close the popup.
    switch ((int) id) {
    case 0:
      CoverCombinationActivity.executeCoverTask(activity, new CoverDismissCallback(this));
      activity.loadingDialog.show();
      break;
    case 1:
      CoverCombinationActivity.executeCoverTask(activity, new CoverToastCallback(this));
      activity.loadingDialog.show();
      break;
    case 2:
      CoverCombinationActivity.executeCoverTask(activity, new CoverSetAndShowCallback(this));
      activity.loadingDialog.show();
      break;
    case 3:
      CoverCombinationActivity.executeCoverTask(activity, new CoverSetAndBindCallback(this));
      activity.loadingDialog.show();
      break;
    case 4:
      // Id 4 starts the task only when shareMenu.isWeixinInstalled() is true; otherwise only a
      // short toast appears and no loading dialog is shown.
      if (activity.shareMenu.isWeixinInstalled()) {
        CoverCombinationActivity.executeCoverTask(activity, new CoverSetAndRefreshCallback(this));
        activity.loadingDialog.show();
      } else {
        Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
      }
      break;
    case 5:
      CoverCombinationActivity.executeCoverTask(activity, new CoverSetAndApplyCallback(this));
      activity.loadingDialog.show();
      break;
    case 6:
      CoverCombinationActivity.executeCoverTask(activity, new CoverSetAndDisplayCallback(this));
      activity.loadingDialog.show();
      break;
    default:
      break;
    }
    // Runs for every id, including unknown ones, so the popup closes whether or not a task
    // started.
    activity.popupDialog.dismiss();
  }
}
