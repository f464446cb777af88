/*
 * Gives each page view, as the superclass sets up its listeners, a click handler that asks in a
 * dialog whether to open the link stored for that page, then opens it with an ACTION_VIEW intent.
 * setViewListener lets the superclass wire the view first and only then installs the click
 * handler, and only for positions that have a link.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOverCanTouch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effectX.salmon.UIViewWithImageFadeOver.UIViewWithImageFadeOver_bak;
import com.belvilio.effectX.salmon.views.UIViewFadeOverFlipper;

import java.util.ArrayList;

public class UIViewWithImageFadeOverCanTouch_bak extends UIViewWithImageFadeOver_bak {

    /**
     * Raw list of link strings indexed by page position, matching the position passed to
     * setViewListener.
     */
    public ArrayList touchURL;

    public UIViewWithImageFadeOverCanTouch_bak(Context context) {
        super(context);
    }

    @Override
    protected void setViewListener(Context context, UIViewFadeOverFlipper flipper, View view,
            int position) {
        // The superclass runs first, so the setOnClickListener call below replaces any click
        // listener it put on the view.
        super.setViewListener(context, flipper, view, position);
        // Pages with no link (null list or position past its end) keep whatever listeners the
        // superclass gave them.
        if (touchURL != null && touchURL.size() > position) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder build = new AlertDialog.Builder(context);
                    build.setTitle(DialogStrings.title);
                    build.setPositiveButton(DialogStrings.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The list is read when OK is pressed, while position is fixed when
                            // the listener is attached, so a change to touchURL after setup
                            // changes which link opens.
                            Uri uri = Uri.parse((String) touchURL.get(position));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }

                    });
                    build.setNegativeButton(DialogStrings.cancel, null);
                    AlertDialog alert = build.create();
                    alert.show();

                }
            });

        }
    }

}
