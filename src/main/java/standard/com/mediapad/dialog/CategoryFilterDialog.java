/*
 * Shows a filter panel of category buttons: three fixed buttons, plus one button per distinct tag
 * found across AppManager.bookList. In mode 2 the buttons form a vertical list that slides in from
 * the left; in mode 1 they form rows of three that slide down from the top. The chosen category is
 * persisted under the "category_type" preference. show() reads it back and highlightSelection
 * paints the matching button, while onClick and CategoryTagClickListener write a new choice,
 * repaint and notify the CategorySelectListener. Views are bound only in onCreate, so
 * highlightSelection and applyLayout depend on onCreate having run, which the first super.show()
 * triggers.
 */
package standard.com.mediapad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.R;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.config.LayoutDimens;

public final class CategoryFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Layout mode: 2 gives the vertical left panel and 1 the full-width grid of rows; any other
     * value skips both mode branches in onCreate and applyLayout.
     */
    int mode;
    LayoutInflater inflater;
    /**
     * Category currently highlighted; it starts empty and is replaced from the preference on every
     * show().
     */
    String selectedCategory;
    /**
     * Notified only when a click picks a category that differs from the one stored in the
     * preference.
     */
    CategorySelectListener listener;

    private Context context;
    private ImageButton closeButton;
    private LinearLayout container;
    private View allButton;
    private View downloadedButton;
    private View notDownloadedButton;
    /**
     * Buttons created for tags, each carrying its tag string as the view tag; stays null when no
     * book has a non-blank tag.
     */
    private ArrayList tagButtons;

    public CategoryFilterDialog(Context context, int mode, CategorySelectListener listener) {
        super(context, R.style.MyDialog);
        this.selectedCategory = "";
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Reads the saved category, falling back to the all button's string "全部" when nothing has been
     * stored yet.
     */
    public static String getCategoryType() {
        return AppManager.prefs.getString("category_type", "全部");
    }

    /**
     * Resets every button to the normal background, then marks the one matching selectedCategory.
     * With save true it first commits selectedCategory to the preference, so later getCategoryType
     * calls return it. Fixed buttons match case-insensitively and tag buttons by exact equals on
     * their tag. If selectedCategory matches nothing, for example a tag no longer present in any
     * book, no button ends up highlighted.
     */
    final void highlightSelection(boolean save) {
        int i;
        if(save) {
            AppManager.prefsEditor.putString("category_type", selectedCategory);
            AppManager.prefsEditor.commit();
        }
        allButton.setBackgroundResource(R.drawable.filter_category_button_bg);
        downloadedButton.setBackgroundResource(R.drawable.filter_category_button_bg);
        notDownloadedButton.setBackgroundResource(R.drawable.filter_category_button_bg);
        if(tagButtons != null && !tagButtons.isEmpty()) {
            for(i = 0; i < tagButtons.size(); i++) {
                ((View)tagButtons.get(i)).setBackgroundResource(R.drawable.filter_category_button_bg);
            }
        }
        if(selectedCategory.equalsIgnoreCase("全部")) {
            allButton.setBackgroundResource(R.drawable.filter_category_button_selected_bg);
        } else if(selectedCategory.equalsIgnoreCase("已下载")) {
            downloadedButton.setBackgroundResource(R.drawable.filter_category_button_selected_bg);
        } else if(selectedCategory.equalsIgnoreCase("未下载")) {
            notDownloadedButton.setBackgroundResource(R.drawable.filter_category_button_selected_bg);
        } else if(tagButtons != null && !tagButtons.isEmpty()) {
            for(i = 0; i < tagButtons.size(); i++) {
                View view = (View)tagButtons.get(i);
                if(view.getTag() != null && selectedCategory.equals(view.getTag())) {
                    view.setBackgroundResource(R.drawable.filter_category_button_selected_bg);
                }
            }
        }
    }

    /**
     * Overrides the provisional sizes set in onCreate with values from LayoutDimens. It must run
     * after the tag buttons are added, because it walks container's children and casts them: to
     * Button in mode 2, and in mode 1 to row LinearLayouts holding Buttons.
     */
    private void applyLayout() {
        RelativeLayout panel = (RelativeLayout) this.findViewById(R.id.category_filter_panel);
        RelativeLayout.LayoutParams panelLayoutParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        if(mode == 2) {
            panelLayoutParams.width = LayoutDimens.panelWidth;
            int padding = LayoutDimens.panelPadding;
            panel.setPadding(padding, padding, padding, padding);
            for(int i = 0; i < container.getChildCount(); i++) {
                Button button = (Button) container.getChildAt(i);
                LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                buttonLayoutParams.width = LayoutDimens.buttonWidth;
                buttonLayoutParams.height = LayoutDimens.buttonHeight;
                buttonLayoutParams.bottomMargin = LayoutDimens.buttonBottomMargin;
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.buttonTextSize);
                button.setPadding(LayoutDimens.buttonPaddingLeft, 0, 0, 0);
            }
        } else if(mode == 1){
            panelLayoutParams.height = LayoutDimens.panelHeight;
            panel.setPadding(LayoutDimens.panelPaddingLeft, LayoutDimens.panelPaddingTop, LayoutDimens.panelPaddingRight, 0);
            container.setPadding(0, 0, LayoutDimens.rowPaddingRight, 0);
            // The separator line gets the same bottom margin as each button row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.findViewById(R.id.category_filter_separator_line).getLayoutParams();
            layoutParams.bottomMargin = LayoutDimens.rowBottomMargin;
            for(int i = 0; i < container.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) container.getChildAt(i);
                layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
                layoutParams.bottomMargin = LayoutDimens.rowBottomMargin;
                for(int j = 0; j < linearLayout.getChildCount(); j++) {
                    Button button = (Button)linearLayout.getChildAt(j);
                    layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
                    layoutParams.width = LayoutDimens.buttonWidth;
                    layoutParams.height = LayoutDimens.buttonHeight;
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.buttonTextSize);
                    button.setPadding(LayoutDimens.buttonPaddingLeft, 0, 0, 0);
                    // Matches the construction in onCreate: the first button of each row of three
                    // gets no left margin.
                    if(j % 3 != 0) {
                        layoutParams.leftMargin = LayoutDimens.buttonLeftMargin;
                    }
                }
            }
        }
        // The close button, title and footer are sized the same way in every mode.
        ViewGroup.LayoutParams closeBtnLayoutParams = closeButton.getLayoutParams();
        closeBtnLayoutParams.width = LayoutDimens.closeButtonWidth;
        closeBtnLayoutParams.height = LayoutDimens.closeButtonHeight;
        TextView title = (TextView) this.findViewById(R.id.category_filter_title);
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)title.getLayoutParams();
        titleLayoutParams.width = LayoutDimens.titleWidth;
        titleLayoutParams.topMargin = LayoutDimens.titleTopMargin;
        titleLayoutParams.bottomMargin = LayoutDimens.titleBottomMargin;
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize);
        View filterFooter = this.findViewById(R.id.filter_footer);
        LinearLayout.LayoutParams fooderLayoutParams = (LinearLayout.LayoutParams)filterFooter.getLayoutParams();
        fooderLayoutParams.bottomMargin = LayoutDimens.footerBottomMargin;
    }

    @Override
    public final void onClick(View view) {
        // Closing cancels the dialog without changing the saved category or calling the listener.
        if(view == closeButton) {
            this.cancel();
            return;
        }
        // Each fixed button saves, repaints and notifies only when it differs from the saved
        // category, so tapping the current choice again does nothing. Tag button clicks never
        // reach here, because each tag button has its own CategoryTagClickListener.
        if(view == allButton) {
            if(!getCategoryType().equalsIgnoreCase("全部")) {
                selectedCategory = "全部";
                highlightSelection(true);
                listener.onCategorySelected("全部");
            }
        } else if(view == downloadedButton) {
            if(!getCategoryType().equalsIgnoreCase("已下载")) {
                selectedCategory = "已下载";
                highlightSelection(true);
                listener.onCategorySelected("已下载");
            }
        } else if(view == notDownloadedButton) {
            if(!getCategoryType().equalsIgnoreCase("未下载")) {
                selectedCategory = "未下载";
                highlightSelection(true);
                listener.onCategorySelected("未下载");
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_category);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, so mode 2 stretches the window to full height and mode 1 to full
        // width. The top-left gravity pins the window to the edge its animation slides from.
        if(mode == 2) {
            window.setWindowAnimations(R.style.TranslateToLeftDialog);
            layoutParams.height = -1;
        } else if(mode == 1) {
            window.setWindowAnimations(R.style.TranslateToTopDialog);
            layoutParams.width = -1;
        }
        layoutParams.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
        window.setAttributes(layoutParams);

        closeButton = (ImageButton) this.findViewById(R.id.close_category_button);
        closeButton.setOnClickListener(this);
        allButton = this.findViewById(R.id.category_all);
        allButton.setOnClickListener(this);
        downloadedButton = this.findViewById(R.id.category_downloaded);
        downloadedButton.setOnClickListener(this);
        notDownloadedButton = this.findViewById(R.id.category_not_downloaded);
        notDownloadedButton.setOnClickListener(this);
        container = (LinearLayout)this.findViewById(R.id.category_container);
        // Collects distinct tags across all books in first-seen order: each book's tags string is
        // split on semicolons and blank pieces are skipped. For example, books tagged "A;B" and
        // "B;;C" give [A, B, C]. Pieces are compared untrimmed, so " B" and "B" count as different
        // tags.
        if(AppManager.bookList != null && !AppManager.bookList.isEmpty()) {
            ArrayList tags = new ArrayList();
            for(i = 0; i < AppManager.bookList.size(); i++) {
                PageRecord book = (PageRecord)AppManager.bookList.get(i);
                String tagLine = book.tags;
                if(!tagLine.trim().equals("")) {
                    String tagStrings[] = tagLine.split(";");
                    if(tagStrings != null && tagStrings.length > 0) {
                        for(int j = 0; j < tagStrings.length; j++) {
                            String tag = tagStrings[j];
                            if(tag != null && !tag.trim().equals("")) {
                                boolean exists = false;
                                for(int k = 0; k < tags.size(); k++) {
                                    if(((String)tags.get(k)).equals(tag)) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if(!exists) {
                                    tags.add(tag);
                                }
                            }
                        }

                    }
                }
            }

            // Moves the featured tags to the front of the list
            if("sampleclient".equals("demomagazine") && !tags.isEmpty()) {

                for(int j = 0; j < tags.size(); j++) {
                    if(((String)tags.get(j)).equals("ALIVE致生活")) {
                        tags.remove(j);
                        if(tags.isEmpty()) {
                            tags.add("ALIVE致生活");
                        } else {
                            tags.add(0, "ALIVE致生活");
                        }
                        break;
                    }
                }
                for(int j = 0; j < tags.size(); j++) {
                    if(((String)tags.get(j)).equals("典藏")) {
                        tags.remove(j);
                        if(tags.isEmpty()) {
                            tags.add("典藏");
                        } else {
                            tags.add(0, "典藏");
                        }
                        break;
                    }
                }
                for(int j = 0; j < tags.size(); j++) {
                    if(((String)tags.get(j)).equals("正刊")) {
                        tags.remove(j);
                        if(tags.isEmpty()) {
                            tags.add("正刊");
                        } else {
                            tags.add(0, "正刊");
                        }
                        break;
                    }
                }
            }
            // With no tags, tagButtons stays null and only the fixed buttons are shown.
            if(!tags.isEmpty()) {
                tagButtons = new ArrayList();
                inflater = LayoutInflater.from(context);
                if(mode == 2) {
                    for(i = 0; i < tags.size(); i++) {
                        Button button = (Button)inflater.inflate(R.layout.filter_categoty_button, null);
                        // The 180x40 size and margins set here are provisional; applyLayout later
                        // replaces the width, height and margins from LayoutDimens.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 40);
                        params.setMargins(0, 0, 0, 20);
                        button.setLayoutParams(params);
                        button.setText((CharSequence)tags.get(i));
                        button.setTag(tags.get(i));
                        tagButtons.add(button);
                        container.addView(button);
                    }

                } else if(mode == 1) {
                    // Builds rows of three: a new horizontal row starts at every index divisible
                    // by 3, so 5 tags give rows of 3 and 2. linearLayout is set at j == 0, before
                    // the first button is added to it.
                    LinearLayout linearLayout = null;
                    for(int j = 0; j < tags.size(); j++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.setMargins(0, 0, 0, 20);
                        if(j % 3 == 0) {
                            linearLayout = new LinearLayout(context);
                            linearLayout.setLayoutParams(params);
                            container.addView(linearLayout);
                        }
                        Button button = (Button)inflater.inflate(R.layout.filter_categoty_button, null);
                        params = new LinearLayout.LayoutParams(180, 40);
                        if(j % 3 != 0) {
                            params.setMargins(50, 0, 0, 0);
                        }
                        button.setLayoutParams(params);
                        button.setText((CharSequence)tags.get(j));
                        button.setTag(tags.get(j));
                        tagButtons.add(button);
                        linearLayout.addView(button);
                    }
                }

                // Every tag button has a non-null tag here, since each was set from a list entry,
                // and each gets its own listener holding that button.
                if(tagButtons != null && !tagButtons.isEmpty()) {
                    for(int j = 0; j < tagButtons.size(); j++) {
                        View button = (View)tagButtons.get(j);
                        if(button.getTag() != null) {
                            button.setOnClickListener(new CategoryTagClickListener(this, button));
                        }
                    }
                }
            }
        }
        // Tapping outside the panel dismisses it.
        setCanceledOnTouchOutside(true);
        applyLayout();
    }

    @Override
    public final void show() {
        super.show();
        // super.show() comes first because on the first show it runs onCreate, which binds the
        // views highlightSelection touches. The selection is reloaded from the preference and not
        // saved again, since it just came from there.
        selectedCategory = getCategoryType();
        highlightSelection(false);
    }
}
