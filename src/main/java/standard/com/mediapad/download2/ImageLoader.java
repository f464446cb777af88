/*
 * Decodes stored images into Bitmaps, finding each file by the MD5 hex of the image path, either
 * in the app's private files (openFileInput) or in the folder AppConfig.imageDir. The static
 * loaders run on the caller's thread and return null on a null path, a missing file, a read error
 * or an OutOfMemoryError. loadInternalBitmap and loadSdCardBitmapSampled halve the resolution of
 * images taller than 1024 pixels. The async methods answer from memoryCache when they can;
 * otherwise they queue a task on the shared pool and return null, and the result reaches the
 * caller through a callback handler.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.belvilio.effect.AppConfig;
import standard.com.mediapad.AppManager;

public final class ImageLoader {
    /**
     * Maps the url or path given to the async loaders to a SoftReference of its Bitmap, so the
     * collector may clear an entry under memory pressure. This class only reads it: a hit needs a
     * reference that still holds a bitmap that is not recycled.
     */
    HashMap memoryCache = new HashMap();

    /**
     * Seven worker threads are shared by both async loaders; when seven loads are running, further
     * tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(7);

    /**
     * Decode settings for the unsampled loaders: full size, no dithering, no density scaling, 4
     * bytes per pixel. Because it is one public static object, a change to it affects every later
     * decode that passes it.
     */
    public static BitmapFactory.Options decodeOptions = null;

    static {
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inDither = false;
        decodeOptions.inScaled = false;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        // ARGB_8888 costs width × height × 4 bytes, e.g. 1000 × 1500 pixels take 6,000,000 bytes.
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Decodes, through context, the private file named by the MD5 hex of path. A missing file
     * makes openFileInput throw FileNotFoundException, which the outer catch prints, so the result
     * is null. It is also null for a null path or an OutOfMemoryError.
     */
    public static Bitmap loadInternalBitmap(Context context, String path) {
        Bitmap bitmap = null;
        String md5 = null;

        if (path != null) {
            md5 = Md5Util.md5Hex(path);
            FileInputStream fis = null;

            try {

                try {
                    fis = context.openFileInput(md5);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds pass only fills outWidth and outHeight; it allocates no pixel
                    // memory and returns null.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

                    // Only the height is checked: 800 × 1200 decodes at 400 × 600, a quarter of
                    // the memory, while 3000 × 1024 stays at full size.
                    if (options.outHeight > 1024)
                        options.inSampleSize = 2;

                    // Cleared so that the second decode returns pixels instead of bounds only.
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
                            null, options);
                } catch (OutOfMemoryError e1) {
                    // OutOfMemoryError is an Error, so the outer catch Exception would miss it. It
                    // is caught here and logged, bitmap stays null, and a collection and
                    // finalization are requested to free memory for later decodes.
                    Logger.logError("getPhoneImageBitmapByUrl OutOfMemoryError");

                    System.gc();
                    System.runFinalization();

                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (fis != null) {

                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Works like loadInternalBitmap, but goes through AppManager.appContext and the shared
     * decodeOptions, so tall images are decoded at full size. A null appContext throws
     * NullPointerException inside the try; it is printed and the method returns null.
     */
    public static Bitmap loadInternalBitmapDefault(String path) {
        Bitmap bitmap = null;
        String md5 = null;

        if (path != null) {
            md5 = Md5Util.md5Hex(path);
            FileInputStream fis = null;

            try {

                try {
                    fis = AppManager.appContext.getApplicationContext().openFileInput(md5);

                    bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(),
                            null, decodeOptions);
                } catch (OutOfMemoryError e1) {
                    Logger.logError("getPhoneImageBitmapByUrl OutOfMemoryError");

                    System.gc();
                    System.runFinalization();

                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (fis != null) {

                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * True only for MEDIA_MOUNTED, that is, mounted with read and write access; a read-only card
     * gives false.
     */
    public static boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Decodes the file AppConfig.imageDir/<MD5 hex of path> at full size with decodeOptions; a
     * missing file returns null before any stream is opened.
     */
    public static Bitmap loadSdCardBitmap(String path) {
        Bitmap bitmap = null;
        String md5 = null;
        if (path != null) {
            md5 = Md5Util.md5Hex(path);
            try {
                String filePath = new StringBuilder(
                        String.valueOf(AppConfig.imageDir)).append(File.separator)
                        .append(md5).toString();
                final File imageFile = new File(filePath);
                if (!imageFile.exists()) {
                    return bitmap;
                }

                FileInputStream fis = null;

                try {

                    try {
                        fis = new FileInputStream(imageFile);

                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, decodeOptions);
                    } catch (OutOfMemoryError e1) {
                        Logger.logError("getSDCardImageBitmapByUrl OutOfMemoryError");

                        System.gc();
                        System.runFinalization();

                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (fis != null) {

                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    /**
     * Same lookup as loadSdCardBitmap, with the height check of loadInternalBitmap: an image 1100
     * pixels tall is decoded 550 pixels tall.
     */
    public static Bitmap loadSdCardBitmapSampled(String path) {
        Bitmap bitmap = null;
        String md5 = null;
        if (path != null) {
            md5 = Md5Util.md5Hex(path);
            try {
                String filePath = new StringBuilder(
                        String.valueOf(AppConfig.imageDir)).append(File.separator)
                        .append(md5).toString();
                final File imageFile = new File(filePath);
                if (!imageFile.exists()) {
                    return bitmap;
                }

                FileInputStream fis = null;

                try {

                    try {
                        fis = new FileInputStream(imageFile);

                        // Read the bounds first to decide on downsampling
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

                        if (options.outHeight > 1024)
                            options.inSampleSize = 2;

                        options.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                    } catch (OutOfMemoryError e1) {
                        Logger.logError("getSDCardImageBitmapByUrl OutOfMemoryError");

                        System.gc();
                        System.runFinalization();

                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (fis != null) {

                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }



    /**
     * Returns the cached bitmap for url at once when memoryCache holds a live one. Otherwise it
     * returns null and queues a ContextDownloadTask, whose result goes to callback through a
     * ContextCallbackHandler built from this loader and url. Null therefore means pending, and
     * every call that misses queues its own task.
     */
    public final Bitmap loadBitmapAsync(String url,
                                        Context context, BitmapCallback callback) {
        if (memoryCache.containsKey(url)) {
            SoftReference ref = (SoftReference) memoryCache.get(url);
            Bitmap bitmap = null;

            if (ref != null) {
                bitmap = (Bitmap) ref.get();
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        ContextCallbackHandler contextCallbackHandler = new ContextCallbackHandler(this, callback, url);

        // A terminated pool rejects new tasks, so it is replaced with a new seven-thread pool
        // before the task is queued.
        if (this.executor.isTerminated()) {
            this.executor = Executors.newFixedThreadPool(7);
        }

        this.executor.execute(new ContextDownloadTask(this, url, context, contextCallbackHandler));
        return null;
    }

    /**
     * Same as loadBitmapAsync, for callers without a Context: keyed by path, it queues a
     * DownloadTask with a CallbackHandler.
     */
    public final Bitmap loadBitmapAsyncWithoutContext(String path,
                                                      BitmapCallback callback) {
        if (memoryCache.containsKey(path)) {
            SoftReference ref = (SoftReference) memoryCache.get(path);
            Bitmap bitmap = null;

            if (ref != null) {
                bitmap = (Bitmap) ref.get();
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        CallbackHandler callbackHandler = new CallbackHandler(this, callback, path);
        if (this.executor.isTerminated()) {
            this.executor = Executors.newFixedThreadPool(7);
        }
        this.executor.execute(new DownloadTask(this, path, callbackHandler));
        return null;
    }
}
