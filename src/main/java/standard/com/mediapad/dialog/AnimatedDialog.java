/*
 * Shows a dialog pinned to the top-left corner whose size and entry animation follow the
 * orientation passed in. In landscape the window fills the height and the content gets a fixed
 * width; in portrait it fills the width and the content gets a fixed height. Any other orientation
 * value leaves both sizes as they are. The close button or a touch outside cancels it.
 */
package standard.com.mediapad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import generated.app.res.IdRes;
import generated.app.res.LayoutRes;
import generated.app.res.StyleRes;
import standard.com.mediapad.config.LayoutDimens;

public final class AnimatedDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private ImageButton closeButton;
	int orientation;
	public AnimatedDialog(Context context,int orientation) {
		super(context, StyleRes.AboutDialog);
		this.context= context;
		this.orientation = orientation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.animated_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		if(orientation==Configuration.ORIENTATION_LANDSCAPE){
			window.setWindowAnimations(StyleRes.animDialogStyle2); 
			// -1 is MATCH_PARENT, so the window spans the full height while the width is left to
			// the layout.
			wl.height = -1;
		}else if(orientation==Configuration.ORIENTATION_PORTRAIT){
			window.setWindowAnimations(StyleRes.animDialogHorizontalStyle); 
			wl.width = -1;
		}
        // Gravity is set for every orientation, and setAttributes applies the edited params to the
        // window.
        wl.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(wl);  

		closeButton = (ImageButton) findViewById(IdRes.btn_close);
		closeButton.setOnClickListener(this);
		this.setCanceledOnTouchOutside(true);
		RelativeLayout contentLayout = (RelativeLayout)this.findViewById(IdRes.layout_dialog_content);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		if(orientation==Configuration.ORIENTATION_LANDSCAPE){
			// The content params are edited in place without setLayoutParams. This works because
			// onCreate runs before the first layout pass, which reads the changed object.
			layoutParams.width = LayoutDimens.animatedDialogContentWidth;
		}else if(orientation==Configuration.ORIENTATION_PORTRAIT){
			layoutParams.height = LayoutDimens.animatedDialogContentHeight;
		}
		int padding = LayoutDimens.animatedDialogPadding;
		contentLayout.setPadding(padding, padding, padding, padding);
	}

	@Override
	public void onClick(View v) {
		if(v == closeButton){
			this.cancel();
		}
		
	}

}
