/*
 * Claims the holder's ImageView by tagging it with itself on creation, and sets a loaded bitmap
 * only if that tag is still this object, so newer requests for a cell win.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;

import standard.com.mediapad.download2.BitmapCallback;

final class WonderGridImageCallback implements BitmapCallback {
    final MoreWonderGridAdapter owner;

    private final WonderGridHolder holder;

    WonderGridImageCallback(MoreWonderGridAdapter owner, WonderGridHolder holder) {
        this.owner = owner;
        this.holder = holder;
        this.holder.imageView.setTag(this);
    }

    @Override
    public final void onBitmapLoaded(Bitmap thumb, String imgUrl) {
        if (thumb != null && this.holder.imageView.getTag() == this) {
            this.holder.imageView.setImageBitmap(thumb);
        }
    }
}
