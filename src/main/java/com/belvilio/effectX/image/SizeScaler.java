/*
 * Rewrites every brace pair of two numbers in a string, such as {12, 34}, multiplying both by one
 * of two static factors; when the chosen factor is exactly 1.0 the input comes back unchanged.
 */
package com.belvilio.effectX.image;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SizeScaler {
    public static float scaleFirst = 1.0f;
    public static float scaleSecond = 1.0f;

    public static String scaleSizes(String string, boolean scaleWithFirstScaler) {
        boolean needScale = false;
        if (scaleWithFirstScaler) {
            if (scaleFirst != 1.0) {
                needScale = true;
            }
        } else {
            if (scaleSecond != 1.0) {
                needScale = true;
            }
        }
        if (!needScale) return string;
        // Matches a brace pair with two digit runs around a comma and optional whitespace; braces
        // and spaces are stripped before the split.
        Pattern pattern = Pattern.compile("\\{\\s*\\d*\\s*,\\s*\\d*\\s*\\}");
        Matcher match = pattern.matcher(string);
        StringBuffer buffer = new StringBuffer();
        while (match.find()) {
	            String fullGroup = match.group();
	            fullGroup = fullGroup.replaceAll("\\{", "");
	            fullGroup = fullGroup.replaceAll("\\}", "");
	            fullGroup = fullGroup.replaceAll(" ", "");
	            String[] elements = fullGroup.split(",");
	            if (elements.length == 2) {
	                if (scaleWithFirstScaler) {
	                    // Each product is cast to int, which truncates: with scaleFirst 1.5, {7,
	                    // 34} becomes {10,51}, and the output drops the original spaces.
	                    match.appendReplacement(buffer, "{" + (int) (Integer.parseInt(elements[0]) * scaleFirst) + "," + (int) (Integer.parseInt(elements[1]) * scaleFirst) + "}");
	                } else {
	                    match.appendReplacement(buffer, "{" + (int) (Integer.parseInt(elements[0]) * scaleSecond) + "," + (int) (Integer.parseInt(elements[1]) * scaleSecond) + "}");
	                }
	            } else {
	                // A group that does not split into two parts, such as {5,}, is written back as
	                // matched.
	                match.appendReplacement(buffer, match.group());
	            }
        }
        match.appendTail(buffer);
        return buffer.toString();
    }
}
