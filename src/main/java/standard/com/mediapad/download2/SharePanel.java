/*
 * Builds the share list once from a string-array resource and keeps one KeyValue that the dialog
 * receives. Its value is the text set by setPageInfo and its key is the path of the last saved
 * page picture. setPageInfo must run before resizeDialog for the text to go with that share.
 * getPanel and getTracker both return this same object.
 */
package standard.com.mediapad.download2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.ResourceIdHolder;
import com.belvilio.effect.bean.KeyValue;
import com.belvilio.effectX.salmon.dialog.MyShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's share menu: shares a picture of the page on show, with the page's info as text,
 * through the share list (e-mail, gallery, Sina, Tencent). It also reports the page views.
 */
public final class SharePanel {
    private final View pager;
    private final MyShareDialog dialog;
    private final List items = new ArrayList();
    private final KeyValue shareInfo = new KeyValue();

    public SharePanel(Activity activity, float scale, View pager) {
        this.pager = pager;
        this.dialog = new MyShareDialog(activity);
        // the entries the share list shows
        String[] names = activity.getResources().getStringArray(ResourceIdHolder.resourceId);
        for (int i = 0; i < names.length; i++) {
            // An entry is dropped when it contains one of the two checked words and the matching
            // flag, sinaShareEnabled or tencentShareEnabled, is off; every other entry is always
            // kept.
            if ((AppConfig.sinaShareEnabled || !names[i].contains("新浪"))
                    && (AppConfig.tencentShareEnabled || !names[i].contains("腾讯"))) {
                items.add(names[i]);
            }
        }
    }

    public SharePanel getPanel() {
        return this;
    }

    public SharePanel getTracker() {
        return this;
    }

    /**
     * Returns the live list, not a copy, so a caller's change alters the panel's entries.
     */
    public List getItems() {
        return items;
    }

    /**
     * The text shared with the page, e.g. "magazine id:page title".
     */
    public void setPageInfo(String info) {
        shareInfo.setValue(info);
    }

    /**
     * Reports a page view to the analytics.
     */
    public void sendView(String view) {
        com.google.analytics.tracking.android.p.b().c(view);
    }

    /**
     * Saves a picture of the page on show under AppConfig.savePath and opens the share list with
     * its top-left corner at x, y.
     */
    public void resizeDialog(int x, int y) {
        // The drawing cache renders the pager's current page into a bitmap. Turning it off
        // afterwards releases that bitmap, so the PNG must be written in between.
        pager.setDrawingCacheEnabled(true);
        Bitmap page = pager.getDrawingCache();
        if (page != null) {
            File dir = new File(AppConfig.savePath);
            dir.mkdirs();
            File file = new File(dir, "page_share.png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The key changes only after a complete write. When there is no page bitmap or the
                // write fails, the dialog still opens with whatever key it held before.
                shareInfo.setKey(file.getAbsolutePath());
            } catch (IOException e) {
                Logger.logError("share capture failed: " + e.getMessage());
            }
        }
        pager.setDrawingCacheEnabled(false);
        dialog.showDialog(x, y, shareInfo);
    }
}
