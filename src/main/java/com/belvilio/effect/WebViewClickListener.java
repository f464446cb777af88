/*
 * Click handler that opens a URL either in a separate WebViewAct activity or, when useWebView is
 * false, in a popup that ShowWebPopupRunnable builds after being posted on the clicked view.
 */
package com.belvilio.effect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.activity.WebViewAct;
import com.belvilio.effect.interaction.AnalyticsClickListener;

final class WebViewClickListener extends AnalyticsClickListener {
    private final boolean useWebView;
    private final Context context;
    private final String url;
    private final ViewGroup container;

    WebViewClickListener(final boolean useWebView1, final Context context1, final String url1, final ViewGroup container1) {
        useWebView = useWebView1;
        context = context1;
        url = url1;
        container = container1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if (useWebView) {
            final Intent watchVideoIntent = new Intent(context, WebViewAct.class);
            // The URL travels in the data extra with Landscape set to true. The context is then
            // cast to Activity to apply custom enter and exit transitions right after
            // startActivity.
            watchVideoIntent.putExtra("data", url);
            watchVideoIntent.putExtra("Landscape", true);
            context.startActivity(watchVideoIntent);
            ((Activity) context).overridePendingTransition(AnimRes.activityEnter, AnimRes.activityExit);
        } else {
            // Posting defers building the popup until the current click dispatch has finished.
            view.post(new ShowWebPopupRunnable(this, context, url, container));
        }
    }
}
