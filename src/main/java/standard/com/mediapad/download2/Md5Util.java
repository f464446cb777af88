/*
 * Returns the lowercase hex MD5 of a string's default-charset bytes, or null if MD5 is
 * unavailable.
 */
package standard.com.mediapad.download2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5Hex(String text) {
		return computeMd5Hex(text);
	}

	private static String computeMd5Hex(String text) {
		String md5Str = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte[] digest = md.digest();
			StringBuilder hexStr = new StringBuilder();
			int b;
			for (int i = 0; i < digest.length; i++) {
				b = digest[i];
				// Turns the signed byte into 0-255 and pads to two digits: -5 becomes 251, written
				// "fb", and 7 is written "07".
				if (b < 0) {
					b += 256;
				}

				if (b < 16) {
					hexStr.append("0");
				}
				hexStr.append(Integer.toHexString(b));
			}
			md5Str = hexStr.toString();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return md5Str;
	}
}
