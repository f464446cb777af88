/*
 * A SalmonButton that only carries a notification name and a JSON payload; its background states
 * are all inherited.
 */
package com.belvilio.effectX.salmon.SalmonButtonNotificaiton;

import android.content.Context;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

import org.json.JSONObject;

public class SalmonButtonNotificaiton extends SalmonButton {
    
    public String notificationName;
    public JSONObject objectForNotification;
    
    public SalmonButtonNotificaiton(Context c) {
        super(c);
    }
}
