/*
 * Shows a dialog with five buttons and a close button, pinned to the top-left corner and sized and
 * animated by the orientation passed in, with the same window setup as AnimatedDialog. onCreate
 * finds the buttons, registers this dialog as their click listener and then overwrites the layout
 * params of the content, title, buttons and close button with values from LayoutDimens. Landscape
 * gives a fixed-width content area with a bottom margin under each button. Portrait gives a
 * fixed-height area with left margins on some buttons and bottom margins under two button rows.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import generated.app.res.IdRes;
import generated.app.res.LayoutRes;
import generated.app.res.StyleRes;
import standard.com.mediapad.config.LayoutDimens;

public final class MultiButtonDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private View anchorView;
	private Button buttonOne;
	private Button buttonTwo;
	private Button buttonThree;
	private Button buttonFour;
	private Button buttonFive;
	private ImageButton closeButton;
	/**
	 * Read only in onCreate, which runs once when the dialog is first shown, so a change after
	 * that has no effect.
	 */
	int orientation;
	public MultiButtonDialog(Context context,int orientation) {
		super(context, StyleRes.AboutDialog);
		this.context= context;
		this.orientation = orientation;
	}
	

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.multi_button_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		if(orientation==Configuration.ORIENTATION_LANDSCAPE){
			window.setWindowAnimations(StyleRes.animDialogStyle2); 
			// -1 is MATCH_PARENT: the window takes the full screen height in landscape and the
			// full width in portrait.
			wl.height = -1;
		}else if(orientation==Configuration.ORIENTATION_PORTRAIT){
			window.setWindowAnimations(StyleRes.animDialogHorizontalStyle); 
			wl.width = -1;
		}
        wl.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(wl);  
		// Each findViewById result is used without a null check, so the layout must contain all
		// six ids or onCreate throws.
		closeButton = (ImageButton) findViewById(IdRes.button_close);
		closeButton.setOnClickListener(this);
		buttonOne = (Button) findViewById(IdRes.button_player);
		buttonOne.setOnClickListener(this);
		buttonTwo = (Button) findViewById(IdRes.button_content_help);
		buttonTwo.setOnClickListener(this);
		buttonThree = (Button) findViewById(IdRes.button_problem);
		buttonThree.setOnClickListener(this);
		buttonFour = (Button) findViewById(IdRes.button_checkupdate);
		buttonFour.setOnClickListener(this);
		buttonFive = (Button) findViewById(IdRes.button_about);
		buttonFive.setOnClickListener(this);
		this.setCanceledOnTouchOutside(true);
		// The casts below fix the parent types: the content, title and five buttons must sit in
		// LinearLayouts and the close button in a RelativeLayout, or a ClassCastException follows.
		LinearLayout contentLayout = (LinearLayout)this.findViewById(IdRes.layout_content);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		TextView titleTextview = (TextView)this.findViewById(IdRes.text_title);
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleTextview.getLayoutParams();
		LinearLayout.LayoutParams buttonOneParams = (LinearLayout.LayoutParams) buttonOne.getLayoutParams();
		LinearLayout.LayoutParams buttonTwoParams = (LinearLayout.LayoutParams) buttonTwo.getLayoutParams();
		LinearLayout.LayoutParams buttonThreeParams = (LinearLayout.LayoutParams) buttonThree.getLayoutParams();
		LinearLayout.LayoutParams buttonFourParams = (LinearLayout.LayoutParams) buttonFour.getLayoutParams();
		LinearLayout.LayoutParams buttonFiveParams = (LinearLayout.LayoutParams) buttonFive.getLayoutParams();
		RelativeLayout.LayoutParams buttonCloseParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		// The params are changed in place and never passed back through setLayoutParams. This
		// holds because onCreate runs before the first layout pass, which reads the edited
		// objects.
		if(orientation==Configuration.ORIENTATION_LANDSCAPE){
			layoutParams.width = LayoutDimens.multiButtonContentWidth;
			int padding = LayoutDimens.multiButtonPadding;
			contentLayout.setPadding(padding, padding, padding, padding);
			buttonOneParams.bottomMargin = LayoutDimens.multiButtonButtonBottomMargin;
			buttonTwoParams.bottomMargin = LayoutDimens.multiButtonButtonBottomMargin;
			buttonThreeParams.bottomMargin = LayoutDimens.multiButtonButtonBottomMargin;
			buttonFourParams.bottomMargin = LayoutDimens.multiButtonButtonBottomMargin;
			buttonFiveParams.bottomMargin = LayoutDimens.multiButtonButtonBottomMargin;
		}else if(orientation==Configuration.ORIENTATION_PORTRAIT){
			layoutParams.height = LayoutDimens.multiButtonContentHeight;
			// The bottom padding is 0 in portrait, unlike the equal padding on all four sides in
			// landscape.
			contentLayout.setPadding(LayoutDimens.multiButtonPaddingLeft, LayoutDimens.multiButtonPaddingTop, LayoutDimens.multiButtonPaddingRight, 0);
			// Buttons two, three and five get a left margin; buttons one and four do not.
			buttonTwoParams.leftMargin = LayoutDimens.multiButtonButtonLeftMargin;
			buttonThreeParams.leftMargin = LayoutDimens.multiButtonButtonLeftMargin;
			buttonFiveParams.leftMargin = LayoutDimens.multiButtonButtonLeftMargin;
			// layout_button_row1 and layout_button_row2 must also be children of LinearLayouts for
			// these casts to succeed.
			LinearLayout.LayoutParams buttonOneRowParams = (LinearLayout.LayoutParams) findViewById(IdRes.layout_button_row1).getLayoutParams();
			buttonOneRowParams.bottomMargin = LayoutDimens.multiButtonRowBottomMargin;
			LinearLayout.LayoutParams buttonTwoRowParams = (LinearLayout.LayoutParams) findViewById(IdRes.layout_button_row2).getLayoutParams();
			buttonTwoRowParams.bottomMargin = LayoutDimens.multiButtonRowBottomMargin;
		
		}
		// Title, button and close-button sizes are set for every orientation value, including one
		// that matches neither branch above.
		textParams.width = LayoutDimens.multiButtonTitleWidth;
		textParams.height = LayoutDimens.multiButtonTitleHeight;
		textParams.bottomMargin = LayoutDimens.multiButtonTitleBottomMargin;
		textParams.topMargin = LayoutDimens.multiButtonTitleTopMargin;
		buttonOneParams.width = LayoutDimens.multiButtonButtonWidth;
		buttonOneParams.height = LayoutDimens.multiButtonButtonHeight;
		buttonTwoParams.width = LayoutDimens.multiButtonButtonWidth;
		buttonTwoParams.height = LayoutDimens.multiButtonButtonHeight;
		buttonThreeParams.width = LayoutDimens.multiButtonButtonWidth;
		buttonThreeParams.height = LayoutDimens.multiButtonButtonHeight;
		buttonFourParams.width = LayoutDimens.multiButtonButtonWidth;
		buttonFourParams.height = LayoutDimens.multiButtonButtonHeight;
		buttonFiveParams.width = LayoutDimens.multiButtonButtonWidth;
		buttonFiveParams.height = LayoutDimens.multiButtonButtonHeight;
		
		buttonCloseParams.width = LayoutDimens.multiButtonCloseWidth;
		buttonCloseParams.height = LayoutDimens.multiButtonCloseHeight;
	}

	@Override
	public void onClick(View v) {
		if(v == closeButton){
			// cancel rather than dismiss also runs any cancel listener, the same as a touch
			// outside the dialog.
			this.cancel();
		}
		
	}

}
