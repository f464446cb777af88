/*
 * Bitmap callback passed to ImageLoader2.loadBitmap for the album thumbnail. Once it receives a
 * non-null bitmap, it hides the percent text and progress bar it was built with and sets the
 * bitmap as the background of the view the loader passes back.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class AlbumThumbCallback implements BitmapCallback2 {
    private final TextView percentText;
    final AlbumProgressUpdater parent;
    private final ProgressBar progressBar;

    AlbumThumbCallback(AlbumProgressUpdater parent, TextView percentText, ProgressBar progressBar) {
        this.parent = parent;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, View itemView) {
        // A null bitmap leaves the progress views as they were.
        if (bitmap != null) {

            percentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
