/*
 * Image-load callback for a MediaKitActivity page: a non-null bitmap hides the progress bar and
 * text view given at construction and becomes the background of the frame view passed in.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ImageLoadCallback implements standard.com.mediapad.download2.BitmapCallback2 {

    private final ProgressBar progressBar;
    private final TextView textView;
    final MediaKitActivity activity;

    ImageLoadCallback(MediaKitActivity activity, ProgressBar progressbar, TextView textView1)
    {

        this.activity = activity;

        progressBar = progressbar;
        textView = textView1;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, View frame)
    {
        // A null bitmap changes nothing, leaving the progress views as they were.
        if(bitmap != null)
        {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            android.graphics.drawable.Drawable drawable = new BitmapDrawable(bitmap);
            frame.setBackgroundDrawable(drawable);
        }
    }
}
