/*
 * Ease-out curve 1-(1-t)^5: 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package standard.com.mediapad.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f) {
        f -= 1.0f;
        return f * (f * f * f * f) + 1.0f;
    }
}
