/*
 * Handles a tap on one tag button of CategoryFilterDialog. If the button's tag differs from the
 * saved category, it saves and highlights that tag through the dialog, then notifies the dialog's
 * listener.
 */
package standard.com.mediapad.dialog;

import android.view.View;

final class CategoryTagClickListener implements View.OnClickListener{
    final CategoryFilterDialog outer;
    private final View tagView;
    CategoryTagClickListener(CategoryFilterDialog categoryFilterDialog, View butt) {
        outer = categoryFilterDialog;
        tagView = butt;
    }

    @Override
    public final void onClick(View v) {
        if(!CategoryFilterDialog.getCategoryType().equals(tagView.getTag())) {
            outer.selectedCategory = (String)tagView.getTag();
            outer.highlightSelection(true);
            outer.listener.onCategorySelected((String)tagView.getTag());
        }
    }
}
