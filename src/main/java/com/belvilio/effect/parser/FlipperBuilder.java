/*
 * Fills a ViewFlipper with two faces built from a page's JSON: child 0 holds the front view and
 * its button, and child 1 holds the back view and its button. Each face is an AbsoluteLayout whose
 * content and button come from PageViewBuilder.createView with the same items, layer, base path,
 * pager and sizing arguments. The front button switches the flipper to child 1 and the back button
 * switches it to child 0. The order in which the layouts are added must therefore match the
 * indexes those listeners use.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ViewFlipper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvilio.effect.PageViewBuilder;

/**
 * Factory class used to construct flip effects
 */
public final class FlipperBuilder {
    /**
     * Builds the front and back sides of a flip effect.
     */
    @SuppressWarnings("all")
    public static void buildFlipper(View contentView,
                                    JSONObject jsonData,
                                    Context context,
                                    String basePath,
                                    List items,
                                    int layer,
                                    int verticalIndex,
                                    ViewPager pager,
                                    View parentView,
                                    ViewGroup parentGroup,
                                    boolean autoSize)
            throws JSONException {
        /*
         * Flip duration (read but not used)
         */
        JSONObject propertyList1 = jsonData.getJSONObject("propertyList");
        // The duration and both transition values are read and discarded. Each get throws
        // JSONException when its key is missing, so these keys must be present before any view is
        // built.
        JSONObject jsonObject = propertyList1.getJSONObject("durationTime");
        jsonObject.getString("float");

        /*
         * Front transition
         */
        propertyList1.getJSONObject("frontTranstion").getString("int");

        /*
         * Background transition
         */
        propertyList1.getJSONObject("backgroundTranstion").getString("int");

        // All four parts are required; a missing one throws before the flipper is changed.
        JSONObject frontView = propertyList1.getJSONObject("frontView");
        JSONObject backView = propertyList1.getJSONObject("backgroundView");
        JSONObject postButton = propertyList1.getJSONObject("frontBtn");
        JSONObject turnButton = propertyList1.getJSONObject("backgroundBtn");

        /*
         * Front side
         */
        ViewFlipper flipper = (ViewFlipper) contentView;
        // Added first, so it becomes child 0, the face ShowFrontFaceListener selects.
        AbsoluteLayout layout1 = new AbsoluteLayout(context);
        flipper.addView(layout1);
        View view1 = PageViewBuilder.createView(items,
                layer,
                context,
                parentView,
                frontView,
                basePath,
                pager,
                verticalIndex,
                parentGroup,
                autoSize);
        layout1.addView(view1);

        View btn1 = PageViewBuilder.createView(items,
                layer,
                context,
                parentView,
                postButton,
                basePath,
                pager,
                verticalIndex,
                parentGroup,
                autoSize);

        btn1.setOnClickListener(new ShowBackFaceListener(flipper));
        // Added after the content view, so the button is drawn on top of it.
        layout1.addView(btn1);

        /*
         * Back side
         */
        AbsoluteLayout layout2 = new AbsoluteLayout(context);
        // Added second, so it becomes child 1, the face ShowBackFaceListener selects.
        flipper.addView(layout2);
        View view2 = PageViewBuilder.createView(items,
                layer,
                context,
                parentView,
                backView,
                basePath,
                pager,
                verticalIndex,
                parentGroup,
                autoSize);
        layout2.addView(view2);

        View btn2 = PageViewBuilder.createView(items,
                layer,
                context,
                parentView,
                turnButton,
                basePath,
                pager,
                verticalIndex,
                parentGroup,
                autoSize);
        btn2.setOnClickListener(new ShowFrontFaceListener(flipper));
        layout2.addView(btn2);
    }
}
