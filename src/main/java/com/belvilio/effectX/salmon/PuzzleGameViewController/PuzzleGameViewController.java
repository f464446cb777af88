/*
 * Adds a shake trigger to the puzzle page: action builds a ShakeDetector once and registers this
 * page as its listener, deAction stops and discards the detector, and onShake starts a game the
 * way the parent's start button does.
 */
package com.belvilio.effectX.salmon.PuzzleGameViewController;

import android.content.Context;

import com.belvilio.effect.interaction.ShakeDetector;
import com.belvilio.effect.interaction.ShakeListener;
import com.belvilio.effectX.salmon.PuzzleNewGameViewController.PuzzleNewGameViewController;

/**
 * The older name of the jigsaw puzzle page. It takes the same properties as
 * PuzzleNewGameViewController but has no start button: as in the legacy engine, shaking the
 * device starts a game. The accelerometer is listened to only while the page shows.
 */
public class PuzzleGameViewController extends PuzzleNewGameViewController implements ShakeListener {

	private ShakeDetector shakeDetector;

	public PuzzleGameViewController(Context context) {
		super(context);
	}

	@Override
	public void action() {
		super.action();
		// The null check keeps repeated action calls from creating a second detector.
		if (shakeDetector == null) {
			shakeDetector = new ShakeDetector(context);
			shakeDetector.setShakeListener(this);
		}
	}

	@Override
	public void deAction() {
		super.deAction();
		if (shakeDetector != null) {
			shakeDetector.stop();
			// Clearing the field lets the next action build a fresh detector.
			shakeDetector = null;
		}
	}

	/** A shake starts a game, as the start button does on the new page. */
	@Override
	public void onShake() {
		// isGamingFlag keeps a second shake from reshuffling a game that is running, and nothing
		// happens while there is no puzzle.
		if (!isGamingFlag && puzzle != null) {
			isGamingFlag = true;
			puzzle.imageToPiece2();
		}
	}

	/** There is no start button to reset. */
	@Override
	public void winGameTips() {
		if (startButton != null) {
			super.winGameTips();
		}
	}
}
