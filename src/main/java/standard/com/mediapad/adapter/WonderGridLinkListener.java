/*
 * Opens the stored link with an ACTION_VIEW intent from the adapter's context. Any exception, such
 * as no activity able to handle the URI, is caught and ignored, so the tap does nothing.
 */
package standard.com.mediapad.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WonderGridLinkListener implements View.OnClickListener {
    final MoreWonderGridAdapter owner;

    private final String link;

    WonderGridLinkListener(MoreWonderGridAdapter owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        try {
            final Uri uri = Uri.parse(link);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            owner.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
