/*
 * Click handler that adds or removes a child view inside a container, unless the parent group is
 * locked. The view to insert comes from the clicked view's CHILD_TAG, and a view tagged with the
 * string "child" marks that one is present.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class ToggleChildClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final View container;

    ToggleChildClickListener(final ViewGroup parentGroup1, final View container1) {
        parentGroup = parentGroup1;
        container = container1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            // A null or non-ViewGroup container makes the click do nothing.
            if ((container != null) && ((container instanceof ViewGroup))) {
                final ViewGroup toggleContainer = (ViewGroup) container;
                // findViewWithTag searches the container and all its descendants. The added view
                // gets the tag, so the next click finds it and takes the remove branch.
                final View child = toggleContainer.findViewWithTag("child");
                final View childToToggle = (View) view.getTag(ViewIds.CHILD_TAG);
                if (child != null) {
                    toggleContainer.removeView(childToToggle);
                } else {
                    childToToggle.setTag("child");
                    toggleContainer.addView(childToToggle);
                }
            }
        }
    }
}
