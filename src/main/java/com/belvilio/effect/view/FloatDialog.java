/*
 * A Dialog that appears at a caller-given screen rectangle, with an entry animation chosen by
 * orien and optional dimming behind it. Callers set the orientation and dim flag first, then call
 * showDialog, which runs windowDeploy to configure the window's animation, background and layout
 * parameters before show(). Changing the setters after showDialog has no effect on the window
 * until windowDeploy runs again.
 */
package com.belvilio.effect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.belvilio.effect.ResourceIdsHolder;
import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.share.Logger;

/**
 * 通用的悬浮Dialog
 */
public class FloatDialog extends Dialog {

	public enum ORIENTATION {
		LEFT(),RIGHT(),TOP(),BOTTOM();
	}

	// 主要目标是找到窗体相对于屏幕的位置x、y和宽度和高度
	private Window window = null;
	
	/**
	 * Selects which of the four window animations windowDeploy applies.
	 */
	private ORIENTATION orien = ORIENTATION.LEFT;		// 默认出现在窗口左侧
	private boolean isDimAmount = true;	// 默认有背景蒙板
	private boolean isDialogCancel = true;
	Context ctx;

	public FloatDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		ctx = context;
	}

	public FloatDialog(Context context, int theme) {
		super(context, theme);
		ctx = context;
	}
	
	/**
	 * Uses the shared dialog theme; the other constructors take the caller's theme or cancel
	 * listener instead.
	 */
	public FloatDialog(Context context) {
		super(context, AnimationStyles.dialogTheme);
		ctx = context;
	}

	public ORIENTATION getOrien() {
		return this.orien;
	}

	public boolean isDialogCancel() {
		return isDialogCancel;
	}

	public boolean isDimAmount() {
		return isDimAmount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		Logger.debug("Touch X:" + event.getX() + ", Touch Y:" + event.getY());
		
		return super.onTouchEvent(event);	 
	}
	

	public void setDialogCancel(boolean isDialogCancel) {
		this.isDialogCancel = isDialogCancel;
	}

	public void setDimAmount(boolean isDimAmount) {
		this.isDimAmount = isDimAmount;
	}

	public void setOrien(ORIENTATION orien) {
		this.orien = orien;
	}
	
	/**
	 * Positions and sizes the window first, so the dialog opens already in place.
	 */
	public void showDialog(int x,int y,int width,int height){
		windowDeploy(x, y,width,height);
		show();
	}

	/**
	 * Because gravity is set to top-left, x and y are offsets from that corner: x=100, y=50 puts
	 * the window's top-left corner at (100,50).
	 */
	public void windowDeploy(int x, int y,int width,int height) {
		window = getWindow();  // 得到对话框窗口
		
		if (orien == ORIENTATION.RIGHT ){
			window.setWindowAnimations(AnimationStyles.rightAnimation);  // 设置窗口弹出动画
		}
		else if (orien == ORIENTATION.LEFT ){
			window.setWindowAnimations(AnimationStyles.leftAnimation);  
		}
		else if (orien == ORIENTATION.TOP ){
			window.setWindowAnimations(AnimationStyles.topAnimation);  
		}else if (orien == ORIENTATION.BOTTOM ){
			window.setWindowAnimations(AnimationStyles.bottomAnimation);  
		}
		
		// Replaces the themed window background with the shared resource before the size is
		// applied.
		window.setBackgroundDrawableResource(ResourceIdsHolder.thirdResourceId);
		
		WindowManager.LayoutParams wl = window.getAttributes();
		
		wl.gravity = Gravity.TOP|Gravity.LEFT; // 以左上角为定位基准
		// Dim mode also lets a touch outside the dialog cancel it; without dim, outside touches
		// are ignored.
		if (isDimAmount == true){
			setCanceledOnTouchOutside(true);	// 点击边界自动关闭悬浮框

			// FLAG_DIM_BEHIND must be set for dimAmount to darken anything.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
			wl.dimAmount = 0.8f;			// 蒙板灰度为0.8
		}
		else{
			setCanceledOnTouchOutside(false); // 不可点击外部关闭
			wl.dimAmount = 0f;
		}
		wl.x = x;
		wl.y = y ;
		wl.width = width;
		wl.height = height;
		Logger.info("X:" +wl.x + ",Y:" + wl.y);
		// Changes made to wl take effect only when they are written back here.
		window.setAttributes(wl);
	}
}
