/*
 * Static helpers read a whole local file into a String, either as raw bytes decoded with the
 * platform charset or line by line as GBK text, and a static initializer records the external
 * storage root. Both readers catch I/O errors, print the stack trace and return whatever text was
 * gathered before the failure, so a missing file yields an empty string rather than an exception.
 */
package standard.com.mediapad.download2;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtil {
	/**
	 * Set to the external storage root only when the storage state is mounted at class load;
	 * otherwise it stays null.
	 */
	public static String storageDir = null;

	static {
		String SDCardPath;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			SDCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			storageDir = SDCardPath;
		}
	}

	/**
	 * 读取本地文本文件，转换成String
	 */
	public static String readFile(String filename) {
		int BUFFER_SIZE = 100 * 1024;
		byte[] bytes = new byte[BUFFER_SIZE];
		ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
		RandomAccessFile af = null;
		FileChannel fileChannel = null;
		String str = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int rsize;
		try {
			af = new RandomAccessFile(filename, "r");

			fileChannel = af.getChannel();

			// Reads 100 KB at a time; the first rsize bytes of each chunk are collected and the whole
			// content is decoded with the platform charset. clear() readies the buffer for the next read.
			while ((rsize = fileChannel.read(buffer)) != -1) {
				((Buffer) buffer).rewind();
				buffer.get(bytes);
				out.write(bytes, 0, rsize);
				((Buffer) buffer).clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileChannel != null) {
				try {
					fileChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after the finally block, so a failed read still returns the bytes gathered so far,
		// or an empty string when nothing was read.
		str = new String(out.toByteArray());
		return str;
	}

	/**
	 * 读取本地文本文件（GBK 编码），转换成String
	 */
	public static String readGbkFile(String filePath) {
		StringBuffer stringBuffer = new StringBuffer();
		InputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			InputStreamReader inputStreamReader = new InputStreamReader(
					fileInputStream, "gbk");
			BufferedReader bufferreader = new BufferedReader(inputStreamReader);
			String line = null;
			while ((line = bufferreader.readLine()) != null) {
				// readLine drops line terminators, so lines are joined with no separator: a file
				// holding ab, a newline, then cd comes back as abcd.
				stringBuffer.append(line);
			}
			bufferreader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuffer.toString();
	}
}
