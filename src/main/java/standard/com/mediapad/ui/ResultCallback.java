package standard.com.mediapad.ui;

/**
 * 封面合成结果回调
 */
public interface ResultCallback {

  /**
   * 回调方法
   *
   * @param result 文件地址
   */
  void onResult(String result);
}
