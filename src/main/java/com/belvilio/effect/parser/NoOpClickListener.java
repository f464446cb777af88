/*
 * Handles a dialog button press by doing nothing, so any closing of the dialog is left to the
 * dialog itself.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */

final class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AdGestureListener parent;

    NoOpClickListener(AdGestureListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
