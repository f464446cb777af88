/*
 * Click handler that builds the clicked item's content with PageViewBuilder.createView and shows
 * it in a PopAndFlipNewDialog whose animation type and subtype come from the constructor, unless
 * the parent group is locked. Types 0 and 3 put the content inside a page-sized AbsoluteLayout and
 * open a full-page 3D dialog; any other type shows the content at its own layout position. When
 * touchAll is YES, single taps on the content cancel the dialog through GestureDetector-driven tap
 * listeners, and for full-page types so do taps on the page layer. The dialog is stored in the
 * ViewPager's DIALOG_TAG for HideDialogClickListener.
 */
package com.belvilio.effect;

import android.content.res.Configuration;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.interaction.TapGestureListener;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.PopAndFlipNewDialog;

import java.util.List;

import org.json.JSONObject;

final class PopAndFlipTouchClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final List itemList;
    private final int index;
    private final Context context;
    private final String key;
    private final ViewPager viewPager;
    private final int flags;
    private final int animationType;
    private final int animationSubType;
    private final String touchAll;
    private final View anchorView;

    PopAndFlipTouchClickListener(final ViewGroup parentGroup1, final List contentList1, final int index1, final Context context1,
								 final String key1, final ViewPager viewPager1, final int flags1, final int animationType1, final int animationSubType1,
								 final String touchAll1, final View anchorView1) {
        parentGroup = parentGroup1;
        itemList = contentList1;
        index = index1;
        context = context1;
        key = key1;
        viewPager = viewPager1;
        flags = flags1;
        animationType = animationType1;
        animationSubType = animationSubType1;
        touchAll = touchAll1;
        anchorView = anchorView1;
    }

    @Override
    public final void onClickAnalytics(View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            Logger.debug("onClick");
            final JSONObject oSrc = ((JSONObject) view.getTag(ViewIds.JSON_DATA_TAG));
            final View container = PageViewBuilder.createView
				(itemList, index, context, view, oSrc, key, viewPager, flags, parentGroup, false);
            if (container != null) {
                final PopAndFlipNewDialog popAndFlipDialog = new PopAndFlipNewDialog(context);
                popAndFlipDialog.animationType = animationType;
                popAndFlipDialog.animationSubType = animationSubType;
                // Only the exact string YES enables tap-to-close; null or any other value disables
                // it.
                if ("YES".equals(touchAll)) {
                    popAndFlipDialog.touchAll = true;
                } else {
                    popAndFlipDialog.touchAll = false;
                }
                Logger.debug(anchorView + "");
                viewPager.setTag(ViewIds.DIALOG_TAG, popAndFlipDialog);

                // Content taps reach PopAndFlipTapListener through GestureTouchListener;
                // setClickable(true) makes the content keep receiving the gesture after the down
                // event, so the detector can see the tap.
                if ("YES".equals(touchAll)) {
                    final TapGestureListener tapGestureListener = new TapGestureListener();
                    tapGestureListener.setTapListener(new PopAndFlipTapListener(this, popAndFlipDialog));
                    final GestureDetector gestureDetector = new GestureDetector(tapGestureListener);
                    container.setClickable(true);
                    container.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
                }

                final AbsoluteLayout.LayoutParams orgLayoutParams = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
                final int x = orgLayoutParams.x;
                final int y = orgLayoutParams.y;
                final int width = orgLayoutParams.width;
                final int height = orgLayoutParams.height;
                // Types 0 and 3 take the full-page path. addView requires the content to have no
                // parent yet.
                if (animationType == 0 || animationType == 3) {
                    final AbsoluteLayout wholePage = new AbsoluteLayout(context);
                    wholePage.setLayoutParams(new AbsoluteLayout.LayoutParams(PageViewBuilder.pageWidth, PageViewBuilder.pageHeight, 0, 0));
                    wholePage.addView(container);

                    // The page layer gets its own detector, so taps outside the content also close
                    // the dialog.
                    if ("YES".equals(touchAll)) {
                        final TapGestureListener tapGestureListener = new TapGestureListener();
                        tapGestureListener.setTapListener(new PopAndFlipLayoutTapListener(this, popAndFlipDialog));
                        final GestureDetector gestureDetector = new GestureDetector(tapGestureListener);
                        wholePage.setClickable(true);
                        wholePage.setOnTouchListener(new LayoutGestureTouchListener(this, gestureDetector));
                    }

                    // Full-page placement needs only the page's horizontal offset: (widthPixels -
                    // pageWidth) / 2 in portrait, e.g. 156 for a 1080-pixel screen and a 768-pixel
                    // page, or 127 in landscape. The top stays 0.
                    int xLoc = 0;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        xLoc = (context.getResources().getDisplayMetrics().widthPixels - PageViewBuilder.pageWidth) / 2 + 0;
                    } else {
                        xLoc = 0 + 127;
                    }

                    popAndFlipDialog.show3dDialog(container, wholePage, xLoc, 0, PageViewBuilder.pageWidth, PageViewBuilder.pageHeight,
							orgLayoutParams.width / 2, orgLayoutParams.height / 2);
                } else {
                    // Other types keep the content's own rectangle and shift x by the same page
                    // offset: x = 50 gives 206 in portrait on that screen and 177 in landscape.
                    int xLoc = x;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        xLoc = (context.getResources().getDisplayMetrics().widthPixels - PageViewBuilder.pageWidth) / 2 + x;
                    } else {
                        xLoc = x + 127;
                    }
                    popAndFlipDialog.setContentView(container);
                    popAndFlipDialog.showDialog(xLoc, y, width, height);
                }
            }
        }
    }
}
