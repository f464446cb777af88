/*
 * Claims the ImageView by tagging it with itself on creation, and sets a loaded bitmap only if
 * that tag is still this object, so a newer request for the same view wins.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import standard.com.mediapad.download2.BitmapCallback;

final class WonderImageCallback implements BitmapCallback {
    final MoreWonderAdapter owner;

    private final ImageView imageView;

    WonderImageCallback(MoreWonderAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
        this.imageView.setTag(this);
    }

    @Override
    public final void onBitmapLoaded(Bitmap thumb, String imgUrl) {
        if (thumb != null && this.imageView.getTag() == this) {
            this.imageView.setImageBitmap(thumb);
        }
    }
}
