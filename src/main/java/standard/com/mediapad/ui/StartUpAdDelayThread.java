/*
 * Keeps the start-up ad on screen for AppManager.fontScale seconds, so 2.5 waits 2500 ms, then
 * posts StartUpAdPostRunnable; a negative value makes sleep throw, and then nothing is posted.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class StartUpAdDelayThread extends Thread {
  final StartUpADActivity activity;

  StartUpAdDelayThread(StartUpADActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep((long) (AppManager.fontScale * 1000));
      activity.handler.post(new StartUpAdPostRunnable(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
