/*
 * A fade-over image view whose touched image can open a web link. When a touch reaches
 * OnTouchOpenUrl for an image that has a URL at its position, a confirmation dialog is shown, and
 * OK opens that URL with an ACTION_VIEW intent. The constructor sets the inherited canTouchOpenUrl
 * flag.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOverCanTouch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effectX.salmon.UIViewWithImageFadeOver.UIViewWithImageFadeOver;

import java.util.ArrayList;

/**
 * 图片渐变播放 可点击 打开URL
 */
public class UIViewWithImageFadeOverCanTouch extends UIViewWithImageFadeOver {

    /**
     * Raw list of links indexed by image position; each element is cast to String when OK is
     * pressed.
     */
    public ArrayList touchURL; //点击链接

    public UIViewWithImageFadeOverCanTouch(Context context) {
        super(context);
        canTouchOpenUrl = true;
    }

    @Override
    public void OnTouchOpenUrl(int position) {
        super.OnTouchOpenUrl(position);
        // A null list or a position past its end leaves only the superclass behavior, so an image
        // without a link shows no dialog.
        if (touchURL == null || touchURL.size() <= position) {
            return;
        }
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle(DialogStrings.title);
        build.setPositiveButton(DialogStrings.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = (String) touchURL.get(position);
                        // Parsing or starting the activity can throw, for example
                        // ActivityNotFoundException when no app handles the URI; the exception is
                        // printed and the dialog closes as usual.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // A null listener means Cancel only dismisses the dialog.
        build.setNegativeButton(DialogStrings.cancel, null);
        AlertDialog alert = build.create();
        alert.show();
    }
}
