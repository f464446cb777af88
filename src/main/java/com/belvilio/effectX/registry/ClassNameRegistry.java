/*
 * Maps short type names, many in an iOS style such as UIView or NSNumber, to the fully qualified
 * Java class names of the matching view, controller and model classes. It also offers two static
 * helpers: isRegistrable, a deny list of the names that are not views, and ancestorForPath, which
 * walks up the Android view parent chain as a path string directs. The only shared state is the
 * static map, which the static initializer fills when the class is first loaded. Any call to a
 * static method therefore sees every entry already present.
 */
package com.belvilio.effectX.registry;

import android.view.View;

import com.belvilio.effectX.salmon.ButtonWithFullMovie.ButtonWithFullMovie;
import com.belvilio.effectX.salmon.ControlView.ControlCommand;
import com.belvilio.effectX.salmon.ControlView.ControlView;
import com.belvilio.effectX.salmon.CoverMovieController.CoverMovieController;
import com.belvilio.effectX.salmon.CoverMovieController.CoverMovieModel;
import com.belvilio.effectX.salmon.LoopADView.LoopADView;
import com.belvilio.effectX.salmon.LoopADView.LoopADViewModel;
import com.belvilio.effectX.salmon.MatchingGameViewController.MatchingGameViewController;
import com.belvilio.effectX.salmon.OrderSalmonButton.OrderSalmonButton;
import com.belvilio.effectX.salmon.OverturnAnimationView.OverturnAnimationView;
import com.belvilio.effectX.salmon.PuzzleGameViewController.PuzzleGameViewController;
import com.belvilio.effectX.salmon.PuzzleNewGameViewController.PuzzleNewGameViewController;
import com.belvilio.effectX.salmon.SalmonAudioButton.SalmonAudioButton;
import com.belvilio.effectX.salmon.SalmonAutoScrollView.SalmonAutoScrollView;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.SalmonButton.SalmonMailModal;
import com.belvilio.effectX.salmon.SalmonButtonNotificaiton.SalmonButtonNotificaiton;
import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafari.SalmonButtonOpenURLinSafari;
import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafariLandscape.SalmonButtonOpenURLinSafariLandscape;
import com.belvilio.effectX.salmon.SalmonButtonWithFullScreenMoviePlayer.SalmonButtonWithFullScreenMoviePlayer;
import com.belvilio.effectX.salmon.SalmonFishView.SalmonFishCell;
import com.belvilio.effectX.salmon.SalmonFishView.SalmonFishView;
import com.belvilio.effectX.salmon.SalmonFishView.SalmonSliderView;
import com.belvilio.effectX.salmon.SalmonFlipButton.SalmonFlipButton;
import com.belvilio.effectX.salmon.SalmonFlipView.SalmonFlipMoviePlayerView;
import com.belvilio.effectX.salmon.SalmonFlipView.SalmonFlipView;
import com.belvilio.effectX.salmon.SalmonFlipView.SalmonFlipViewSubViewWithButton;
import com.belvilio.effectX.salmon.SalmonImageProcessView.SalmonImageProcessView;
import com.belvilio.effectX.salmon.SalmonImageView.SalmonImageView;
import com.belvilio.effectX.salmon.SalmonJiemaView.SalmonJiemaView;
import com.belvilio.effectX.salmon.SalmonMaskMPMoviePlayerController.SalmonMaskMPMoviePlayerController;
import com.belvilio.effectX.salmon.SalmonMaskViewMPMoviePlayerController.SalmonMaskViewMPMoviePlayerController;
import com.belvilio.effectX.salmon.SalmonPanoramaViewRoller.RollerModel;
import com.belvilio.effectX.salmon.SalmonPanoramaViewRoller.SalmonPanoramaViewRoller;
import com.belvilio.effectX.salmon.SalmonPanoramaViewRollerNoLoop.SalmonPanoramaViewRollerNoLoop;
import com.belvilio.effectX.salmon.SalmonScienceView.SalmonScienceView;
import com.belvilio.effectX.salmon.SalmonShareButton.SalmonShareButton;
import com.belvilio.effectX.salmon.SalmonTakePhotoController.SalmonTakePhotoController;
import com.belvilio.effectX.salmon.SalmonUninterruptedMoviePlayerButton.SalmonUninterruptedMoviePlayerButton;
import com.belvilio.effectX.salmon.SalmonUninterruptedMoviePlayerButton.SalmonUninterruptedMoviePlayerButtonModel;
import com.belvilio.effectX.salmon.SalmonVideoPanelFixed.SalmonVideoCellButton;
import com.belvilio.effectX.salmon.SalmonVideoPanelFixed.SalmonVideoPanelFixed;
import com.belvilio.effectX.salmon.SalmonViewWithaSound.SalmonViewWithaSound;
import com.belvilio.effectX.salmon.SalmonWebView.SalmonWebView;
import com.belvilio.effectX.salmon.SalmonZoomableView.SalmonZoomableView;
import com.belvilio.effectX.salmon.SalmonZoomableView.SalmonZoomableViewModel;
import com.belvilio.effectX.salmon.SamePictureViewController.SamePictureViewController;
import com.belvilio.effectX.salmon.SlideAndSwitchImageViewController.SlideAndSwitchImageViewController;
import com.belvilio.effectX.salmon.UIImageView.UIImageView;
import com.belvilio.effectX.salmon.UIImageViewWithTabs.UIImageViewWithTabs;
import com.belvilio.effectX.salmon.UIImageViewWithTapper.UIImageViewWithTapper;
import com.belvilio.effectX.salmon.UIImageZoomView.UIImageZoomView;
import com.belvilio.effectX.salmon.UIInteractionViewWithTabs.UIInteractionViewWithTabs;
import com.belvilio.effectX.salmon.UIScrollView.UIScrollView;
import com.belvilio.effectX.salmon.UIView.UIView;
import com.belvilio.effectX.salmon.UIViewWithImageFadeOver.UIViewWithImageFadeOver;
import com.belvilio.effectX.salmon.UIViewWithImageFadeOverCanTouch.UIViewWithImageFadeOverCanTouch;
import com.belvilio.effectX.salmon.UIViewWithImageFadeOverTouchable.UIViewWithImageFadeOverTouchable;
import com.belvilio.effectX.salmon.UIViewWithXRayView.UIViewWithXRayView;
import com.belvilio.effectX.salmon.VerticalScrollView.VerticalScrollView;
import com.belvilio.effectX.salmon.picsSwapingController.picsSwapingController;
import com.belvilio.effectX.salmon.views.salmonviews.CABasicAnimation;
import com.belvilio.effectX.salmon.views.salmonviews.NSNumber;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.util.HashMap;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public final class ClassNameRegistry {

	/**
	 * Keys are the short names callers look up; values are the strings from Class.getName().
	 * HashMap.get compares keys case-sensitively, while isRegistrable compares names ignoring
	 * case. The raw type means callers must cast values to String themselves. The field is public
	 * and non-final, so other code can add to it or replace it.
	 */
	public static HashMap classNames;

	static {
		// Created and filled inside the static block, which the JVM runs once before the class is
		// first used.
		classNames = new HashMap();

		// Values come from Class.getName() instead of string literals, so moving or renaming a
		// mapped class changes the value without changing the key it is found under.
		classNames.put("CABasicAnimation", CABasicAnimation.class.getName());

		classNames.put("UIImageView", UIImageView.class.getName());
		classNames.put("VerticalScrollView", VerticalScrollView.class.getName());

		// UIImage is mapped like the view types but is one of the names isRegistrable rejects.
		classNames.put("UIImage", UIImage.class.getName());
		// ScrollView
		classNames.put("UIScrollView", UIScrollView.class.getName());
		classNames.put("UIViewWithImageFadeOver", UIViewWithImageFadeOver.class.getName());
		classNames.put("UIViewWithImageFadeOverCanTouch", UIViewWithImageFadeOverCanTouch.class.getName());
		classNames.put("UIViewWithImageFadeOverTouchable", UIViewWithImageFadeOverTouchable.class.getName());

		classNames.put("SalmonButtonOpenURLinSafari", SalmonButtonOpenURLinSafari.class.getName());
		classNames.put("SalmonButtonOpenURLinSafariLandscape", SalmonButtonOpenURLinSafariLandscape.class.getName());
		classNames.put("SalmonAutoScrollView", SalmonAutoScrollView.class.getName());
		classNames.put("SalmonButton", SalmonButton.class.getName());
		classNames.put("UIInteractionViewWithTabs", UIInteractionViewWithTabs.class.getName());
		classNames.put("UIView", UIView.class.getName());

		// Both the view and its model are mapped here. Only LoopADView passes isRegistrable;
		// LoopADViewModel is on its deny list.
		classNames.put("LoopADView", LoopADView.class.getName());
		classNames.put("LoopADViewModel", LoopADViewModel.class.getName());
		classNames.put("SalmonButtonWithFullScreenMoviePlayer",
				SalmonButtonWithFullScreenMoviePlayer.class.getName());
		classNames.put("OverturnAnimationView", OverturnAnimationView.class.getName());
		classNames.put("SalmonWebView", SalmonWebView.class.getName());

		// SalmonPanoramaViewRoller
		classNames.put("SalmonPanoramaViewRoller", SalmonPanoramaViewRoller.class.getName());
		// SalmonPanoramaViewRollerNoLoop
		classNames.put("SalmonPanoramaViewRollerNoLoop", SalmonPanoramaViewRollerNoLoop.class.getName());
		// RollerModel goes with the two roller views above and is excluded by isRegistrable.
		classNames.put("RollerModel", RollerModel.class.getName());
		classNames.put("UIViewWithXRayView", UIViewWithXRayView.class.getName());
		classNames.put("SalmonImageProcessView", SalmonImageProcessView.class.getName());
		classNames.put("SalmonScienceView", SalmonScienceView.class.getName());
		// NSNumber is a value type; it is mapped for lookup but rejected by isRegistrable.
		classNames.put("NSNumber", NSNumber.class.getName());

		classNames.put("UIImageViewWithTapper",UIImageViewWithTapper.class.getName());
		
		
		classNames.put("SalmonTakePhotoController", SalmonTakePhotoController.class.getName());
		classNames.put("PuzzleNewGameViewController", PuzzleNewGameViewController.class.getName());
		classNames.put("PuzzleGameViewController", PuzzleGameViewController.class.getName());
		classNames.put("SalmonImageView", SalmonImageView.class.getName());
		classNames.put("SamePictureViewController", SamePictureViewController.class.getName());

		classNames.put("MatchingGameViewController", MatchingGameViewController.class.getName());

		classNames.put("SalmonFishCell", SalmonFishCell.class.getName());
		classNames.put("SalmonFishView", SalmonFishView.class.getName());
		classNames.put("SalmonSliderView", SalmonSliderView.class.getName());
		classNames.put("SalmonAudioButton", SalmonAudioButton.class.getName());
		classNames.put("SalmonViewWithaSound", SalmonViewWithaSound.class.getName());
		classNames.put("ControlView", ControlView.class.getName());
		// ControlCommand is mapped beside ControlView but isRegistrable returns false for it.
		classNames.put("ControlCommand", ControlCommand.class.getName());
		classNames.put("SalmonShareButton", SalmonShareButton.class.getName());
		classNames.put("UIImageZoomView", UIImageZoomView.class.getName());
		classNames.put("UIImageViewWithTabs", UIImageViewWithTabs.class.getName());

		classNames.put("ButtonWithFullMovie", ButtonWithFullMovie.class.getName());
		// SalmonMailModal sits in the same package as SalmonButton and is treated as a non-view by
		// isRegistrable.
		classNames.put("SalmonMailModal", SalmonMailModal.class.getName());
		classNames.put("CoverMovieController", CoverMovieController.class.getName());
		classNames.put("CoverMovieModel", CoverMovieModel.class.getName());

		classNames.put("SalmonFlipView", SalmonFlipView.class.getName());
		classNames.put("SalmonFlipViewSubViewWithButton", SalmonFlipViewSubViewWithButton.class.getName());
		classNames.put("SalmonFlipMoviePlayerView", SalmonFlipMoviePlayerView.class.getName());
		classNames.put("SalmonJiemaView", SalmonJiemaView.class.getName());
		classNames.put("SalmonMaskMPMoviePlayerController",
				SalmonMaskMPMoviePlayerController.class.getName());
		classNames.put("SalmonButtonNotificaiton", SalmonButtonNotificaiton.class.getName());
		classNames.put("SlideAndSwitchImageViewController",
				SlideAndSwitchImageViewController.class.getName());

		classNames.put("SalmonMaskViewMPMoviePlayerController",
				SalmonMaskViewMPMoviePlayerController.class.getName());
		classNames.put("SalmonFlipButton", SalmonFlipButton.class.getName());
		classNames.put("SalmonUninterruptedMoviePlayerButton",
				SalmonUninterruptedMoviePlayerButton.class.getName());

		// The model entry for the button above; isRegistrable returns false for this name.
		classNames.put("SalmonUninterruptedMoviePlayerButtonModel",
				SalmonUninterruptedMoviePlayerButtonModel.class.getName());

		classNames.put("OrderSalmonButton", OrderSalmonButton.class.getName());
		classNames.put("SalmonVideoCellButton", SalmonVideoCellButton.class.getName());
		classNames.put("SalmonVideoPanelFixed", SalmonVideoPanelFixed.class.getName());
		classNames.put("SalmonZoomableView", SalmonZoomableView.class.getName());
		classNames.put("SalmonZoomableViewModel", SalmonZoomableViewModel.class.getName());
		// Adding a type takes an import and a put in this block. If the type is not a view, its
		// name must also be added to the deny list in isRegistrable.
		classNames.put("picsSwapingController", picsSwapingController.class.getName());
	}

	/**
	 * Returns false for exactly ten names, compared ignoring case, and true for anything else. For
	 * example "nsnumber" gives false and "UIView" gives true. A name absent from the map, such as
	 * "Foo", also gives true, because nothing here checks the map. A null className throws
	 * NullPointerException, since equalsIgnoreCase is called on it.
	 */
	public static boolean isRegistrable(String className) {
		// model and value types are not views
		return !className.equalsIgnoreCase("CABasicAnimation")
				&& !className.equalsIgnoreCase("UIImage")
				&& !className.equalsIgnoreCase("LoopADViewModel")
				&& !className.equalsIgnoreCase("RollerModel")
				&& !className.equalsIgnoreCase("NSNumber")
				&& !className.equalsIgnoreCase("ControlCommand")
				&& !className.equalsIgnoreCase("SalmonMailModal")
				&& !className.equalsIgnoreCase("CoverMovieModel")
				&& !className.equalsIgnoreCase("SalmonUninterruptedMoviePlayerButtonModel")
				&& !className.equalsIgnoreCase("SalmonZoomableViewModel");
	}

	/**
	 * Resolves a relative view path. If "self" appears anywhere in viewPath, even inside a longer
	 * word, viewSelf comes back unchanged. Otherwise every non-overlapping "super" moves one
	 * parent up. For example, "super.super.title" returns the grandparent and "title" returns
	 * viewSelf. Text other than "self" and "super" is ignored, and a null viewPath throws
	 * NullPointerException.
	 */
	public final static View ancestorForPath(View viewSelf, String viewPath) {
		View ancestor = viewSelf;
		// Checked before any "super" is counted, so a path such as "self.super" never leaves
		// viewSelf.
		int location = viewPath.indexOf("self", 0);
		if (location >= 0) {
			// a path containing "self" stays on the given view
		} else {
			// Start position for the next "super" search; it only moves forward, so each
			// occurrence is counted once.
			int offset = 0;
			while (true) {
				int index = viewPath.indexOf("super", offset);
				if (index >= 0) {
					// Jumps to the match found so the skip below is measured from it.
					offset = index;
					// each "super" moves one level up the view hierarchy
					try {
						// getParent returns a ViewParent, so the cast fails with
						// ClassCastException at the top of the hierarchy, where the parent is not
						// a View. If the parent is null the cast succeeds and ancestor becomes
						// null. A further "super" then throws NullPointerException on the next
						// pass, which lands in the catch.
						ancestor = (View) ancestor.getParent();
					} catch (Exception e) {
						// The failure only reaches the stack trace output; the caller gets no
						// exception.
						e.printStackTrace();
						// Returns the last view reached, or null if the chain ran out, instead of
						// the view the path asked for. For "super.super.super" on a view whose
						// parent is the root, this is the parent, or null.
						return ancestor;
					}
					// Skips the five characters of "super" so the next search begins after this
					// match. Without it, indexOf would keep finding the same occurrence and the
					// loop would climb forever.
					offset += 5;
				} else {
					// No more "super" after offset, so the view reached so far is the answer.
					return ancestor;
				}
			}
		}

		// Only the "self" branch reaches here, because the loop above exits only through its
		// returns.
		return ancestor;
	}
}
