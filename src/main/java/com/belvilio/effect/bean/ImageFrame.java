/*
 * The four fields are set only by the constructor and read only through getters, so a frame never
 * changes once built; no check is made that width or height are positive.
 */
package com.belvilio.effect.bean;

/**
 * A hotspot: a rectangle given by its left, top, width and height (its image name is not kept).
 */
public final class ImageFrame {
	private int left;
	private int top;
	private int width;
	private int height;

	public ImageFrame(int left, int top, int width, int height, String content) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
