package com.belvilio.effectX.salmon.PuzzleGameViewController;

import android.content.Context;

import com.belvilio.effectX.salmon.PuzzleNewGameViewController.PuzzleNewGameViewController;

/**
 * The older name of the jigsaw puzzle page. It takes the same properties and plays the same game
 * as PuzzleNewGameViewController, as the legacy engine does for both names.
 */
public class PuzzleGameViewController extends PuzzleNewGameViewController {

	public PuzzleGameViewController(Context context) {
		super(context);
	}
}
