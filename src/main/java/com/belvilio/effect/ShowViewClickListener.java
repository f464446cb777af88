/*
 * Click handler that toggles a floating panel inside the parent group, unless the group is locked.
 * It hides any other panel recorded in the ViewPager's PANEL_TAG, records this panel there and
 * raises it to the top of the group. It then shows the panel with the panelShow animation or hides
 * it. Touch listeners are attached so that touching a child rebinds dragging and a double tap on
 * the panel hides it.
 */
package com.belvilio.effect;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

final class ShowViewClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final View trigger;
    private final ViewPager viewPager;
    private final View panel;
    private final AbsoluteLayout.LayoutParams panelParams;
    private final Context context;

    ShowViewClickListener(final ViewGroup parentGroup1, final View trigger1, final ViewPager viewPager1, View panel1,
                          final AbsoluteLayout.LayoutParams panelParams1, final Context context1) {
        parentGroup = parentGroup1;
        trigger = trigger1;
        viewPager = viewPager1;
        panel = panel1;
        panelParams = panelParams1;
        context = context1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            Logger.debug(trigger + "");
            final View lastPanel = (View) viewPager.getTag(ViewIds.PANEL_TAG);
            // Only one panel stays visible per ViewPager; a repeat click on the same trigger skips
            // this step and reaches the toggle below.
            if ((lastPanel != null) && (!lastPanel.equals(panel))) {
                lastPanel.setVisibility(View.INVISIBLE);
            }
            viewPager.setTag(ViewIds.PANEL_TAG, panel);

            // Re-adding the panel as the last child draws it above its siblings, and panelParams
            // restore its position. The check skips the remove and add when the panel is already
            // on top.
            if ((parentGroup != null) && (parentGroup.getChildCount() > 0)
                    && (!parentGroup.getChildAt(parentGroup.getChildCount() - 1).equals(panel))) {
                parentGroup.removeView(panel);
                parentGroup.addView(panel, panelParams);
            }

            if ((panel instanceof ViewGroup)) {
                final ViewGroup sonContainer = (ViewGroup) panel;
                // Listeners go on direct children only, and each click replaces them with new
                // instances.
                for (int i = 0; i < sonContainer.getChildCount(); i++) {
                    sonContainer.getChildAt(i).setOnTouchListener(new ChildTouchListener(this, parentGroup, panel));
                }
            }

            // An INVISIBLE or GONE panel is shown and a visible one is hidden, so repeated clicks
            // alternate.
            if (panel.getVisibility() != View.VISIBLE) {
                if (panel.getAnimation() != null) {
                    panel.clearAnimation();
                }
                final Animation scaleUpAnimation = AnimationUtils.loadAnimation(context, AnimRes.panelShow);
                panel.startAnimation(scaleUpAnimation);
                panel.setVisibility(View.VISIBLE);
                panel.setFocusable(true);
            } else {
                if (panel.getAnimation() != null) {
                    panel.clearAnimation();
                }
                panel.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on every click, but DoubleTapTouchListener keeps its count
            // in the panel's tags, so the replacement does not reset a pending tap.
            panel.setOnTouchListener(new DoubleTapTouchListener(this, panel));
        }
    }
}
