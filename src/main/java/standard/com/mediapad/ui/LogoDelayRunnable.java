/*
 * Runs on LogoActivity's handler and calls LogoActivity.startNextActivity for the activity held by
 * its LogoDelayThread.
 */
package standard.com.mediapad.ui;

final class LogoDelayRunnable implements Runnable {
  final LogoDelayThread thread;

  LogoDelayRunnable(LogoDelayThread delayThread) {
    this.thread = delayThread;
  }

  @Override
  public final void run() {
    LogoActivity.startNextActivity(thread.activity);
  }
}
