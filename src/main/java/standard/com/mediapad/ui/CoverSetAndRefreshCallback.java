package standard.com.mediapad.ui;

final class CoverSetAndRefreshCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverSetAndRefreshCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * titleBean must hold the path and be set as the share source before shareToWeixin runs.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.titleBean.setKey(path);
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.shareMenu.shareInfo = itemListener.activity.titleBean;
    itemListener.activity.shareMenu.shareToWeixin();
  }
}
