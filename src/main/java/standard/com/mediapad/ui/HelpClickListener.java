/*
 * Click listener that opens HelpAct from MediaKitActivity with an explicit Intent, whatever view
 * was clicked.
 */
package standard.com.mediapad.ui;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements android.view.View.OnClickListener {

    final MediaKitActivity activity;

    HelpClickListener(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, HelpAct.class);
        activity.startActivity(intent);
    }
}
