/*
 * Frees memory by clearing the shared page image loader's cache, then running pending finalizers
 * and requesting garbage collection.
 */
package standard.com.mediapad.ui;

import com.belvilio.effect.PageViewBuilder;

final class MemoryCleanupRunnable implements Runnable {
   final MagViewActivity_old activity;

   MemoryCleanupRunnable(MagViewActivity_old activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      PageViewBuilder.imageLoader.clearCache();
      System.runFinalization();
      System.gc();
   }
}
