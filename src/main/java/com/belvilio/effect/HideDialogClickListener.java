/*
 * Click handler that hides whatever dialog and panel the ViewPager holds in DIALOG_TAG and
 * PANEL_TAG, unless the parent group is locked. The dialog and show-view listeners store those
 * tags when they show something.
 */
package com.belvilio.effect;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

final class HideDialogClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final View target;
    private final ViewPager viewPager;

    HideDialogClickListener(final ViewGroup parentGroup1, final View target1, final ViewPager viewPager1) {
        parentGroup = parentGroup1;
        target = target1;
        viewPager = viewPager1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            Logger.debug(target + "");
            // The instanceof check lets a missing or non-Dialog tag pass without a cast failure;
            // hide() leaves the dialog undismissed.
            final Object dialog = viewPager.getTag(ViewIds.DIALOG_TAG);
            if ((dialog != null) && ((dialog instanceof Dialog))) {
                ((Dialog) dialog).hide();
            }
            // Any running animation is cleared before the panel is set invisible, so the panel is
            // not left mid-animation.
            final Object panel = viewPager.getTag(ViewIds.PANEL_TAG);
            if (panel != null) {
                final View panelView = (View) panel;
                if (panelView.getAnimation() != null) {
                    panelView.clearAnimation();
                }
                panelView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
