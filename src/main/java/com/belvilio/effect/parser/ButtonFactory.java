/*
 * Builds a page's controls from its JSON configuration and hands them to a PuzzleGameController by
 * writing into that controller's public fields. build() first creates an optional selector element
 * for any page type. Only the two puzzle page types go on to create the game text image, up to
 * three difficulty buttons and an optional array of image buttons. Every such element gets the
 * context, offsets, layer and auto-size flag given to the constructor. On a puzzle page,
 * controller must be set before build() runs, as PuzzleGameController.parseExtras does, and any
 * exception is logged and ends the remaining steps.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belvilio.effect.share.Logger;

public final class ButtonFactory
{
    /**
     * Controller type
     */
    private String viewName;

    /**
     * Configuration properties
     */
    private JSONObject jsonConfig;

    /**
     * View
     */
    private View parentView;

    /**
     * Context
     */
    private Context context;

    /**
     * Base path
     */
    private String stateName;

    /**
     * Page items
     */
    private List dataList;

    /**
     * Pager
     */
    private ViewPager pager;

    /**
     * Container element
     */
    private ViewGroup container;

    /**
     * Layer
     */
    private int index;

    /**
     * Auto-scaling or not
     */
    private boolean flag;

    /**
     * Displacement x
     */
    private int originX = 0;

    /**
     * Displacement y
     */
    private int originY = 0;

    /**
     * {@link ElementBase}
     */
    private ElementBase selectorController;

    /**
     * {@link PuzzleGameController}
     */
    public PuzzleGameController controller;

    /**
     * Initializes a new instance.
     */
    public ButtonFactory(Context context, String viewName, JSONObject propertyList,
            View parentView, String stateName, List dataList, ViewPager pager,
            ViewGroup container, int offsetX, int offsetY, int index, boolean autoSize)
    {
        // Arguments are stored as given: offsetX and offsetY become originX and originY, and
        // autoSize becomes flag, which is passed to every element build() creates.
        this.context = context;
        this.viewName = viewName;
        this.jsonConfig = propertyList;
        this.parentView = parentView;
        this.stateName = stateName;
        this.dataList = dataList;
        this.pager = pager;
        this.container = container;
        this.originX = offsetX;
        this.originY = offsetY;
        this.index = index;
        this.flag = autoSize;
    }

    /**
     * Build
     */
    public final void build()
    {
        // Without a parent view or a configuration, nothing is built and the controller is left
        // untouched.
        if (parentView == null || jsonConfig == null) return;

        try
        {
            // isNull is true both for a missing key and for a JSON null, so either case skips the
            // selector.
            if (!jsonConfig.isNull("selector"))
            {
                JSONObject selector = jsonConfig.getJSONObject("selector");
                if (selector != null)
                {
                    // The selector is built for every page type, before the page type check, and
                    // receives no offsets, layer or auto-size flag.
                    selectorController = new ElementBase(context, viewName, selector,
                            parentView, stateName, dataList, pager);

                    selectorController.bindGotoListener();
                }
            }

            // Other page types stop here, so controller is only read for the two puzzle page
            // types.
            if (!viewName.equals("PuzzleGameViewController") &&
                    !viewName.equals("PuzzleNewGameViewController"))
            {
                return;
            }

            JSONObject eachJSON = null;
            StateItemView view = null;

            // Game text image
            if (!jsonConfig.isNull("gameTextImage"))
            {
                eachJSON = jsonConfig.getJSONObject("gameTextImage");
                ImageArrayElement arrayController = new ImageArrayElement(context,
                        viewName, (ViewGroup) parentView, originX, originY, eachJSON, stateName,
                        dataList, pager, index, flag);
                // PuzzleGameController.parseExtras later sets this element's background to its
                // first image name.
                controller.gameTextController = arrayController;
            }

            // Difficulty buttons
            controller.difficultyButtons = new ArrayList();

            // Easy button
            if (!jsonConfig.isNull("easyButton"))
            {
                eachJSON = jsonConfig.getJSONObject("easyButton");
                view = new StateItemView(context, viewName, (ViewGroup) parentView,
                        originX, originY, eachJSON, stateName, dataList, pager, index, flag);

                // The state numbers 0, 1 and 2 stand for easy, normal and nightmare, while list
                // positions follow only the keys present. With just normalButton and
                // nightMareButton, the list holds states 1 and 2 at indexes 0 and 1. The list was
                // replaced with a new empty one above, so with no button keys it ends up empty,
                // not null.
                view.state = 0;
                controller.difficultyButtons.add(view);
            }

            // Normal button
            if (!jsonConfig.isNull("normalButton"))
            {
                eachJSON = jsonConfig.getJSONObject("normalButton");
                view = new StateItemView(context, viewName, (ViewGroup) parentView,
                        originX, originY, eachJSON, stateName, dataList, pager, index, flag);

                view.state = 1;
                controller.difficultyButtons.add(view);
            }

            // Nightmare button
            if (!jsonConfig.isNull("nightMareButton"))
            {
                eachJSON = jsonConfig.getJSONObject("nightMareButton");
                view = new StateItemView(context, viewName, (ViewGroup) parentView,
                        originX, originY, eachJSON, stateName, dataList, pager, index, flag);

                view.state = 2;
                controller.difficultyButtons.add(view);
            }

            // Image buttons
            if (!jsonConfig.isNull("imageButtonArray"))
            {
                JSONObject prop = jsonConfig.getJSONObject("imageButtonArray");
                JSONArray jsonArray = prop.getJSONArray("array");

                if (jsonArray != null)
                {
                    // imageButtons is only created when imageButtonArray exists, so unlike
                    // difficultyButtons it keeps its earlier value, null at first, when the key is
                    // absent. A missing "array" inside the key throws and ends build.
                    controller.imageButtons = new ArrayList();

                    for (int m = 0; m < jsonArray.length(); m++)
                    {
                        eachJSON = jsonArray.getJSONObject(m);
                        view = new StateItemView(context, viewName, (ViewGroup) parentView,
                                originX, originY, eachJSON, stateName, dataList, pager, index,
                                flag);

                         // Buttons keep the order of the JSON array.
                         controller.imageButtons.add(view);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Concatenating with an empty string logs the text "null" when the exception has no
            // message.
            Logger.error("" + e.getMessage());
        }
    }
}
