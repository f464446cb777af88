/*
 * Converts JSON color objects and brace-wrapped "a,b" strings into color ints, Size and Point,
 * returning zeros rather than throwing.
 */
package com.belvilio.effectX.image;

import android.graphics.Color;
import android.graphics.Point;

import com.belvilio.effectX.salmon.bean.Size;

import org.json.JSONObject;

public final class ValueParser {

	public static int parseColor(JSONObject object) {
		int color = 0;
		try {
			// When all four keys are null or absent the result is 0, fully transparent; if one key
			// is missing, getString throws, which also gives 0.
			if(object.isNull("r") && object.isNull("g")
				&& object.isNull("b") && object.isNull("a"))
				return color;
			
			String rstr = object.getString("r");
			String gstr = object.getString("g");
			String bstr = object.getString("b");
			String astr = object.getString("a");
			
			int r = 0;
			int g = 0;
			int b = 0;
			float a = 0;
			
			if(rstr != null && !rstr.equals("")) {
				r = Integer.valueOf(rstr);
				r = r < 0 ? 0 : (r > 255 ? 255 : r);
			} else {
				return color;
			}
			if(gstr != null && !gstr.equals("")) {
				g = Integer.valueOf(gstr);
				g = g < 0 ? 0 : (g > 255 ? 255 : g);
			} else {
				return color;
			}
			if(bstr != null && !bstr.equals("")) {
				b = Integer.valueOf(bstr);
				b = b < 0 ? 0 : (b > 255 ? 255 : b);
			} else {
				return color;
			}
			if(astr != null && !astr.equals("")) {
				a = Float.valueOf(astr);
				// Alpha is a 0–1 fraction: "0.5" gives (int)(127.5) = 127, and "2" is clamped to
				// 1, giving 255.
				a = a < 0 ? 0 : (a > 1 ? 1 : a);
				color = Color.argb((int)(a * 255), r, g, b);
			} else {
				return color;
			}
			
			return color;
			
		} catch (Exception e) {
			return 0;
		}
	}

	public static Size parseSize(String value) {
		int width = 0;
		int height = 0;
		try {
			// Example: "{320, 480}" loses its braces, splits into "320" and " 480", and trims to
			// Size(320, 480); if only the first number parses, width keeps it and height stays 0.
			value = value.replaceAll("\\{", "");
			value = value.replaceAll("\\}", "");

			String[] result = value.split(",");
			width = Integer.parseInt(result[0].trim());
			height = Integer.parseInt(result[1].trim());
		} catch (Exception e) {
		}
		return new Size(width, height);
	}

	public static Point parsePoint(String value) {
		int x = 0;
		int y = 0;
		try {
			// Same parsing as parseSize; a null value throws inside the try and gives Point(0, 0).
			value = value.replaceAll("\\{", "");
			value = value.replaceAll("\\}", "");

			String[] result = value.split(",");
			x = Integer.parseInt(result[0].trim());
			y = Integer.parseInt(result[1].trim());
		} catch (Exception e) {
		}
		return new Point(x, y);
	}


}
