/*
 * Gives StartUpADActivity an EmptyLayoutListener whose onLayoutEmpty callback ignores the view it
 * receives and does nothing.
 */
package standard.com.mediapad.ui;

import android.view.View;

import com.belvilio.effectX.EmptyLayoutListener;

/**
 * 无操作点击事件监听器
 */
final class NoOpClickListener implements EmptyLayoutListener {

  /** 开始页引用 */
  final StartUpADActivity activity;

  /**
   * 构造无操作点击事件监听器
   *
   * @param activity 开始页
   */
  NoOpClickListener(StartUpADActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLayoutEmpty(View v) {
    // no implement
  }
}
