package com.belvilio.effect.parser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

/**
 * Opens the link of the ad slide that is shown.
 */

final class OpenLinkListener implements DialogInterface.OnClickListener
{
    final AdGestureListener parent;

    OpenLinkListener(AdGestureListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            // currentIndex counts the slides shown, so the URL of the shown slide is opened.
            Uri uri = Uri.parse((String)LoopADView2.urls.getString(LoopADView2.currentIndex % LoopADView2.images.length()));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            parent.context.startActivity(intent);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return;
        }
        catch (Exception exception)
        {
            // Any other failure, such as no activity handling the URI, ends the click without a
            // message.
            return;
        }
    }
}
