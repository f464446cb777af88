/*
 * Extracts every entry of a zip file under a target directory, refusing any entry whose resolved
 * path lands outside it. The method is synchronized on the class, so only one extraction runs at a
 * time. It returns true after all entries are written and false on the first I/O error, leaving
 * files already extracted in place.
 */
package com.belvilio.effect.share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
	public synchronized static boolean unzip(String zipPath, String destDir) {
		ZipFile zipFile = null;
		InputStream input = null;
		OutputStream output = null;
		byte[] buffer = new byte[512];
		try {
			zipFile = new ZipFile(new File(zipPath));
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// destDir is joined to the entry name with no separator added, so it must end with
				// one: "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
				File file = new File(destDir + entry.getName());
				// An entry such as "../x" resolves outside destDir, and the IOException ends the
				// whole extraction with false.
				if (!isInsideDir(file, destDir)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parents are created here because a file entry can come before, or without,
					// an entry for its directory.
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					output = new FileOutputStream(file);
					input = zipFile.getInputStream(entry);
					while (true) {
						int read = input.read(buffer);
						if (read <= 0)
							break;
						output.write(buffer, 0, read);
					}
					output.flush();
					output.close();
					input.close();
				}
			}
			Logger.info(" 文件解压成功 ");
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private static boolean isInsideDir(File file, String destDir) throws IOException {
		// Both paths are canonicalized, so ".." and symbolic links are resolved before comparing;
		// an empty destDir means the current directory.
		String base = new File(destDir.length() == 0 ? "." : destDir).getCanonicalPath();
		if (destDir.length() == 0 || destDir.endsWith("/") || destDir.endsWith(File.separator)) {
			if (!base.endsWith(File.separator)) {
				// The trailing separator stops a sibling such as "/data/out2/x" from matching the
				// base "/data/out/"; it is added only when destDir ends with a separator or is
				// empty.
				base = base + File.separator;
			}
		}
		return file.getCanonicalPath().startsWith(base);
	}
}
