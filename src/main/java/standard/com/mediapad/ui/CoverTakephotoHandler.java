/*
 * Shows covers prepared by CoverLoadRunnable on the handler's thread: what 0 installs photoAdapter
 * on photoGrid, refreshes it and hides the bottom bar; other codes are ignored.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CoverTakephotoHandler extends Handler {

  final CoverTakephotoActivity activity;

  CoverTakephotoHandler(CoverTakephotoActivity act){
    this.activity = act;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what){
    case 0:
      activity.photoGrid.setAdapter(activity.photoAdapter);
      activity.photoAdapter.notifyDataSetChanged();
      activity.bottomBar.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }
}
