/*
 * Plain static fields, so every view reads the same single value until something assigns it again,
 * and the values last for the whole process, from page to page.
 */
package com.belvilio.effect.share;

/**
 * Interaction switches of the effect engine, shared by its views and listeners.
 */
public final class EffectConfig {
	/** Set while a page's entry animation plays. */
	public static boolean animationActive = false;
	public static boolean animationRunning = false;
	public static boolean animationDone = false;
	/** Cleared while a puzzle game runs; a touch on a scroll view sets it again. */
	public static boolean enabled = true;
	/** Cleared while a web popup covers the page. */
	public static boolean interactionEnabled = true;
	public static boolean interceptEnabled = true;
	/** When false, ViewPagerExt never intercepts touches, so pages cannot be swiped. */
	public static boolean pageSwipeEnabled = true;
	public static boolean swiping = false;
	/** Set when a wipe (scratch) image is cleared far enough to unlock the next page. */
	public static boolean unlocked = false;

	/**
	 * Reads every integer of a point, size or rect string: "{{10, 20}, {300, 40}}" gives
	 * {10, 20, 300, 40}.
	 */
	public static int[] parseIntArray(String value) {
		// All braces are stripped before splitting on commas, so nesting is ignored: a point, a
		// size and a rect all come out as one flat array.
		String[] parts = value.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// trim drops the spaces after the commas; a part that is not an integer makes parseInt
			// throw NumberFormatException, so one bad number fails the whole string.
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}
}
