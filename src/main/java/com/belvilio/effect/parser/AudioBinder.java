/*
 * Reads an element's audio file name from its JSON property list and points a SalmonViewWithaSound
 * at it. It then either records the view in ViewTypeMap.viewsWithClasses for later or starts its
 * animation right away. Nothing happens when the audioFileName entry is absent or null.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.ViewTypeMap;
import com.belvilio.effect.bean.PageItem;
import com.belvilio.effect.view.SalmonViewWithaSound;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioBinder {
    /**
     * When audioFileName is set, the view must be a SalmonViewWithaSound, or the casts below throw
     * ClassCastException; a missing propertyList throws JSONException to the caller.
     */
    public static void bindAudio(View view, JSONObject pageElement, String pageId, int layer, boolean noRefresh) throws JSONException {
        JSONObject propertyList = pageElement.getJSONObject("propertyList");
        if (!propertyList.isNull("audioFileName")) {
            String audioUrl = propertyList.getJSONObject("audioFileName").getString("string");
            if (audioUrl.indexOf("http://") >= 0 || audioUrl.indexOf("https://") >= 0) {
                ((SalmonViewWithaSound) view).setUrl(audioUrl);
            } else {
                ((SalmonViewWithaSound) view).setUrl(pageId + File.separator + audioUrl);
            }
            // With noRefresh the view is recorded with its layer as position instead of being
            // started here.
            if (noRefresh) {
                PageItem item = new PageItem();
                item.customAnimation = (SalmonViewWithaSound) view;
                item.position = layer;
                item.pageCount = 3;
                ViewTypeMap.viewsWithClasses.add(item);
            } else {
                ((SalmonViewWithaSound) view).startCustomAnimation();
            }
        }
    }
}
