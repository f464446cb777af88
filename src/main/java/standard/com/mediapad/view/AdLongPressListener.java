/*
 * Long-press handler for AdAbsoluteLayout: it pulses the layout without end and opens a two-button
 * dialog, whose handlers stop the pulse and may hide the ad.
 */
package standard.com.mediapad.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class AdLongPressListener extends GestureDetector.SimpleOnGestureListener {
    Context context;
    final AdAbsoluteLayout adLayout;

    public AdLongPressListener(AdAbsoluteLayout adAbsoluteLayout, Context context2) {
        adLayout = adAbsoluteLayout;
        context = context2;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
        // A repeat count of -1 is Animation.INFINITE, so the pulse runs until a dialog button
        // resets it.
        adLayout.pulseAnimation.setRepeatCount(-1);
        adLayout.startAnimation(adLayout.pulseAnimation);
        (new AlertDialog.Builder(context)).setTitle("\u9690\u85cf\u5e7f\u544a").setMessage("\u60a8\u786e\u5b9a\u8981\u9690\u85cf\u5e7f\u544a\u4e48\uff1f").setPositiveButton("\u786e\u5b9a", new AdHideConfirmListener(this)).setNegativeButton("\u53d6\u6d88", new AdHideCancelListener(this)).create().show();
        // The dialog is not modal to this method; it returns right after showing it.
        super.onLongPress(motionevent);
    }
}
