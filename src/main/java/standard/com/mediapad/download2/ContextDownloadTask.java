/*
 * Runs on a worker thread to fetch one image URL, cache the decoded bitmap in the ImageLoader's
 * memory cache and send it to the handler that delivers it. The file is named by the MD5 hex of
 * the URL. It goes under the external image directory when the SD card is mounted, and into app
 * files otherwise. It is then read back with the Context-aware loaders.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;

import com.belvilio.effect.AppConfig;

final class ContextDownloadTask implements Runnable {
    final ImageLoader imageLoader;
    private final String url;
    private final Context context;
    private final Handler handler;

    ContextDownloadTask(ImageLoader imageLoader, String url, Context context, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;

        if (ImageLoader.isSdCardMounted()) {
            try {
                if (this.url != null) {
                    String md5 = Md5Util.md5Hex(this.url);
                    String path = new StringBuilder(
                            String.valueOf(AppConfig.imageDir))
                            .append(File.separator)
                            .append(md5).toString();
                    HttpUtil.downloadFile(this.url, path);
                }
                bitmap = ImageLoader.loadSdCardBitmapSampled(this.url);
            } catch (Exception e) {
                // Failures are only logged, and Logger drops them unless debug is enabled, so the
                // bitmap just stays null.
                Logger.logError("download error"
                        + e.getMessage());
            }
        } else {
            try {

                // With a null URL nothing is downloaded, but the load is still tried.
                if (this.url != null) {
                    String fileName = Md5Util.md5Hex(this.url);
                    HttpUtil.downloadToAppFiles(this.url, fileName);
                }
                bitmap = ImageLoader.loadInternalBitmap(this.context, this.url);
            } catch (Exception e) {
                Logger.logError("download error"
                        + e.getMessage());
            }
        }

        // Stored as a SoftReference so the garbage collector may reclaim cached bitmaps under
        // memory pressure; null or recycled bitmaps are never cached.
        if (bitmap != null && !bitmap.isRecycled())
            this.imageLoader.memoryCache.put(this.url, new SoftReference<Bitmap>(bitmap));

        // The message is sent even when bitmap is null, so the callback fires once per task and
        // must cope with a null bitmap.
        Message message = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(message);
    }
}
