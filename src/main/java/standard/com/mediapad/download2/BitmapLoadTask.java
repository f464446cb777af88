/*
 * Runs on an executor thread: decodes the image at the given path, stores it as a soft reference
 * in the loader's shared cache, then sends the bitmap back through the reply handler.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoadTask implements Runnable {
    final ImageLoader2 loader;
    private final String url;
    private final int sampleSize;
    private final Handler replyHandler;

    BitmapLoadTask(ImageLoader2 loader2, String url, Handler replyHandler) {
        this.loader = loader2;
        this.url = url;
        // The sample size is fixed at 1 for every task.
        this.sampleSize = 1;
        this.replyHandler = replyHandler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = com.belvilio.effectX.image.ImageLoader.decodeSampledBitmap(this.url, this.sampleSize);
        // The cache entry is written before the reply is sent, so a later loadBitmap call for the
        // same path can hit it.
        this.loader.bitmapCache.put(this.url, new SoftReference(bitmap));
        Message message = this.replyHandler.obtainMessage(0, bitmap);
        this.replyHandler.sendMessage(message);
    }
}
