/*
 * Hashes a string with MD5 into a 32-character lowercase hex string, or returns null if MD5 is
 * unavailable.
 */
package com.belvilio.mmutils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	public static String md5(String s) {
		return computeMd5Hex(s);
	}

	private static String computeMd5Hex(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that encoding.
			digest.update(s.getBytes());
			byte[] res = digest.digest();
			StringBuilder ret = new StringBuilder();
			int v;
			for (int i = 0; i < res.length; i++) {
				v = res[i];
				// A signed byte of -16 becomes 240 and prints as "f0"; values below 0x10, such as
				// 10, get a leading zero and print as "0a".
				if (v < 0) {
					v += 256;
				}
				if (v < 0x10) {
					ret.append("0");
				}
				ret.append(Integer.toHexString(v));
			}
			return ret.toString();
		} catch (NoSuchAlgorithmException e1) {
			Logger.error(e1.toString());
			return null;
		}
	}
}
