package standard.com.mediapad.ui;

final class CoverSetAndShowCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverSetAndShowCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * The path goes into titleBean, which becomes the share source before shareToSina runs.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.titleBean.setKey(path);
    itemListener.activity.shareMenu.shareInfo = itemListener.activity.titleBean;
    itemListener.activity.shareMenu.shareToSina();
  }
}
