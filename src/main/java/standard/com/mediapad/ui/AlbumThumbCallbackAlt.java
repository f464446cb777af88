/*
 * Bitmap callback used by the single-thumbnail path. On a non-null bitmap it hides the percent
 * text and progress bar it was given, then sets the bitmap as the background of the view that the
 * loader supplies to it.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class AlbumThumbCallbackAlt implements BitmapCallback2 {
    final AlbumProgressUpdater parent;
    private final TextView percentText;
    private final ProgressBar progressBar;

    AlbumThumbCallbackAlt(AlbumProgressUpdater parent, TextView percentText, ProgressBar progressBar) {
        this.parent = parent;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, View itemView) {
        // On null nothing changes, so the progress display stays as the updater left it.
        if (bitmap != null) {
            percentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
