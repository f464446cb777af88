/*
 * Holds one parsed page element: its context, property JSON, view, page id, element list and
 * pager. Its one behavior is bindGotoListener, which, for a GotoButton, reads the trigger string
 * into action and installs a StartupTask click listener built from this object.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvilio.effect.share.Logger;

import java.util.List;

import org.json.JSONObject;

public final class ElementBase {

    Context context;

    JSONObject properties;

    protected List element_list;

    String action;

    private String target = "default";

    protected ViewPager pager;

    private String elementType;

    private String pageId;

    private View view;

    /**
     * The action parameter is stored as elementType; the action field stays unset until
     * bindGotoListener reads the trigger.
     */
    public ElementBase(Context context, String action, JSONObject propertyList, View v, String pageID, List element_list, ViewPager pager) {
        this.context = context;
        this.elementType = action;
        this.properties = propertyList;
        this.view = v;
        this.pageId = pageID;
        this.element_list = element_list;
        this.pager = pager;
    }

    public final void bindGotoListener() {
        // Does nothing without a view or properties; a missing, blank or whitespace-only trigger
        // also leaves the view without a listener.
        if (this.view != null && this.properties != null) {
            try {
                if (this.elementType.equals("GotoButton")) {
                    if (!this.properties.isNull("trigger")) {
                        this.action = this.properties.getString("trigger");
                        if (this.action != null && !this.action.trim().equals("")) {
                            this.view.setOnClickListener(new StartupTask(this));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a JSON error, is logged instead of propagated;
                // concatenating with an empty string turns a null message into the text null.
                Logger.error("" + e.getMessage());
            }
        }
    }
}
