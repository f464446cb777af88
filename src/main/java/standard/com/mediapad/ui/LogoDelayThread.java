/*
 * Waits one second off the UI thread, then posts LogoDelayRunnable to the activity's handler so
 * that the next screen starts there; failures are only logged.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.download2.Logger;

final class LogoDelayThread extends Thread {

  final LogoActivity activity;

  LogoDelayThread(LogoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(1000L);
      activity.handler.post(new LogoDelayRunnable(this));
    } catch (Exception e) {
      Logger.logError(e.toString());
    }
  }
}
