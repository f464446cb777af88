/*
 * Encrypts a whole file into another file, and decrypts a file back into memory, using AES in CBC
 * mode with PKCS5 padding. Both directions get the key from the caller's string through
 * generateKey and use the same fixed IV. So a file encrypted with a given string decrypts only
 * with that same string. Each input is read fully into memory by readFile before a single doFinal
 * call.
 */
package standard.com.mediapad.download2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	/**
	 * The IV is made from this string's bytes in the default charset, and it must come to 16
	 * bytes, the AES block size, or cipher.init rejects it.
	 */
	private static String iv = "fedcba9876543210";

	// Derives the AES key deterministically from the given seed string
	private static SecretKeySpec generateKey(String key)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// The 20-byte SHA-1 digest of the seed is cut to its first 16 bytes, which gives an
		// AES-128 key.
		byte[] raw = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-1").digest(key.getBytes()), 16);
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		return skeySpec;
	}

	public static void encryptFile(String inputPath, String outputPath,
			String key) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
		SecretKeySpec secretKey = generateKey(key);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] b = readFile(new File(inputPath));
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);
		OutputStream fos = new FileOutputStream(outputPath);
		// With PKCS5 padding the output is the input rounded up to the next multiple of 16, with a
		// full extra block when the input is already aligned: 20 bytes give 32, and 32 give 48.
		fos.write(cipher.doFinal(b));
		fos.close();
	}

	/**
	 * Returns the file's whole contents, or an empty array for an empty file. Returns null when f
	 * is null or reading throws; in that case the error is only printed.
	 */
	private static byte[] readFile(File f) {
		byte[] b = null;
		FileInputStream fis = null;

		if (f != null) {
			try {
				fis = new FileInputStream(f);
				ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
				byte[] buffer = new byte[4096];
				while (true) {
					int bytesNumRead = fis.read(buffer);
					if (bytesNumRead == -1) {
						break;
					}
					baos.write(buffer, 0, bytesNumRead);
				}
				fis.close();
				baos.close();
				b = baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	public static byte[] decryptFile(String inputPath, String key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
		SecretKeySpec secretKey = generateKey(key);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, zeroIv);
		// doFinal also checks the padding, so a wrong key or a corrupted file usually shows up as
		// BadPaddingException.
		return cipher.doFinal(readFile(new File(inputPath)));
	}

}
