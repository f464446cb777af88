/*
 * Handles the save result posted by BitmapSaveRunnable: what 0 passes the saved path in obj to the
 * ResultCallback, and what 1 resets the capture view, closes the loading dialog and shows a
 * failure toast.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.res.generated.R;

final class CoverCombinationHandler extends Handler {

  final CoverCombinationActivity activity;
  private final ResultCallback callback;

  CoverCombinationHandler(CoverCombinationActivity act, ResultCallback cb) {
    this.activity = act;
    this.callback = cb;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 0) {
      if (callback != null) {
        callback.onResult(msg.obj.toString());
      }
    } else if (msg.what == 1) {
      activity.captureView.setDrawingCacheEnabled(false);
      activity.loadingDialog.dismiss();
      Toast.makeText(activity, R.string.cover_capturefailure, Toast.LENGTH_LONG).show();
    }
    super.handleMessage(msg);
  }
}
