/*
 * Callbacks from CustomThumbListView: a page tapped, the group collapsed, the group expanded.
 */
package standard.com.mediapad.view;

import android.view.View;

public interface ThumbSelectionListener {
    void onThumbSelected(int i);
    void onThumbsHidden();
    void onThumbsShown(View view);
}
