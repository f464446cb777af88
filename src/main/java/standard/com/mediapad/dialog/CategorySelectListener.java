/*
 * Receives the category string a user picks in CategoryFilterDialog.
 */
package standard.com.mediapad.dialog;

public interface CategorySelectListener {
    void onCategorySelected(String category);
}
