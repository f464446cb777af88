/*
 * Base activity that, on creation, measures the screen and works out one scale factor against a
 * 1280×800 design size, swapped to 800×1280 when the screen is taller than it is wide. Subclasses
 * call super.onCreate and then read scale to size their views.
 */
package standard.com.mediapad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.belvilio.mmutils.Logger;

public class BaseAct extends Activity {

	public int screenWidth;
	public int screenHeight;
	public int designWidth;
	public int designHeight;

	public float scale = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		designWidth = 1280;
		designHeight = 800;
		if (screenWidth < screenHeight) {
			designWidth = 800;
			designHeight = 1280;
		}
		// Example: a 1920×1080 screen gives 1.5 and 1.35, so the smaller value, 1.35, becomes
		// scale and the design fits both axes.
		float scaleWidth = screenWidth / (float) designWidth;
		float scaleHeight = screenHeight / (float) designHeight;
		Logger.error("rate_width:" + scaleWidth + " rate_height:" + scaleHeight);
		Logger.error("window_width:" + screenWidth + " window_height:" + screenHeight);
		// 取宽高缩放比中较小者
		scale = scaleWidth;
		if (scale > scaleHeight) {
			scale = scaleHeight;
		}
	}
}
