package com.belvilio.effect.parser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

/**
 * Opens the link that belongs to the last child of the ad layout.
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
            // The index is the ad layout's child count minus one, so the URL paired with its last
            // child is opened.
            Uri uri = Uri.parse((String)LoopADView2.urls.getString(LoopADView2.adLayout.getChildCount() - 1));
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
