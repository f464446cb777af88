/*
 * Click handler that builds the clicked item's content through PageViewBuilder.createView and
 * shows it in a PopAndFlipNewDialog with a 3D flip across the whole page, unless the parent group
 * is locked. The animation mode string selects the flip type and side. The dialog is stored in the
 * ViewPager's DIALOG_TAG for HideDialogClickListener. No tap-to-close handling is attached here.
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
import com.belvilio.effect.view.PopAndFlipNewDialog;

import java.util.List;

import org.json.JSONObject;

final class PopAndFlipClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final List itemList;
    private final int index;
    private final Context context;
    private final String key;
    private final ViewPager viewPager;
    private final int flags;
    private final String animMode;
    private final View anchorView;

    PopAndFlipClickListener(final ViewGroup parentGroup1, final List contentList1, final int index1, final Context context1,
							final String key1, final ViewPager viewPager1, final int flags1, final String animMode1, final View anchorView1) {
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
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            Logger.debug("onClick");
            // The clicked view's JSON tag feeds createView; a null container skips the dialog
            // entirely.
            final JSONObject oSrc = ((JSONObject) view.getTag(ViewIds.JSON_DATA_TAG));
            View container = PageViewBuilder.createView(itemList, index, context, view, oSrc, key, viewPager, flags, parentGroup, false);
            if (container != null) {
                PopAndFlipNewDialog popAndFlipDialog = new PopAndFlipNewDialog(context);
                // popAndFlip: sets type 0. The four side modes set type 3 with subtype 1 for left,
                // 0 for right, 2 for top and 3 for bottom. Any other string keeps the dialog's own
                // defaults.
                if ("popAndFlip:".equals(animMode)) {
                    popAndFlipDialog.animationType = 0;
                } else if ("popAndFlipFromLeftSide:".equals(animMode)) {
                    popAndFlipDialog.animationType = 3;
                    popAndFlipDialog.animationSubType = 1;
                } else if ("popAndFlipFromRightSide:".equals(animMode)) {
                    popAndFlipDialog.animationType = 3;
                    popAndFlipDialog.animationSubType = 0;
                } else if ("popAndFlipFromTopSide:".equals(animMode)) {
                    popAndFlipDialog.animationType = 3;
                    popAndFlipDialog.animationSubType = 2;
                } else if ("popAndFlipFromBottomSide:".equals(animMode)) {
                    popAndFlipDialog.animationType = 3;
                    popAndFlipDialog.animationSubType = 3;
                }
                Logger.debug(anchorView + "");
                viewPager.setTag(ViewIds.DIALOG_TAG, popAndFlipDialog);

                final AbsoluteLayout.LayoutParams orgLayoutParams = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
                final int x = orgLayoutParams.x;
                final int y = orgLayoutParams.y;
                final int width = orgLayoutParams.width;
                final int height = orgLayoutParams.height;

                // The dialog spans the full page, so only the page's horizontal offset is needed:
                // in portrait (widthPixels - pageWidth) / 2, e.g. (1080 - 768) / 2 = 156, and in
                // landscape a fixed 127.
                int xLoc = 0;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    xLoc = (context.getResources().getDisplayMetrics().widthPixels - PageViewBuilder.pageWidth) / 2 + 0;
                } else {
                    xLoc = 0 + 127;
                }

                // A page-sized AbsoluteLayout at origin 0,0 is the full-page layer handed to
                // show3dDialog together with the content.
                AbsoluteLayout wholePage = new AbsoluteLayout(context);
                wholePage.setLayoutParams(
						new AbsoluteLayout.LayoutParams(PageViewBuilder.pageWidth, PageViewBuilder.pageHeight, 0, 0));
                // The last two arguments are half the content's size: 400 by 300 content passes
                // 200 and 150, alongside the page rectangle placed at (xLoc, 0).
                popAndFlipDialog.show3dDialog(container, wholePage, xLoc, 0, PageViewBuilder.pageWidth, PageViewBuilder.pageHeight, orgLayoutParams.width / 2, orgLayoutParams.height / 2);
            }
        }
    }
}
