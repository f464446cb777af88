/*
 * Calls go setLocation, then setImages, then imageToPiece2; after that, every drag runs through
 * PieceTouchListener, which updates cells and calls checkWin after each snap. cells is the shared
 * board state: a placed piece's slot and cells[slot] point at each other, and both are cleared
 * when the piece is picked up. parser supplies the game flag, the sounds and the pager lock, so it
 * must be set before any piece is touched.
 */
package com.belvilio.effectX.salmon.PuzzleNewGameViewController;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.parser.view.MyImageView;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.AudioPlayer;
import com.belvilio.effectX.image.ImageLoadListener;

/**
 * The play area of PuzzleNewGameViewController. It holds the board, where the chosen image is
 * shown whole until a game starts, and the piece pool. imageToPiece2 cuts the image into a 3x3
 * (easy), 4x4 (normal) or 6x6 (nightmare) grid and scatters the pieces over the pool. While the
 * game runs a piece can be dragged; dropped with its centre over a free board cell it snaps into
 * that cell. When every cell holds its own piece the game is won.
 */
public class Puzzle extends AbsoluteLayout {

	public PuzzleNewGameViewController parser;
	/**
	 * Drag bounds in this view's coordinates: a piece is kept between 0 and mWidth minus its
	 * width, and between 0 and mHeight minus its height. They are set from outside.
	 */
	public int mWidth;
	public int mHeight;

	// board and pool, relative to this view
	private int boardX, boardY, boardW, boardH;
	private int poolX, poolY, poolW, poolH;

	private Bitmap image;
	private int difficulty;
	/**
	 * Grid width and height in cells; 3 until setImages sets it from the difficulty.
	 */
	private int side = 3;
	private ImageView boardImage;
	/** The piece lying in each board cell, or null. */
	private MyImageView[] cells;

	public Puzzle(Context context) {
		super(context);
	}

	/**
	 * All rectangles are in page coordinates: the play area, the board and the piece pool, each as
	 * x, y, width, height.
	 */
	public void setLocation(int playX, int playY, int playW, int playH, int boardX, int boardY,
			int boardW, int boardH, int poolX, int poolY, int poolW, int poolH) {
		// Subtracting the play area's origin makes the board and pool relative to this view: a
		// play area at (100, 50) and a board at (120, 80) give boardX 20 and boardY 30.
		this.boardX = boardX - playX;
		this.boardY = boardY - playY;
		this.boardW = boardW;
		this.boardH = boardH;
		this.poolX = poolX - playX;
		this.poolY = poolY - playY;
		this.poolW = poolW;
		this.poolH = poolH;
	}

	/**
	 * Shows the image at path whole on the board, for a later game at the given difficulty
	 * (PuzzleNewGameViewController.GAME_DIFFICULTY_TYPE_*).
	 */
	public void setImages(String path, int difficulty) {
		this.difficulty = difficulty;
		// Any difficulty other than easy or normal gets 6.
		side = difficulty == PuzzleNewGameViewController.GAME_DIFFICULTY_TYPE_EASY ? 3
				: (difficulty == PuzzleNewGameViewController.GAME_DIFFICULTY_TYPE_NORMAL ? 4 : 6);
		// A new image ends any earlier game. image stays null until the bitmap arrives, which
		// keeps imageToPiece2 from starting early.
		cells = null;
		image = null;
		// A new ImageView is made on every call, so the listener can tell a result for an earlier
		// board apart by identity.
		boardImage = new ImageView(getContext());
		boardImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(boardImage, new AbsoluteLayout.LayoutParams(boardW, boardH, boardX, boardY));
		Bitmap bitmap = LayoutJsonParser.imageLoader.loadImage(path, boardImage, new ImageLoadListener() {
			@Override
			public void imageLoaded(Bitmap loaded, String uri, View view) {
				// A late image for a board that was replaced meanwhile is dropped.
				if (loaded != null && view == boardImage) {
					image = loaded;
					boardImage.setImageBitmap(loaded);
				}
			}
		});
		// A bitmap returned at once is shown now; otherwise the listener shows it when it arrives.
		if (bitmap != null) {
			image = bitmap;
			boardImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Starts a game: the board keeps a faint copy of the image as a guide, and the pieces are
	 * scattered over the pool. Nothing happens while the image is not loaded.
	 */
	public void imageToPiece2() {
		if (image == null) {
			return;
		}
		// A new game starts from the board alone, without the pieces of an earlier one.
		removeAllViews();
		// Added first, so it stays beneath every piece added after it.
		addView(boardImage);
		boardImage.setAlpha(0.3f);
		int count = side * side;
		// Cells use integer division: a 400-wide board at side 3 gives 133-pixel cells, leaving 1
		// pixel unused at the right.
		int cellW = boardW / side;
		int cellH = boardH / side;
		cells = new MyImageView[count];
		// One listener serves every piece; its fields hold the last raw position of the current
		// drag.
		PieceTouchListener touchListener = new PieceTouchListener();
		for (int i = 0; i < count; i++) {
			MyImageView piece = new MyImageView(getContext());
			piece.image = image;
			// MyImageView turns its mode into its own grid width, which must agree with side, or
			// pieces show the wrong cells.
			piece.mode = difficulty;
			piece.index = i;
			// The source cell size comes from the bitmap, not from the board, so each piece scales
			// an image cell onto a board cell.
			piece.pieceWidth = image.getWidth() / side;
			piece.pieceHeight = image.getHeight() / side;
			// Keeps the whole piece inside the pool: x falls between poolX and poolX + poolW -
			// cellW, and a pool narrower than a cell puts every piece at poolX.
			int x = poolX + (int) (Math.random() * Math.max(0, poolW - cellW));
			int y = poolY + (int) (Math.random() * Math.max(0, poolH - cellH));
			piece.setOnTouchListener(touchListener);
			addView(piece, new AbsoluteLayout.LayoutParams(cellW, cellH, x, y));
		}
	}

	/**
	 * Fades the play area in when its page shows.
	 */
	public void startViewsAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		startAnimation(animation);
	}

	private void playSound(String name) {
		// Missing or empty sound names are skipped; parser turns the name into a file URL.
		if (name != null && !"".equals(name)) {
			AudioPlayer.getInstance().play(parser.getFileUrl(name));
		}
	}

	final void checkWin() {
		// Won only when every cell is filled and cell i holds piece i; a full board with one piece
		// out of place keeps the game running.
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == null || cells[i].index != i) {
				return;
			}
		}
		// The guide image returns to full opacity, and clearing isGamingFlag makes
		// PieceTouchListener ignore further touches.
		boardImage.setAlpha(1f);
		parser.isGamingFlag = false;
		parser.winGameTips();
		playSound(parser.winSound);
		new AlertDialog.Builder(getContext()).setMessage(DialogStrings.puzzleSolved)
				.setPositiveButton(DialogStrings.confirm, null).show();
	}

	/**
	 * Drags a piece while the game runs and drops it into the board cell under its centre.
	 */
	final class PieceTouchListener implements View.OnTouchListener {
		private float lastX, lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Outside a game, returning false leaves the touch to other handlers.
			if (!parser.isGamingFlag || cells == null) {
				return false;
			}
			MyImageView piece = (MyImageView) v;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) piece.getLayoutParams();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the page pager from taking the drag until ACTION_UP or ACTION_CANCEL
				// releases it.
				parser.jsonParserX.setDisallowIntercept(true);
				// Raw screen coordinates are used because the piece moves under the finger, which
				// would shift its own local coordinates.
				lastX = event.getRawX();
				lastY = event.getRawY();
				// Picking up a placed piece frees its cell for any other piece.
				if (piece.slot >= 0) {
					cells[piece.slot] = null;
					piece.slot = -1;
				}
				// Drawn above the other pieces while it is dragged.
				piece.bringToFront();
				piece.lift();
				playSound(parser.selectedSound);
				break;
			case MotionEvent.ACTION_MOVE:
				// Clamped inside the play area: with mWidth 600, a 100-wide piece at x 480 moved
				// by +50 stops at 500.
				lp.x = Math.max(0, Math.min(mWidth - lp.width, lp.x + (int) (event.getRawX() - lastX)));
				lp.y = Math.max(0, Math.min(mHeight - lp.height, lp.y + (int) (event.getRawY() - lastY)));
				lastX = event.getRawX();
				lastY = event.getRawY();
				piece.setLayoutParams(lp);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				piece.drop();
				parser.jsonParserX.setDisallowIntercept(false);
				int cellW = boardW / side;
				int cellH = boardH / side;
				// The piece's centre relative to the board: a 100x100 piece at (150, 220) with the
				// board at (20, 30) gives (180, 240).
				int centerX = lp.x + lp.width / 2 - boardX;
				int centerY = lp.y + lp.height / 2 - boardY;
				// Only centres inside side whole cells count; the strip left over by integer
				// division counts as outside the board.
				if (centerX >= 0 && centerY >= 0 && centerX < cellW * side && centerY < cellH * side) {
					// With side 4 and 100x100 cells, the centre (180, 240) falls in row 2, column
					// 1, which is slot 9.
					int slot = (centerY / cellH) * side + centerX / cellW;
					// If the cell is taken, the piece stays where it was dropped, with slot -1.
					if (cells[slot] == null) {
						cells[slot] = piece;
						piece.slot = slot;
						// Snaps to the cell's top-left corner, so a placed piece exactly covers
						// its cell.
						lp.x = boardX + (slot % side) * cellW;
						lp.y = boardY + (slot / side) * cellH;
						piece.setLayoutParams(lp);
						playSound(parser.finishSound);
						checkWin();
					}
				}
				break;
			}
			// Returning true during a game keeps the MOVE and UP events of this gesture coming to
			// the piece.
			return true;
		}
	}
}
