package standard.com.mediapad.ui;

final class CoverSetAndShowCallback implements ResultCallback {

  final CoverCombinationItemListener itemListener;

  CoverSetAndShowCallback(CoverCombinationItemListener itemListener) {
    this.itemListener = itemListener;
  }

  /**
   * The path goes into titleBean, which becomes the share source before refresh runs.
   */
  @Override
  public final void onResult(String path) {
    itemListener.activity.loadingDialog.dismiss();
    itemListener.activity.titleBean.setText(path);
    itemListener.activity.shareMenu.source = itemListener.activity.titleBean;
    itemListener.activity.shareMenu.refresh();
  }
}
