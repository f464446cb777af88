/*
 * Runs off the UI thread to save a captured cover bitmap to disk and reports the outcome to a
 * Handler, which CoverCombinationHandler in this package turns into a share callback or a failure
 * toast.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.belvilio.effect.AppConfig;

final class BitmapSaveRunnable implements Runnable {
  final CoverCombinationActivity activity;
  private final Bitmap bitmap;
  private final Handler handler;

  BitmapSaveRunnable(CoverCombinationActivity coverCombinationActivity, Bitmap bmp, Handler handler) {
    this.activity = coverCombinationActivity;
    this.bitmap = bmp;
    this.handler = handler;
  }

  /**
   * Writes the bitmap as a PNG named by the current time under AppConfig.savePath, then reports to
   * the handler: what 0 with the file path, or what 1 when there is no bitmap or the write fails.
   */
  @Override
  public final void run() {
    if (bitmap != null) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

      // savePath is joined directly to the timestamp, so it needs a trailing separator for the
      // file to land inside the directory made below; names have one-second resolution, so two
      // saves in the same second write to the same file.
      String file = new StringBuilder(String.valueOf(AppConfig.savePath))
          .append(format.format(new Date())).append(".png").toString();
      boolean saved = false;
      try {
        File saveFile = new File(AppConfig.savePath);
        if (! saveFile.exists()){
          saveFile.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        saved = true;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Runs on success and failure alike: the capture view's drawing cache is switched off and
        // the bitmap is recycled, so the caller must not reuse the bitmap after run.
        activity.captureView.setDrawingCacheEnabled(false);
        if (bitmap != null && ! bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }

      Message msg = handler.obtainMessage();
      msg.what = saved ? 0 : 1;
      msg.obj = file;
      msg.sendToTarget();

    } else {
      Message m = handler.obtainMessage();
      m.what = 1;
      m.sendToTarget();
    }
  }
}
