/*
 * Shows a grid panel whose items come from the network. onCreate creates the adapter, starts
 * ItemLoader on a new thread, then sizes the views for the orientation given to the constructor.
 * ItemLoader fills the adapter from that worker thread and posts AdapterSetter through handler,
 * which runs it on the looper of the thread that constructed the dialog. The close button or a
 * touch outside cancels the dialog.
 */
package standard.com.mediapad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.generated.IdRes;
import app.res.generated.LayoutRes;
import app.res.generated.StyleRes;
import standard.com.mediapad.adapter.MoreWonderGridAdapter;
import standard.com.mediapad.config.LayoutDimens;

public final class GridDialog extends Dialog implements View.OnClickListener 
{
    /**
     * layout is compared with the Configuration orientation constants in onCreate; any other value
     * skips the orientation-specific window and view sizing and keeps the layout resource's sizes.
     */
    public GridDialog(Context context, int layout) {
        super(context, StyleRes.panelDialogTheme);
        this.context = context;
        layoutMode = layout;
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton)
            cancel();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.gridDialog);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Landscape overrides the window height and portrait the width, each with its own panel
        // animation.
        if (layoutMode == Configuration.ORIENTATION_LANDSCAPE) {
            window.setWindowAnimations(StyleRes.landscapePanelAnimation);
            attributes.height = -1;
        } else if (layoutMode == Configuration.ORIENTATION_PORTRAIT) {
            window.setWindowAnimations(StyleRes.portraitPanelAnimation);
            attributes.width = -1;
        }
        attributes.gravity = 51;
        window.setAttributes(attributes);

        closeButton = (ImageButton) findViewById(IdRes.gridCloseButton);
        closeButton.setOnClickListener(this);

        gridView = ((GridView) findViewById(IdRes.gridItemsView));

        // The adapter must exist before the loader thread starts, because ItemLoader adds items to
        // it directly.
        adapter = new MoreWonderGridAdapter(context);

        // Loading runs concurrently with the sizing below; the adapter reaches gridView only when
        // AdapterSetter later runs through handler.
        new Thread(new ItemLoader(this)).start();

        setCanceledOnTouchOutside(true);

        LinearLayout linearLayoutRoot = (LinearLayout) findViewById(IdRes.gridRootLayout);
        LinearLayout.LayoutParams linearLayoutRoot_Params = (LinearLayout.LayoutParams) linearLayoutRoot
                .getLayoutParams();
        TextView textView = (TextView) findViewById(IdRes.gridTitleText);
        LinearLayout.LayoutParams textView_Params = (LinearLayout.LayoutParams) textView
                .getLayoutParams();
        LinearLayout.LayoutParams gridView_Params = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();
        RelativeLayout.LayoutParams closeButton_Params = (RelativeLayout.LayoutParams) findViewById(IdRes.gridCloseButton)
                .getLayoutParams();

        // Landscape fixes the root width, its padding and the grid width; portrait fixes root and
        // grid height and also sets horizontal spacing.
        if (layoutMode == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayoutRoot_Params.width = LayoutDimens.gridRootWidth;
            int padding = LayoutDimens.gridRootPadding;
            linearLayoutRoot.setPadding(padding, padding, padding, padding);

            gridView_Params.width = LayoutDimens.gridWidthLandscape;
            gridView_Params.leftMargin = LayoutDimens.gridLeftMarginLandscape;
            gridView.setVerticalSpacing(LayoutDimens.gridVerticalSpacingLandscape);
        } else if (layoutMode == Configuration.ORIENTATION_PORTRAIT) {
            linearLayoutRoot_Params.height = LayoutDimens.gridRootHeight;
            linearLayoutRoot.setPadding(LayoutDimens.gridRootPaddingLeft, LayoutDimens.gridRootPaddingTop,
                    LayoutDimens.gridRootPaddingRight, 0);

            gridView_Params.width = LayoutDimens.gridWidthPortrait;
            gridView_Params.height = LayoutDimens.gridHeight;
            gridView_Params.leftMargin = LayoutDimens.gridLeftMarginPortrait;
            gridView.setVerticalSpacing(LayoutDimens.gridVerticalSpacingPortrait);
            gridView.setHorizontalSpacing(LayoutDimens.gridHorizontalSpacing);
        }

        // Title and close-button sizes apply whatever the mode.
        textView_Params.width = LayoutDimens.gridTitleWidth;
        textView_Params.bottomMargin = LayoutDimens.gridTitleBottomMargin;
        textView_Params.topMargin = LayoutDimens.gridTitleTopMargin;
        textView.setTextSize(0, LayoutDimens.gridTitleTextSize);

        closeButton_Params.width = LayoutDimens.gridCloseWidth;
        closeButton_Params.height = LayoutDimens.gridCloseHeight;
    }

    private ImageButton closeButton;

    /**
     * Package-visible so AdapterSetter can attach the adapter.
     */
    GridView gridView;

    /**
     * Created while the dialog is constructed, so runnables posted to it run on the looper of the
     * constructing thread.
     */
    Handler handler = new GridDialogHandler(this);

    /**
     * Filled by ItemLoader from its worker thread.
     */
    MoreWonderGridAdapter adapter;

    Context context;

    /**
     * Orientation mode from the constructor, read only in onCreate.
     */
    int layoutMode;
}
