package standard.com.mediapad.ui;

final class CoverSetAndBindCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverSetAndBindCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * titleBean must hold the path and be set as the share source before startTencentAuth runs.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.titleBean.setKey(path);
    itemListener.activity.shareMenu.shareInfo = itemListener.activity.titleBean;
    itemListener.activity.shareMenu.startTencentAuth();
  }
}
