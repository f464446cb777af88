package com.belvilio.effect.share;

/**
 * The effect engine's name for com.belvilio.effectX.image.ImageLoadListener: one callback,
 * imageLoaded(Bitmap, String, View), called on the main thread when ImageLoader finishes.
 */
public interface ImageLoadListener extends com.belvilio.effectX.image.ImageLoadListener {
}
