/*
 * Cover image callback for CoverCombinationActivity: a non-null bitmap is shown in frontImage and
 * loadingBar is hidden, while a null bitmap leaves both as they were.
 */
package standard.com.mediapad.ui;

import android.view.View;
import android.graphics.Bitmap;

final class CoverBitmapCallback implements standard.com.mediapad.download2.BitmapCallback {

    final CoverCombinationActivity activity;

    CoverBitmapCallback(CoverCombinationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url)
    {
        if(bitmap != null)
        {
            activity.frontImage.setImageBitmap(bitmap);
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
