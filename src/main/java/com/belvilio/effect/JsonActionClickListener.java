/*
 * Click handler that passes its stored key and JSON data to PageViewBuilder.openPhotoView while
 * the parent group has no true LOCKED_TAG. The clicked view is ignored, so every view sharing one
 * instance opens the same content.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;

import org.json.JSONObject;

/**
 * Runs the action described by key and data through PageViewBuilder.openPhotoView.
 */
final class JsonActionClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final Context context;
    private final String key;
    /**
     * The data is fixed at construction and is not read from the clicked view's tag.
     */
    private final JSONObject data;

    JsonActionClickListener(final ViewGroup parentGroup1, final Context context1, final String key1, final JSONObject data1) {
        parentGroup = parentGroup1;
        context = context1;
        key = key1;
        data = data1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            PageViewBuilder.openPhotoView(context, key, data);
        }
    }
}
