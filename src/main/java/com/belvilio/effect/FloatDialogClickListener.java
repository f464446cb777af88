/*
 * Click handler that builds the clicked item's content through PageViewBuilder.createView and
 * shows it in a FloatDialog placed at that content's absolute layout position, unless the parent
 * group is locked. The animation mode string chooses the side the dialog moves in from. The dialog
 * is stored in the ViewPager's DIALOG_TAG, where HideDialogClickListener looks for it. Cancelling
 * the dialog dismisses it through FloatDialogCancelListener.
 */
package com.belvilio.effect;

import android.content.res.Configuration;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.FloatDialog;

import java.util.List;

import org.json.JSONObject;

final class FloatDialogClickListener
        extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final List itemList;
    private final int index;
    private final Context context;
    private final String key;
    private final ViewPager viewPager;
    private final int flags;
    private final String animMode;
    private final View anchorView;

    FloatDialogClickListener
			(final ViewGroup parentGroup1, final List contentList1, final int index1, final Context context1, final String key1, final ViewPager viewPager1, final int flags1, final String animMode1, final View anchorView1) {
        parentGroup = parentGroup1;
        itemList = contentList1;
        index = index1;
        context = context1;
        key = key1;
        viewPager = viewPager1;
        flags = flags1;
        animMode = animMode1;
        anchorView = anchorView1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        // A missing lock tag counts as unlocked; only a Boolean true blocks the click.
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG))
                .booleanValue())) {
            Logger.debug("onClick");
            final JSONObject oSrc = ((JSONObject) view.getTag(ViewIds.JSON_DATA_TAG));
            // The JSON data tagged on the clicked view drives what createView builds; a null
            // result shows nothing.
            final View container = PageViewBuilder.createView
					(itemList, index, context, view, oSrc, key, viewPager, flags, parentGroup, false);
            if (container != null) {
                final FloatDialog floatDialog = new FloatDialog(context);
                // A mode string outside these four leaves the dialog's default orientation.
                if ("popAndMoveFromLeft:".equals(animMode)) {
                    floatDialog.setOrien(FloatDialog.ORIENTATION.LEFT);
                } else if ("popAndMoveFromRight:".equals(animMode)) {
                    floatDialog.setOrien(FloatDialog.ORIENTATION.RIGHT);
                } else if ("popAndMoveFromTop:".equals(animMode)) {
                    floatDialog.setOrien(FloatDialog.ORIENTATION.TOP);
                } else if ("popAndMoveFromBottom:".equals(animMode)) {
                    floatDialog.setOrien(FloatDialog.ORIENTATION.BOTTOM);
                }
                Logger.debug(anchorView + "");
                viewPager.setTag(ViewIds.DIALOG_TAG, floatDialog);

                // The cast requires createView to return a view with AbsoluteLayout params; their
                // x, y, width and height become the dialog's rectangle.
                final AbsoluteLayout.LayoutParams orgLayoutParams =
                        ((AbsoluteLayout.LayoutParams) container.getLayoutParams());

                final int x = orgLayoutParams.x;
                final int y = orgLayoutParams.y;
                floatDialog.setContentView(container);
                floatDialog.setOnCancelListener(new FloatDialogCancelListener(this));
                int xLoc = x;
                // In portrait the page is centred, so half the spare width is added: a 1080-pixel
                // screen, a 768-pixel page and x = 100 give 156 + 100 = 256. In landscape a fixed
                // 127 is added instead.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    xLoc = (context.getResources().getDisplayMetrics().widthPixels - PageViewBuilder.pageWidth) / 2 + x;
                } else {
                    xLoc = x + 127;
                }
                floatDialog.showDialog(xLoc, y, orgLayoutParams.width, orgLayoutParams.height);
            }
        }
    }
}
