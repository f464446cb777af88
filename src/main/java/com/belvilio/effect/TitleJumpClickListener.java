/*
 * Click handler that reads a title from the clicked view's TITLE_TAG, asks
 * PageViewBuilder.indexOfContent for a page index in the item list, and moves the ViewPager there,
 * unless the parent group is locked.
 */
package com.belvilio.effect;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

import java.util.List;

final class TitleJumpClickListener extends AnalyticsClickListener {
    private final ViewGroup parentGroup;
    private final List itemList;
    private final String position;
    private final ViewPager viewPager;

    TitleJumpClickListener(final ViewGroup parentGroup1, final List itemList1, final String position1, final ViewPager viewPager1) {
        parentGroup = parentGroup1;
        itemList = itemList1;
        position = position1;
        viewPager = viewPager1;
    }

    @Override
    public final void onClickAnalytics(final View view) {
        if ((parentGroup.getTag(ViewIds.LOCKED_TAG) == null) || (!((Boolean) parentGroup.getTag(ViewIds.LOCKED_TAG)).booleanValue())) {
            final String str = ((String) view.getTag(ViewIds.TITLE_TAG));
            Logger.debug("title:" + str);
            // The position is a decimal string parsed on each click; a non-numeric value throws
            // NumberFormatException.
            final int jumpToIndex = PageViewBuilder.indexOfContent(itemList, str, Integer.parseInt(position));
            Logger.debug("jumpToIndex:" + jumpToIndex);
            // Passing true animates the page change instead of jumping.
            viewPager.setCurrentItem(jumpToIndex, true);
        }
    }
}
