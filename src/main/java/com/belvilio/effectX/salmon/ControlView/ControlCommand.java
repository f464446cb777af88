/*
 * Plain data record for one ControlView rule: actionName picks the gesture, selectorMethod picks
 * add or remove, targetObject is the path passed to ClassNameRegistry.ancestorForPath, and
 * firstObject is the layout to add.
 */
package com.belvilio.effectX.salmon.ControlView;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class ControlCommand {
	// selectorMethodArray
	public final static String METHOD_REMOVE_FROM_SUPERVIEW = "removeFromSuperview";
	public final static String METHOD_ADD_SUBVIEW = "addSubview:";
	// actionNameArray
	public final static String ACTION_TOUCH = "kActionTouch";
	public final static String ACTION_ZOOM_IN = "kActionZoomIn";
	public final static String ACTION_ZOOM_OUT = "kActionZoomOut";


	public String actionName;
	public String selectorMethod;
	public String targetObject;
	public SalmonAbsoluteLayout firstObject;

	public ControlCommand() {
	}
}
