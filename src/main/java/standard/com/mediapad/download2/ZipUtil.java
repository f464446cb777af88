/*
 * Extracts the entries of a zip file under a target folder, one entry at a time through a 512-byte
 * buffer, and returns whether it finished without an I/O error. The method is synchronized on the
 * class, so two extractions never run at once.
 */
package standard.com.mediapad.download2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
    public static synchronized boolean unzip(String filePathName, String target) {
        java.util.Enumeration zipEntries;
        boolean flag;
        byte abyte0[] = new byte[512];

        try {
            ZipFile zipFile = new ZipFile(new File(filePathName));
            // Entry names are joined to target by plain string concatenation below, so target
            // should end with a separator. The canonical form is used only for the containment
            // check.
            String targetPath = new File(String.valueOf(target)).getCanonicalPath();
            for (zipEntries = zipFile.entries(); zipEntries.hasMoreElements(); ) {
                ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                File file = new File((new StringBuilder(String.valueOf(target))).append(zipEntry.getName()).toString());
                // skip entries that would be written outside the target folder
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                // Directory entries only create folders. File entries also create any missing
                // parent folders, because an archive may list files without their directory
                // entries.
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    FileOutputStream outputStream = new FileOutputStream(file);
                    InputStream zipInputStream = zipFile.getInputStream(zipEntry);
                    int n;
                    // Copies until read returns no bytes, then flushes and closes both streams
                    // before moving to the next entry.
                    do {
                        n = zipInputStream.read(abyte0);
                        if (n > 0) {
                            outputStream.write(abyte0, 0, n);
                        } else {
                            outputStream.flush();
                            outputStream.close();
                            zipInputStream.close();
                            break;
                        }

                    } while (true);
                }

            }

            Logger.logInfo(" 文件解压成功 ");
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, including a missing or corrupt archive, returns false; files
            // already written stay on disk.
            flag = false;
        }
        return flag;
    }
}
