/*
 * Click listener that closes CoverTakephotoActivity by calling finish on it, with no other action.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class CoverTakephotoFinishListener implements View.OnClickListener {
  final CoverTakephotoActivity activity;

  CoverTakephotoFinishListener (CoverTakephotoActivity act) {
    this.activity = act;
  }
  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
