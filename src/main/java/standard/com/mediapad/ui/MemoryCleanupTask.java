/*
 * Clears the shared LayoutJsonParser image cache, then asks the VM to run pending finalizers and a
 * collection; both System calls are only requests.
 */
package standard.com.mediapad.ui;

import com.belvilio.effectX.LayoutJsonParser;

final class MemoryCleanupTask implements Runnable {
    final MagViewActivity activity;

    MemoryCleanupTask(MagViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LayoutJsonParser.imageLoader.clearCache();
        System.runFinalization();
        System.gc();
    }
}
