package com.belvilio.effect.parser.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

/**
 * Draggable image that snaps to a shared static cell grid when released. Every instance shares the
 * grid, so setupGrid must run before any touch; a cellSize of 0 makes the divisions throw
 * ArithmeticException.
 */
public final class SalmonCombinationImageView extends ImageView {

	/**
	 * Indexed [row][column]. A cell holding 1 is occupied and 0 is free.
	 */
	public static byte[][] grid = null;
	public static int cellSize = 0;
	public static int gridWidth = 0;
	public static int gridHeight = 0;
	public static int pixelWidth = 0;
	public static int pixelHeight = 0;
	public static int originX = 0;
	public static int originY = 0;

	public static int maxRight = 0;
	public static int maxBottom = 0;
	public static int minLeft = 0;
	public static int minTop = 0;

	int lastRawX;
	int lastRawY;
	int left;
	int top;
	int right;
	int bottom;
	int cellX;
	int cellY;
	int cellWidth;
	int cellHeight;

	private AlphaAnimation fadeOut = null;
	public boolean idle = true;

	public SalmonCombinationImageView(Context context) {
		super(context);

		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setAnimationListener(new HideOnAnimationEndListener(this));
		fadeOut.setDuration(300);
	}

	/**
	 * Searches rings around the start cell for a free area of w x h cells and
	 * animates the view into it; fades the view out when none is found.
	 */
	private void findFreeSlot(int startX, int startY, int w, int h) {

		// Uses > like the loop below, so an area may end flush with the last column or row.
		if (startX + w > gridWidth || startY + h > gridHeight) {
			startAnimation(fadeOut);
			return;
		}
		int currentX = startX;
		int currentY = startY;
		int round = 1;
		int position = 0;

		boolean isTopUnable = true;
		boolean isTopLeftUnable = true;
		boolean isLeftUnable = true;
		boolean isBottomLeftUnable = true;
		boolean isBottomUnable = true;
		boolean isBottomRightUnable = true;
		boolean isRightUnable = true;
		boolean isTopRightUnable = true;

		// Each ring is tried in the order top, top-left, left, bottom-left, bottom, bottom-right,
		// right, top-right, then the ring grows by one. The flags are only ever cleared, so the
		// loop ends once each direction has run off the grid at least once.
		while (isTopUnable || isTopLeftUnable || isLeftUnable
				|| isBottomLeftUnable || isBottomUnable || isBottomRightUnable
				|| isRightUnable || isTopRightUnable) {
			// An off-grid candidate marks its direction unusable and jumps to the next offset in
			// the ring. Position 0 in the first ring ends the search with a fade-out.
			if (currentX < 0 || currentY < 0 || currentX + w > gridWidth
					|| currentY + h > gridHeight) {
				switch (position) {
				case 0:
					if (round == 1) {
						startAnimation(fadeOut);
						return;
					}
					isTopRightUnable = false;
					currentX = startX;
					currentY = startY - round; // go horizontally
					position = 1;
					break;
				case 1:
					isTopUnable = false;
					currentX = startX - round;
					currentY = startY - round;
					++position; // go diagonally
					break;
				case 2:
					isTopLeftUnable = false;
					currentX = startX - round;
					currentY = startY;
					++position; // go vertically
					break;
				case 3:
					isLeftUnable = false;
					currentX = startX - round;
					currentY = startY + round;
					++position; // go diagonally
					break;
				case 4:
					isBottomLeftUnable = false;
					currentX = startX;
					currentY = startY + round;
					++position; // go horizontally
					break;
				case 5:
					isBottomUnable = false;
					currentX = startX + round;
					currentY = startY + round;
					++position; // go diagonally
					break;
				case 6:
					isBottomRightUnable = false;
					currentX = startX + round;
					currentY = startY;
					++position; // go vertically
					break;
				case 7:
					isRightUnable = false;
					currentX = startX + round;
					currentY = startY - round;
					++position; // go diagonally
					break;
				case 8:
					isTopRightUnable = false;
					++round;
					currentX = startX;
					currentY = startY - round; // go horizontally
					position = 1;
					break;
				}
				continue;
			} else {
				// Advanced before checking, so the switch below picks the candidate that follows
				// this one.
				++position;
				boolean slotFound = true;
				for (int i = 0; i < h; ++i) {
					for (int j = 0; j < w; ++j) {
						if (grid[currentY + i][currentX + j] == 1) {
							slotFound = false;
							break;
						}
					}
					if (slotFound == false) {
						break;
					}
				}
				// Cells are claimed before the animation starts, so a search by another view right
				// away already sees them as taken.
				if (slotFound) {
					for (int i = 0; i < h; ++i) {
						for (int j = 0; j < w; ++j) {
							grid[currentY + i][currentX + j] = 1;
						}
					}
					// The offsets are relative to the current position from the last move. For
					// example, currentX 3 with cellSize 40 and left 100 gives an x offset of 20.
					TranslateAnimation translateAnimation = new TranslateAnimation(0,
							currentX * cellSize - left, 0, currentY * cellSize - top);
					translateAnimation.setDuration(300);
					translateAnimation.setAnimationListener(new PlaceOnAnimationEndListener(
							this, currentX * cellSize, currentY * cellSize, getWidth(),
							getHeight()));
					startAnimation(translateAnimation);
					return;
				} else {
					switch (position) {
					case 1:
						currentX = startX;
						currentY = startY - round;
						break; // go vertically
					case 2:
						currentX = startX - round;
						currentY = startY - round;
						break; // go diagonally
					case 3:
						currentX = startX - round;
						currentY = startY;
						break; // go horizontally
					case 4:
						currentX = startX - round;
						currentY = startY + round;
						break; // go diagonally
					case 5:
						currentX = startX;
						currentY = startY + round;
						break; // go vertically
					case 6:
						currentX = startX + round;
						currentY = startY + round;
						break; // go diagonally
					case 7:
						currentX = startX + round;
						currentY = startY;
						break; // go horizontally
					case 8:
						currentX = startX + round;
						currentY = startY - round;// go diagonally
						++round;
						position = 0;
						break;
					}
				}
			}
		}

		startAnimation(fadeOut);
	}

	/**
	 * Expects "minLeft,minTop,maxRight,maxBottom". Fewer than four fields throws
	 * ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
	 */
	public static void parseBounds(String bounds) {
		String[] boundary = bounds.split(",");
		minLeft = Integer.parseInt(boundary[0]);
		minTop = Integer.parseInt(boundary[1]);
		maxRight = Integer.parseInt(boundary[2]);
		maxBottom = Integer.parseInt(boundary[3]);
	}

	/**
	 * Expects "originX,originY,pixelWidth,pixelHeight". Partial cells are dropped: 1000x600 pixels
	 * with cell "40" gives 25x15 cells. The grid is replaced, so every cell becomes free again.
	 */
	public static void setupGrid(String gridData, String cell) {
		String[] parseData = gridData.split(",");
		originX = Integer.parseInt(parseData[0]);
		originY = Integer.parseInt(parseData[1]);
		pixelWidth = Integer.parseInt(parseData[2]);
		pixelHeight = Integer.parseInt(parseData[3]);

		cellSize = Integer.parseInt(cell);
		gridWidth = pixelWidth / cellSize;
		gridHeight = pixelHeight / cellSize;
		grid = new byte[gridHeight][gridWidth];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		idle = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("SalmonCombinationImageView ACTION_DOWN");
			// Pins the layout params to the current position so a later relayout keeps the view
			// where it is.
			setLayoutParams(new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					getLeft(), getTop()));
			cellX = getLeft() / cellSize;
			cellY = getTop() / cellSize;
			cellWidth = getWidth() / cellSize;
			cellHeight = getHeight() / cellSize;
			left = getLeft();
			top = getTop();

			// Frees the view's own cells so it can drop back into its old spot. This is skipped
			// when the area runs past the grid edge.
			if (cellX + cellWidth <= gridWidth
					&& cellY + cellHeight <= gridHeight)
				for (int i = 0; i < cellHeight; ++i)
					for (int j = 0; j < cellWidth; ++j)
						grid[cellY + i][cellX + j] = 0;

			// Raw screen coordinates keep the deltas stable while the view moves under the finger.
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			bringToFront();

			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("SalmonCombinationImageView ACTION_MOVE");
			int dx = (int) event.getRawX() - lastRawX;
			int dy = (int) event.getRawY() - lastRawY;

			left = getLeft() + dx;
			top = getTop() + dy;
			right = getRight() + dx;
			bottom = getBottom() + dy;

			// Each clamp shifts the opposite edge by the view size, so the size never changes.
			if (left < 0) { // left boundary check
				left = 0;
				right = left + getWidth();
			}
			if (right > maxRight) { // right boundary check
				right = maxRight;
				left = right - getWidth();
			}
			if (top < 0) { // top boundary check
				top = 0;
				bottom = top + getHeight();
			}
			if (bottom > maxBottom) { // bottom boundary check
				bottom = maxBottom;
				top = bottom - getHeight();
			}
			layout(left, top, right, bottom);

			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_UP:
			System.out.println("SalmonCombinationImageView ACTION_UP");
			// left and top are the values stored by ACTION_DOWN or the last ACTION_MOVE.
			cellX = left / cellSize;
			cellY = top / cellSize;
			cellWidth = getWidth() / cellSize;
			cellHeight = getHeight() / cellSize;

			findFreeSlot(cellX, cellY, cellWidth, cellHeight);

			break;
		}
		return true;
	}
}
