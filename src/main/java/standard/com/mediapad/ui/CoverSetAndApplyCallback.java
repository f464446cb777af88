package standard.com.mediapad.ui;

final class CoverSetAndApplyCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverSetAndApplyCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * titleBean must hold the path and be set as the share source before shareToDouban runs.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.titleBean.setKey(path);
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.shareMenu.shareInfo = itemListener.activity.titleBean;
    itemListener.activity.shareMenu.shareToDouban();
  }
}
