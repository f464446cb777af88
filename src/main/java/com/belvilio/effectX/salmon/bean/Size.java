/*
 * Plain mutable holder of two ints; the constructor stores both exactly as given, without checks.
 */
package com.belvilio.effectX.salmon.bean;

/**
 * A width and height, as read from a "{w, h}" size value.
 */
public class Size {
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
