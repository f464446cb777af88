/*
 * Holds the static table that maps layout view type names to the fully qualified names of the
 * Android classes that render them. The static initializer fills it once, when the class is first
 * used. Most names map to AbsoluteLayout as a generic container; the rest map to ImageView,
 * ImageButton, WebView, ViewFlipper, or custom classes in com.belvilio.effect.view. Lookups are
 * exact and case-sensitive, and a name not listed returns null from the HashMap.
 */
package com.belvilio.effect;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewTypeMap {

	/**
	 * A raw, public, mutable list shared by every user of this class; it starts empty, and this
	 * class adds nothing to it.
	 */
	public static ArrayList viewsWithClasses = new ArrayList();
	// maps the layout's view type names to the Android view classes that render them
	public static HashMap<String, String> viewClassNames;
	
	static {
		// The map is public and not final, so callers can add, replace, or swap entries after this
		// block runs; a later put with an existing key replaces the earlier value.
		viewClassNames = new HashMap<String, String>();
		// UIScrollView and VerticalScrollView both map to AOAScrollView, so they are rendered by
		// the same class.
		viewClassNames.put("UIScrollView", "com.belvilio.effect.view.AOAScrollView"); 
		// This key maps to MyHorizontalScrollView, not to the platform class of the same name.
		viewClassNames.put("HorizontalScrollView", "com.belvilio.effect.view.MyHorizontalScrollView");
		viewClassNames.put("SalmonButton", "android.widget.ImageButton");
		viewClassNames.put("UIImageView", "android.widget.ImageView");
		viewClassNames.put("SalmonMaskViewMPMoviePlayerController", "android.widget.AbsoluteLayout");
		// This type renders as a plain ImageView, while its Landscape variant further down uses
		// ImageButton.
		viewClassNames.put("SalmonButtonOpenURLinSafari", "android.widget.ImageView");
		viewClassNames.put("SalmonMaskMPMoviePlayerController", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonWebView", "android.webkit.WebView");
		// SalmonJiemaView and OverturnAnimationView both map to ViewFlipper, which shows one child
		// at a time.
		viewClassNames.put("SalmonJiemaView", "android.widget.ViewFlipper");
		viewClassNames.put("UIImageZoomView", "android.widget.AbsoluteLayout");
		viewClassNames.put("UIInteractionViewWithTabs", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonButtonNotificaiton", "android.widget.ImageButton");
		viewClassNames.put("UIView", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonPanoramaViewRoller", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonPanoramaViewRollerNoLoop", "android.widget.AbsoluteLayout");
		// These targets are plain strings. Renaming a class under com.belvilio.effect.view does
		// not update them, and the compiler will not flag it.
		viewClassNames.put("ButtonOfImageView", "com.belvilio.effect.view.MyAbsoluteLayout");
		// SalmonImageProcessView is rendered by WipeImageView2.
		viewClassNames.put("SalmonImageProcessView", "com.belvilio.effect.view.WipeImageView2");
		viewClassNames.put("SalmonFishView", "android.widget.AbsoluteLayout"); 
		viewClassNames.put("UIImageViewWithTabs", "android.widget.AbsoluteLayout");
		// UIImage and UIImageView both map to ImageView.
		viewClassNames.put("UIImage", "android.widget.ImageView");
		viewClassNames.put("SalmonFlipViewSubViewWithButton", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonFlipMoviePlayerView", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonFlipView", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonScienceView", "android.widget.AbsoluteLayout");
		viewClassNames.put("GotoButton", "android.widget.AbsoluteLayout");
		viewClassNames.put("PuzzleGameViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("PuzzleNewGameViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("CoverAndScrollViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonVideoPanel", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonVideoCellButton", "android.widget.AbsoluteLayout");
		// This is the stack view whose ClickCallBack is implemented by PokeStackCallback.
		viewClassNames.put("PokeStackView", "com.belvilio.effect.view.PokeStackView");
		viewClassNames.put("SamePictureViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("NewFindDifferenceViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("UIViewWithImageFadeOver", "android.widget.AbsoluteLayout");
		viewClassNames.put("UIViewWithImageFadeOverTouchable", "android.widget.AbsoluteLayout");
		viewClassNames.put("UIViewWithImageFadeOverCanTouch", "android.widget.AbsoluteLayout");
		// RollerModel is rendered by RollerLayout.
		viewClassNames.put("RollerModel", "com.belvilio.effect.view.RollerLayout");
		viewClassNames.put("SalmonTakePhotoController", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonAudioButton", "android.widget.AbsoluteLayout");
		viewClassNames.put("MatchingGameViewController", "android.widget.AbsoluteLayout");
		viewClassNames.put("ButtonWithFullMovie", "android.widget.AbsoluteLayout");
		viewClassNames.put("ButtonWithPoperMovie", "android.widget.AbsoluteLayout");
		viewClassNames.put("ControlView", "android.widget.AbsoluteLayout"); 
		viewClassNames.put("SalmonSpoilView", "android.widget.AbsoluteLayout"); 
		viewClassNames.put("UIButton", "android.widget.ImageButton");
		viewClassNames.put("SalmonCombinationView", "android.widget.AbsoluteLayout");
		viewClassNames.put("SalmonCombinationShareButton", "android.widget.ImageButton");
		// This button type is rendered by CustomSensorListenerView, not by an ImageButton like the
		// other button types.
		viewClassNames.put("SalmonUninterruptedMoviePlayerButton", "com.belvilio.effect.view.CustomSensorListenerView");
		viewClassNames.put("SalmonButtonOpenURLinSafariLandscape", "android.widget.ImageButton");
		viewClassNames.put("VerticalScrollView", "com.belvilio.effect.view.AOAScrollView");
		viewClassNames.put("VerticalJumpSalmonButton", "android.widget.ImageButton");
		viewClassNames.put("LoopADView", "android.widget.AbsoluteLayout"); 
		viewClassNames.put("OverturnAnimationView", "android.widget.ViewFlipper");
		// Maps to a custom class with the same simple name as its key.
		viewClassNames.put("SalmonViewWithaSound", "com.belvilio.effect.view.SalmonViewWithaSound");
		viewClassNames.put("CoverMovieController", "android.widget.AbsoluteLayout");
		viewClassNames.put("UIViewWithXRayView", "android.widget.AbsoluteLayout"); 
		viewClassNames.put("SalmonFlipButton", "android.widget.ImageButton");
		// The table ends here; a new view type needs its own put in this block before any lookup
		// can find it.
		viewClassNames.put("SalmonAutoScrollView", "android.widget.AbsoluteLayout"); 
	}
}
