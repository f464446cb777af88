/*
 * The dialog's positive-button handler: it notifies the layout's hide listener, if one is set,
 * then ends the endless pulse.
 */
package standard.com.mediapad.view;

import android.content.DialogInterface;

final class AdHideConfirmListener implements DialogInterface.OnClickListener {
    final AdLongPressListener owner;

    AdHideConfirmListener(AdLongPressListener adlongpresslistener) {
        owner = adlongpresslistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Without a registered listener, confirming only stops the pulse.
        if (owner.adLayout.hideListener != null) {
            owner.adLayout.hideListener.onAdHidden();
        }
        owner.adLayout.pulseAnimation.setRepeatCount(1);
        owner.adLayout.startAnimation(owner.adLayout.pulseAnimation);
    }
}
