/*
 * Uploads saved log files on a background thread: each file in the log folder on external storage
 * is read, the known key=value fields are pulled into a form map, and the map is posted to
 * AppManager.logUrl. A file is deleted only after the server answers "success", so a file whose
 * upload failed stays on disk for the next run.
 */
package standard.com.mediapad.ui;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.res.generated.R;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.FileUtil;
import standard.com.mediapad.download2.HttpUtil;

final class LogUploadRunnable implements Runnable {
  final LogoActivity activity;

  LogUploadRunnable(LogoActivity act) {
    this.activity = act;
  }

  @Override
  public final void run() {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String logDir = Environment.getExternalStorageDirectory() +
            File.separator + "northwind" + File.separator + "log" + File.separator;
        File file = new File(logDir);
        if (file.exists()) {
          String fileList[] = file.list();
          if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
              File subFile;
              // logDir is built ending in File.separator, so the first branch is the one taken
              // here.
              if (logDir.endsWith(File.separator)) {
                subFile = new File(new StringBuilder(logDir).append(fileList[i]).toString());
              } else {
                subFile = new File(new StringBuilder(logDir).append(File.separator).append(fileList[i]).toString());
              }

              String content = FileUtil.readFile(subFile.getAbsolutePath());
              Map<String, String> dataMap = new HashMap<String, String>();
              // An empty or blank file is still posted, with an empty map.
              if (content != null && ! content.trim().equals("")) {
                if (content.indexOf("device=") != -1) {
                  dataMap.put("device", activity.extractBetween(content, "device="));
                }

                if (content.indexOf("app_version=") != -1) {
                  dataMap.put("app_version", activity.extractBetween(content, "app_version="));
                }

                if (content.indexOf("app=") != -1) {
                  dataMap.put("app", activity.extractBetween(content, "app="));
                }

                if (content.indexOf("platform=") != -1) {
                  dataMap.put("platform", activity.extractBetween(content, "platform="));
                }

                if (content.indexOf("ios=") != -1) {
                  dataMap.put("ios", activity.extractBetween(content, "ios="));
                }

                if (content.indexOf("bug_desc=") != -1) {
                  // bug_desc takes everything after its key to the end of the file, so any text
                  // after it, other fields included, becomes part of the value: for
                  // "bug_desc=crash on open" the value is "crash on open".
                  dataMap.put("bug_desc", content.substring(content.indexOf("bug_desc=") + "bug_desc".length() + 1));
                }
              }

              String str = HttpUtil.postForm(AppManager.logUrl, dataMap);
              // The match ignores case, so "SUCCESS" also deletes the file; any exception ends the
              // whole run and leaves the remaining files on disk.
              if (subFile.isFile() && str != null && str.equalsIgnoreCase("success")) {
                subFile.delete();
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
