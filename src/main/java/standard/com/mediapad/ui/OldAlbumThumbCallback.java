/*
 * Bitmap callback given to the loader for the collapsed-album thumbnail. When a non-null bitmap
 * arrives, it hides the stored percent text and progress bar and sets the bitmap as the background
 * of the view the loader passes in.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import standard.com.mediapad.download2.BitmapCallback2;

final class OldAlbumThumbCallback implements BitmapCallback2 {
    final OldAlbumProgressUpdater parent;
    private final TextView percentText;
    private final ProgressBar progressBar;

    OldAlbumThumbCallback(OldAlbumProgressUpdater parent, TextView percentText, ProgressBar progressBar) {
        this.parent = parent;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, View itemView) {
        // A null bitmap changes nothing, so the progress views keep their current state.
        if (bitmap != null) {

            percentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
