/*
 * Does the same work as ContextDownloadTask without a Context. On a worker thread it downloads one
 * URL to a file named by the URL's MD5 hex, either under the external image directory or in app
 * files depending on the SD card state. It decodes the file, keeps it in the memory cache by URL
 * and posts the result to the handler.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;

import com.belvilio.effect.AppConfig;

final class DownloadTask implements Runnable {
    final ImageLoader imageLoader;
    private final String url;
    private final Handler handler;

    DownloadTask(ImageLoader imageLoader, String url, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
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

                // Calls loadSdCardBitmap, where ContextDownloadTask calls loadSdCardBitmapSampled.
                bitmap = ImageLoader.loadSdCardBitmap(this.url);
            } catch (Exception e) {
                Logger.logError("download error"
                        + e.getMessage());
            }
        } else {
            try {

                if (this.url != null) {
                    String fileName = Md5Util.md5Hex(this.url);
                    HttpUtil.downloadToAppFiles(this.url, fileName);
                }

                bitmap = ImageLoader.loadInternalBitmapDefault(this.url);
            } catch (Exception e) {
                Logger.logError("download error"
                        + e.getMessage());
            }
        }

        // Only live bitmaps enter the cache; a null result is still posted below, so the waiting
        // callback always gets an answer.
        if (bitmap != null && !bitmap.isRecycled())
            this.imageLoader.memoryCache.put(this.url,
                    new SoftReference<Bitmap>(bitmap));

        Message message = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(message);
    }
}
