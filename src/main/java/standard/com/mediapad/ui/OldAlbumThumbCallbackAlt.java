/*
 * Bitmap callback for the per-item thumbnail path. When the loader delivers a non-null bitmap, it
 * hides the percent text and progress bar captured at construction and sets that bitmap as the
 * background of the view passed alongside it.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class OldAlbumThumbCallbackAlt implements BitmapCallback2 {
    final OldAlbumProgressUpdater parent;
    private final TextView percentText;
    private final ProgressBar progressBar;

    OldAlbumThumbCallbackAlt(OldAlbumProgressUpdater parent, TextView percentText, ProgressBar progressBar) {
        this.parent = parent;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, View itemView) {
        // A null result leaves the progress display as the updater set it.
        if (bitmap != null) {

            percentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
