/*
 * Puts a downloaded cover bitmap into the grid cell whose thumbnail is tagged with the same image
 * path; if no view in the grid carries that tag, or the bitmap is null, nothing changes.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import standard.com.mediapad.download2.BitmapCallback;

final class CoverImageCallback implements BitmapCallback {
    final CoverGridAdapter owner;

    CoverImageCallback(CoverGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapLoaded(Bitmap thumb, String imgUrl) {
        ImageView cover = (ImageView) owner.gridView.findViewWithTag(imgUrl);
        if (cover != null) {
            if (thumb != null) {
                cover.setImageBitmap(thumb);
            }
        }
    }
}
