/*
 * Button that opens its URL when clicked. function() applies the normal background and attaches
 * the click listener only for a non-empty URL. A click does nothing when the network is
 * unavailable; otherwise checkWarning either opens the URL directly or first asks for
 * confirmation, with warningMsg as the dialog title.
 */
package com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafari;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effectX.image.NetworkChecker;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;

public class SalmonButtonOpenURLinSafari extends SalmonButton {
    
    public String URL, warningMsg;
    /**
     * Passed with the URL to contentView.loadUrl; defaults to true.
     */
    public boolean openInnerWeb = true;
    
    public SalmonButtonOpenURLinSafari(Context c) {
        super(c);
        // new Handler() binds to the constructing thread's looper, so the button must be built on
        // a thread that has one.
        netUtils = new NetworkChecker(c, new Handler());
    }
    
    final void checkWarning() {
        if (warningMsg == null || warningMsg.equals("")) {
            openURL();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(warningMsg);
            builder.setPositiveButton(DialogStrings.confirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openURL();
                        }
                    });
            // With a null listener, cancel only dismisses the dialog and the URL is not opened.
            builder.setNegativeButton(DialogStrings.cancel, null);
            
            AlertDialog d = builder.create();
            d.show();
        }
    }
    
    final void openURL() {
        contentView.loadUrl(URL, openInnerWeb);
    }
    
    @Override
    public void action() {
        super.action();
    }
    
    @Override
    public void deAction() {
        super.deAction();
    }
    
    @Override
    public void function() {
        super.function();
        // URL is read when function() runs, so setting it later attaches no listener.
        if (URL != null && !URL.equals("")) {
            setOnClickListener(new SalmonButtonOnClickListener() {
                public void onClickAction(View v) {
                    if (netUtils.isNetworkAvailable())
                        checkWarning();
                }
            });
        }
    }
    NetworkChecker netUtils;
}
