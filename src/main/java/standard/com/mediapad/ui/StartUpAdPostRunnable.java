/*
 * Runs on the activity's handler after StartUpAdDelayThread's wait and calls
 * StartUpADActivity.startNextActivity for its activity.
 */
package standard.com.mediapad.ui;

final class StartUpAdPostRunnable implements Runnable {
  final StartUpAdDelayThread thread;

  StartUpAdPostRunnable(StartUpAdDelayThread delayThread) {
    this.thread = delayThread;
  }

  @Override
  public final void run() {
    StartUpADActivity.startNextActivity(thread.activity);
  }
}
