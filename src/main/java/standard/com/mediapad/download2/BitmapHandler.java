/*
 * Hands a bitmap decoded on a pool thread to a BitmapCallback2 on the thread that created this
 * handler, passing along the view the request was made for.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BitmapHandler extends Handler {
    final ImageLoader2 loader;
    private final BitmapCallback2 callback;
    private final String key;
    private final View targetView;

    BitmapHandler(ImageLoader2 loader2, BitmapCallback2 callback2, String key, View targetView) {
        this.loader = loader2;
        this.callback = callback2;
        this.key = key;
        this.targetView = targetView;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.callback.onBitmapLoaded((Bitmap) msg.obj, this.targetView);
    }
}
