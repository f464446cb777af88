package standard.com.mediapad.ui;

final class CoverDismissCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverDismissCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * Hides the loading dialog, then hands the saved file path to shareByEmail.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.shareMenu.shareByEmail(path);
  }
}
