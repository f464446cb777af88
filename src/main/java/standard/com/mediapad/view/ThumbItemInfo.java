/*
 * Holds one thumb item's data, position, x range and selection state.
 */
package standard.com.mediapad.view;

final class ThumbItemInfo {
    Object data;
    int position;
    float fromX;
    float toX;
    boolean selected;
}
