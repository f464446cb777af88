/*
 * Receives a decoded bitmap together with the view it was requested for.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.view.View;

public interface BitmapCallback2 {
    void onBitmapLoaded(Bitmap bitmap, View view);
}
