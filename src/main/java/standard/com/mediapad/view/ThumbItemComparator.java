/*
 * Orders ThumbItemInfo objects by ascending position, by subtraction: positions 3 and 7 compare as
 * -4.
 */
package standard.com.mediapad.view;

import java.util.Comparator;

final class ThumbItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj1) {
        ThumbItemInfo thumbiteminfo = (ThumbItemInfo) obj;
        ThumbItemInfo thumbiteminfo1 = (ThumbItemInfo) obj1;

        return thumbiteminfo.position - thumbiteminfo1.position;
    }
}
