/*
 * After a cover is saved, closes the loading dialog and asks shareMenu.saveFile to store the image
 * at the given path, then shows a long toast reporting success or the returned error text.
 */
package standard.com.mediapad.ui;

import android.widget.Toast;

import app.res.generated.R;

final class CoverToastCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverToastCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  @Override
  public final void onResult(String path) {
    itemListener.activity.loadingDialog.dismiss();
    // A null return means success; any other value is shown after the failure message.
    String errorMessage = itemListener.activity.shareMenu.saveFile(path);
    if (errorMessage != null) {
      Toast toast = Toast.makeText(itemListener.activity,
          itemListener.activity.getString(R.string.cover_cantsavephoto) + " "
              + errorMessage, Toast.LENGTH_LONG);
      toast.show();
    } else {
      Toast toast = Toast.makeText(itemListener.activity,
          R.string.cover_savephotosuccess, Toast.LENGTH_LONG);
      toast.show();
    }
  }
}
