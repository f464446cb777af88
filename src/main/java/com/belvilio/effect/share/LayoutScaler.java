/*
 * Rescales size tags written as {number,number} inside text by factors held in two shared static
 * fields. Callers set scaleX or scaleY first; at exactly 1.0 the text comes back untouched, with
 * no regex work.
 */
package com.belvilio.effect.share;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LayoutScaler
{
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;

	// Scales every "{w,h}" pair in the text by scaleX or scaleY
	public static String scaleSizeTags(String text, boolean useScaleX)
	{
		if(useScaleX) {
			if(scaleX != 1.0F) {
				
			} else {
				return text;
			}
		} else {
			if(scaleY != 1.0F) {
				
			} else {
				return text;
			}
		}
		Pattern pattern = Pattern.compile("\\{\\s*\\d*\\s*,\\s*\\d*\\s*\\}");
		Matcher matcher = pattern.matcher(text);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find())
		{
			String match = matcher.group();
			// Braces and spaces are stripped before splitting, so "{ 100 , 40 }" becomes "100,40".
			match = match.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll(" ", "");
			String[] parts = match.split(",");
			String replacement;
			// A match that doesn't split into exactly two parts, such as {5,}, is put back
			// unchanged.
			if (parts.length == 2)
			{
				// Both numbers use the same factor and the cast truncates: with scaleX 1.5,
				// {100,40} becomes {150,60} and {33,10} becomes {49,15}.
				if(useScaleX) {
					replacement = "{" + (int) (Integer.parseInt(parts[0]) * scaleX) + "," + (int) (Integer.parseInt(parts[1]) * scaleX) + "}";
				} else {
					replacement = "{" + (int) (Integer.parseInt(parts[0]) * scaleY) + "," + (int) (Integer.parseInt(parts[1]) * scaleY) + "}";
				}
			}
			else
			{
				replacement = matcher.group();
			}
			// Replacements hold only digits, commas and braces, so appendReplacement finds no $ or
			// backslash to interpret.
			matcher.appendReplacement(buffer, replacement);
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}
}
