/*
 * Passes a finished download to its BitmapCallback on the Looper thread that built this handler.
 * It casts msg.obj, which may be null, to Bitmap and pairs it with the stored path.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ContextCallbackHandler extends Handler{
    final ImageLoader imageLoader;
    private final BitmapCallback callback;
    private final String path;

    ContextCallbackHandler(ImageLoader imageLoader, BitmapCallback callback, String path) {
        super();
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.callback.onBitmapLoaded((Bitmap) msg.obj, this.path);
    }
}
