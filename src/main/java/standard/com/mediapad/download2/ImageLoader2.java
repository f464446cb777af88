/*
 * Serves bitmaps from a soft-reference cache, or decodes them on a small thread pool and reports
 * back through a per-request handler.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader2 {
    /**
     * Bound to the constructing thread's Looper, so ImageLoader2 must be created on a thread that
     * has one; rejected tasks are reposted through it.
     */
    Handler handler = new Handler();
    private ThreadPoolExecutor executor;
    ConcurrentHashMap bitmapCache = new ConcurrentHashMap();

    public ImageLoader2() {
        // Two core threads, five at most, ten queued tasks: with five decoding and ten waiting, a
        // sixteenth request is rejected and retried after 500 ms.
        executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(10),
                new RetryRejectionHandler(this));
    }

    /**
     * Returns the cached bitmap at once, or null after queueing a decode whose result reaches
     * bitmapCallback later; a cleared soft reference counts as a miss.
     */
    public synchronized Bitmap loadBitmap(String path, View targetView,
            BitmapCallback2 bitmapCallback) {
        if (bitmapCache.containsKey(path)) {
            Bitmap bitmap = (Bitmap) ((SoftReference) bitmapCache.get(path)).get();
            if (bitmap != null) {
                return bitmap;
            }
        }

        BitmapHandler handler = new BitmapHandler(this, bitmapCallback, path, targetView);
        executor.execute(new BitmapLoadTask(this, path, handler));
        return null;
    }
}
