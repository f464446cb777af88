/*
 * Copies the thumbnail image, progress bar and progress text ids and a tag key; progressBar here
 * is the same id as app.belvilio.res.IdRes.progressBar.
 */
package app.res.ids;

import standard.com.mediapad.R;

public final class ViewIds {
    public static final int contentIndexTag = R.id.thumbPageTag; // the page index tag MagViewActivity_old puts on its thumbnails
    public static final int progressBar = R.id.progressBar;
    public static final int progressText = R.id.progressText;
    public static final int thumbImage = R.id.thumbImage;
}
