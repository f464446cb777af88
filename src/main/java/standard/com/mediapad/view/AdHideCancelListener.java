/*
 * The dialog's negative-button handler: it restarts the pulse with a repeat count of 1, ending the
 * endless pulsing started on long press.
 */
package standard.com.mediapad.view;

import android.content.DialogInterface;

final class AdHideCancelListener implements DialogInterface.OnClickListener {
    final AdLongPressListener owner;

    AdHideCancelListener(AdLongPressListener adlongpresslistener) {
        owner = adlongpresslistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // A count of 1 replaces the infinite count set on long press, so the pulse stops after the
        // restarted run.
        owner.adLayout.pulseAnimation.setRepeatCount(1);
        owner.adLayout.startAnimation(owner.adLayout.pulseAnimation);
    }
}
