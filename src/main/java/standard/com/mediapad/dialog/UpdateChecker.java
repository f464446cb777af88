/*
 * Checks version info for ShareMenuDialog on a worker thread: it builds a system-info URL from the
 * context, a channel string and AppManager.initUrl, posts to it, parses a non-empty reply into
 * owner.cache and posts VersionTextSetter when the cache has entries.
 */
package standard.com.mediapad.dialog;

import android.content.Context;

import com.belvilio.mmutils.RequestUrlBuilder;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.HttpUtil;
import standard.com.mediapad.download2.Logger;

final class UpdateChecker implements Runnable 
{
    UpdateChecker(ShareMenuDialog shareMenuDialog) {
        owner = shareMenuDialog;
    }

    final ShareMenuDialog owner;
    
    @Override
    public final void run() {
        String loadUrl = RequestUrlBuilder.buildSystemInfoUrl(owner.context,
                "demochannel", AppManager.initUrl);
        Context context = owner.context;
        String result = HttpUtil.postUrl(loadUrl);
        Logger.logInfo("---- check update:" + result);
        boolean flag = "".equals(result);
        if ((!flag) && (result != null)) {
            // A parsed result replaces owner.cache even when it is null or empty; only a non-empty
            // one triggers VersionTextSetter.
            owner.cache = ContentParser.parseVersionInfo(result);
            if ((owner.cache != null) && (owner.cache.size() > 0))
                owner.handler.post(new VersionTextSetter(this));
        }
    }
}
