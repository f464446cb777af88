/*
 * The constructor takes x and y only so its arguments follow the order of the four numbers in the
 * string, and discards them; width and height are final.
 */
package com.belvilio.effect.parser.view;

/**
 * A frame read from a "{{x, y}, {width, height}}" string. The view it was read for already holds
 * the position, so only the size is kept.
 */
public final class FrameRect {
	private final int width;
	private final int height;

	public FrameRect(int x, int y, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int width() {
		return width;
	}

	public final int height() {
		return height;
	}
}
