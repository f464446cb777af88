/*
 * Gives local names to the view ids of the older magazine view: page counter, previous, next,
 * menu, share and zoom buttons, full-screen slots and the thumbnail panel. Each field holds its
 * R.id field's int; bottomBar here is the same id as app.belvilio.res.IdRes.bottomBar.
 */
package app.res.gen;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int backLayout = R.id.backLayout;
    public static final int bottomBar = R.id.bottomBar;
    public static final int fullscreenButton = R.id.fullscreenButton;
    public static final int fullscreenLayout = R.id.fullscreenLayout;
    public static final int fullscreenSlot = R.id.fullscreenSlot;
    public static final int grayHead = R.id.grayHead;
    public static final int loadingBar = R.id.loadingBar;
    public static final int magPanel = R.id.magPanel;
    public static final int menuButton = R.id.menuButton;
    public static final int nextButton = R.id.nextButton;
    public static final int pageCounterView = R.id.pageCounterView;
    public static final int prevButton = R.id.prevButton;
    public static final int shareButton = R.id.shareButton;
    public static final int thumbArrow = R.id.thumbArrow;
    public static final int thumbContainer = R.id.thumbContainer;
    public static final int thumbContent = R.id.thumbContent;
    public static final int thumbFrame = R.id.thumbFrame;
    /**
     * thumbGroupIndex and thumbItemIndex do not share their R fields' names: they copy
     * R.id.thumbGroupTag and R.id.thumbPageTag, the same ids as thumb_group_tag and
     * thumb_index_tag in app.belvilio.res.IdRes.
     */
    public static final int thumbGroupIndex = R.id.thumbGroupTag; // the tag keys CustomThumbListView and ThumbGestureListener read
    public static final int thumbImage = R.id.thumbImage;
    /**
     * Keep this on R.id.thumbPageTag: ViewIds.contentIndexTag copies the same field, and a view
     * tag is found only under the exact key it was set with.
     */
    public static final int thumbItemIndex = R.id.thumbPageTag;
    public static final int thumbPanel = R.id.thumbPanel;
    public static final int thumbPercent = R.id.thumbPercent;
    public static final int thumbProgress = R.id.thumbProgress;
    public static final int thumbScrollView = R.id.thumbScrollView;
    public static final int thumbTitle = R.id.thumbTitle;
    public static final int thumbToggleLayout = R.id.thumbToggleLayout;
    public static final int thumbToggleSlot = R.id.thumbToggleSlot;
    public static final int titleView = R.id.titleView;
    public static final int viewPager = R.id.viewPager;
    public static final int zoomInButton = R.id.zoomInButton;
    public static final int zoomOutButton = R.id.zoomOutButton;
}
