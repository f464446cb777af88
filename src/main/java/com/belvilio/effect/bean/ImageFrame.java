package com.belvilio.effect.bean;

/**
 * A hotspot: a rectangle given by its left, top, width and height, and the image it belongs to.
 */
public final class ImageFrame {
	private int left;
	private int top;
	private int width;
	private int height;
	private String content;

	public ImageFrame(int left, int top, int width, int height, String content) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.content = content;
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
