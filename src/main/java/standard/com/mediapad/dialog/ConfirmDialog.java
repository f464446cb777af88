/*
 * Builds and shows a confirmation dialog with a title, a message, an optional checkbox, and
 * confirm and cancel buttons. showConfirm does all of the setup and then calls show(). The click
 * listeners and HideLayoutTask reach back into the package-visible checkBox and contentLayout
 * fields that showConfirm assigns.
 */
package standard.com.mediapad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.R;

public final class ConfirmDialog extends Dialog{
    CheckBox checkBox;
    RelativeLayout contentLayout;

    private Button confirmButton;
    private Button cancelButton;
    private Context context;
    private String message;
    private String title;
    private TextView messageView;
    private TextView titleView;
    private Window window;
    
    public ConfirmDialog(Context context1, int i) {
        super(context1, i);
        window = null;
        title = null;
        message = null;
        context = context1;
        title = null;
        message = null;
    }

    /**
     * Inflates the layout again on every call, so views and listeners are rebound each time.
     * Without the checkbox, contentLayout is hidden by a task posted to the handler, which runs
     * only after this method has returned and show() was called. contentLayout is assigned before
     * the post, so the task finds it. The window is centred, shifted 20 pixels down and drawn at
     * 90% opacity.
     */
    public final void showConfirm(Handler handler, ConfirmCallback callback, boolean withCheckBox) {
        setContentView(R.layout.confirm_layout);
        titleView = (TextView)findViewById(R.id.confirm_title);
        if(title != null) {
            titleView.setText(title);
        }
        messageView = (TextView)findViewById(R.id.confirm_message);
        if(message != null) {
            messageView.setText(message);
        }
        checkBox = (CheckBox)findViewById(R.id.checkbox);
        confirmButton = (Button)findViewById(R.id.confirm_ensure);
        cancelButton = (Button)findViewById(R.id.confirm_cancel);
        contentLayout = (RelativeLayout)findViewById(R.id.confirm_layout);
        if(!withCheckBox) {
            handler.post(new HideLayoutTask(this));
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this, callback));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 20;
        layoutParams.alpha = 0.9F;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        show();
    }
}
