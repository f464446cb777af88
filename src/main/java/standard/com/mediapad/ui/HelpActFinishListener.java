/*
 * Click listener that only calls finish on the HelpAct it was built with.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class HelpActFinishListener implements View.OnClickListener {
  final HelpAct activity;

  HelpActFinishListener(HelpAct act) {
    this.activity = act;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
