/*
 * Copies the drawables for the page and grid mode backgrounds, the next and previous buttons and
 * the share platform icons. Each button has enabled and disabled drawables under two naming
 * schemes: nextButton with nextButtonDisabled, and nextEnabled with nextDisabled. These are four
 * distinct R fields per direction.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int dotted_8 = R.drawable.dotted_8;
    public static final int gridModeBackground = R.drawable.gridModeBackground;
    public static final int nextButton = R.drawable.nextButton;
    public static final int nextButtonDisabled = R.drawable.nextButtonDisabled;
    public static final int nextDisabled = R.drawable.nextDisabled;
    public static final int nextEnabled = R.drawable.nextEnabled;
    public static final int pagerModeBackground = R.drawable.pagerModeBackground;
    public static final int prevButton = R.drawable.prevButton;
    public static final int prevButtonDisabled = R.drawable.prevButtonDisabled;
    public static final int prevDisabled = R.drawable.prevDisabled;
    public static final int prevEnabled = R.drawable.prevEnabled;
    /**
     * There is one sharenew_ icon per share target. The set is not the same as AppConfig's
     * switches: AppConfig has no switch named for email or qzone, and it has a tencent switch that
     * has no icon of that name.
     */
    public static final int sharenew_douban = R.drawable.sharenew_douban;
    public static final int sharenew_email = R.drawable.sharenew_email;
    public static final int sharenew_evernote = R.drawable.sharenew_evernote;
    public static final int sharenew_instapaper = R.drawable.sharenew_instapaper;
    public static final int sharenew_qzone = R.drawable.sharenew_qzone;
    public static final int sharenew_sina = R.drawable.sharenew_sina;
    public static final int sharenew_weixin = R.drawable.sharenew_weixin;
}
