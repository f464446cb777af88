/*
 * Help screen that, once BaseAct has computed scale, scales its top bar height, title text size
 * and close button size and margin from fixed design values. It stores them in shared LayoutDimens
 * fields and applies them to the inflated views.
 */
package standard.com.mediapad.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.values.IdRes;
import app.res.values.LayoutRes;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download2.DensityUtil;

public class HelpAct extends BaseAct {
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set throws
		// an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.activity_help);
		// These static LayoutDimens fields are overwritten on each creation, and any other code
		// reading them sees the values for the current scale.
		LayoutDimens.helpTopBarHeight = DensityUtil.scale(50, scale);
		LayoutDimens.helpTitleTextSize = DensityUtil.scale(18, scale);
		LayoutDimens.helpCloseWidth = DensityUtil.scale(41, scale);
		LayoutDimens.helpCloseHeight = DensityUtil.scale(28, scale);
		LayoutDimens.helpCloseRightMargin = DensityUtil.scale(10, scale);
		closeButton = (ImageView) findViewById(IdRes.helpCloseButton);
		closeButton.setOnClickListener(new HelpActFinishListener(this));
		View topBar = findViewById(IdRes.topBar);
		RelativeLayout.LayoutParams lt = (RelativeLayout.LayoutParams) topBar
				.getLayoutParams();
		lt.height = LayoutDimens.helpTopBarHeight;
		TextView title = (TextView) findViewById(IdRes.helpTitle);
		// COMPLEX_UNIT_PX keeps the already scaled value from being scaled again by screen
		// density.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.helpTitleTextSize);
		RelativeLayout.LayoutParams lc = (RelativeLayout.LayoutParams) closeButton
				.getLayoutParams();
		lc.width = LayoutDimens.helpCloseWidth;
		lc.height = LayoutDimens.helpCloseHeight;
		lc.rightMargin = LayoutDimens.helpCloseRightMargin;
	}
}
