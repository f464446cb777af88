/*
 * Shows a dialog at a given screen position, measured from the top-left corner, with a background
 * drawable and one of two slide animations.
 */
package standard.com.mediapad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.res.R;

public final class PopupDialog extends Dialog {
    private Context context;
    /**
     * 0 selects the top animation and 1 the left one; any other value leaves the window's
     * animation unchanged.
     */
    private int animationType;

    public PopupDialog(Context context1, int theme) {
        super(context1, theme);
        animationType = 0;
        context = context1;
    }

    /**
     * Must be called before showAt, since the animation is applied only there.
     */
    public final void setSecondAnimation() {
        animationType = 1;
    }

    /**
     * Tapping outside dismisses the dialog. x and y are offsets from the top-left corner because
     * of the gravity set below.
     */
    public final void showAt(int x, int y) {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.overview_dialog_bg);
        if(animationType == 0) {
            window.setWindowAnimations(R.style.TopDialogAnimation);
        } else if(animationType == 1) {
            window.setWindowAnimations(R.style.LeftDialogAnimation);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        window.setAttributes(lp);
        show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
