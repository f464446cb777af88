/*
 * Post-processes one successfully downloaded page archive on the service's shared executor. It
 * advances the record's finished count and unpacks the cached archive, plus any backup archive,
 * into the page's directory. It then encrypts the plain viewStruct JSON files there into _new.json
 * copies, deletes the plain ones, reads the copies back as text and stores them with thumbnail
 * paths on the page's Content through ContentCacheDao. Finally it may update the record's stored
 * progress and broadcasts progress and the updated Content; any exception ends the run after
 * printing its stack trace, with no broadcast.
 */
package standard.com.mediapad.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import java.io.File;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download.DownloadTask;
import standard.com.mediapad.download2.FileUtils;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.Md5Util;
import standard.com.mediapad.download2.ZipUtil;
import standard.com.mediapad.download2.AesCipher;

final class FinishedDownloadTask implements Runnable {

    private final DownloadTask task;

    final ServiceCallback callback;

    FinishedDownloadTask(ServiceCallback callback, DownloadTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public final void run() {
        Content content = null;
        try {
            content = task.getContent();
            // The content's URL is overwritten with the page record id.
            content.setUrl(task.getDownloadInfo().id);
            PageRecord pageRecord = task.getDownloadInfo();
            // The downloaded archive is looked up in baseDir/cache under the MD5 hex of the task
            // URL.
            String cacheFileName = Md5Util.md5Hex(task.getUrl());
            File cacheDir = new File(FileUtils.baseDir + "cache");
            File cacheFile = new File(cacheDir, cacheFileName);
            DownloadManagerImpl manager = (DownloadManagerImpl) AppManager.getStorage();
            Analytics.trackFlow(pageRecord.name, String.valueOf(task.getDownloadedSize()), task.getUrl(), content.getTag());
            TaskState downloadInfo = manager
                    .findDownloadInfo(task.getDownloadInfo().id);
            if (downloadInfo != null) {

                // The finished count rises before unpacking, so a page whose archive later fails
                // to unzip still counts as ended; when it reaches the expected count the record is
                // removed and the manager notified.
                downloadInfo.total = downloadInfo.total + 1;
                manager.updateDownloadInfo(downloadInfo);
                if (downloadInfo.total == downloadInfo.progress) {
                    manager.removeDownloadInfo(downloadInfo);
                    task.cancel();
                    manager.onDownloadFinished(task);
                }
                String loadFileName = FileUtils.baseDir + pageRecord.id + File.separator + content.getAuthor() + File.separator;
                File file = new File(loadFileName);
                // Any earlier extraction directory is renamed to a timestamped name and then
                // deleted, so the archive unpacks into an empty directory; if the rename fails,
                // newFile does not exist and nothing is deleted.
                File newFile = new File(FileUtils.baseDir + pageRecord.id + File.separator + content.getAuthor() + "_" + System.currentTimeMillis());
                file.renameTo(newFile);
                if (newFile.exists()) {
                    FileUtils.deleteDir(newFile.getAbsolutePath());
                }
                boolean unzipFlag = false;
                if (cacheFile.exists()) {
                    // unzipFlag stays false when no cached archive exists, which is handled the
                    // same as a failed unzip.
                    unzipFlag = ZipUtil.unzip(FileUtils.baseDir + "cache" + File.separator + cacheFileName, loadFileName);

                    // The cached archive is removed after unpacking, whether or not the unzip
                    // succeeded.
                    String url = task.getUrl();
                    File cacheDir1 = new File(FileUtils.baseDir + "cache");
                    if (!cacheDir1.exists()) {
                        cacheDir1.mkdirs();
                    }
                    String cacheKey = Md5Util.md5Hex(url);
                    File file1 = new File(cacheDir1, cacheKey);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                // A missing or failed archive only raises retryCount; no Content is saved and no
                // broadcast is sent for this page.
                if (!unzipFlag) {
                    downloadInfo.retryCount = downloadInfo.retryCount + 1;
                    manager.updateDownloadInfo(downloadInfo);
                } else {
                    // A backup archive, if present in the cache, is unpacked into the same
                    // directory and removed; its unzip result is not checked.
                    if(task.getBackupUrl() != null && !"".equals(task.getBackupUrl())) {
                        String cacheBackupFileName = Md5Util.md5Hex(task.getBackupUrl());
                        File cacheBackupFile = new File(new File(FileUtils.baseDir + "cache"), cacheBackupFileName);
                        if(cacheBackupFile.exists()){
                            ZipUtil.unzip(FileUtils.baseDir + "cache" + File.separator + cacheBackupFileName, loadFileName);
                            cacheBackupFile.delete();
                        }
                    }

                    String mainThumb = "";
                    String lsJson = "";
                    String smallThumb = "";
                    String prJson = "";
                    // With no entries in the extracted directory, the thumbnail and JSON values
                    // stay empty strings and nothing is saved to the cache, though the task's
                    // Content still gets those empty values and the broadcasts still go out.
                    if (file.listFiles() != null && file.listFiles().length > 0) {

                        String subFilePath = file.listFiles()[0].getAbsolutePath();
                        // pageFile is the parent of the first entry, which is the extraction
                        // directory itself.
                        File pageFile = new File(subFilePath).getParentFile();
                        boolean separator = false;
                        // separator is true when the directory holds more than one entry, and it
                        // changes how page_ subdirectories are handled.
                        if (pageFile.listFiles().length > 1) {
                            separator = true;
                        } else {
                            separator = false;
                        }
                        String decryptLsPath = "";
                        String decryptPrPath = "";
                        String landScapePath = "";
                        String protraitPath = "";
                        for (int j = 0; j < pageFile.listFiles().length; j++) {
                            File listFile = pageFile.listFiles()[j];
                            // In a json_ subdirectory each plain viewStruct file is encrypted into
                            // its _new.json counterpart and the plain file is then deleted; the
                            // _new.json paths are kept for reading back below, so with several
                            // json_ directories the last one scanned wins.
                            if (listFile.getName().contains("json_")) {
                                decryptLsPath = listFile + File.separator + "viewStruct_landScape_new.json";
                                landScapePath = listFile + File.separator + "viewStruct_landScape.json";
                                decryptPrPath = listFile + File.separator + "viewStruct_portrait_new.json";
                                protraitPath = listFile + File.separator + "viewStruct_portrait.json";
                                if (DownloadService.fileExists(landScapePath)) {
                                    AesCipher.encryptFile(landScapePath, decryptLsPath, "CIPHER_KEY_PLACEHOLDER");
                                }
                                if (DownloadService.fileExists(protraitPath)) {
                                    AesCipher.encryptFile(protraitPath, decryptPrPath, "CIPHER_KEY_PLACEHOLDER");
                                }
                                if (DownloadService.fileExists(landScapePath)) {
                                    new File(landScapePath).delete();
                                }
                                if (DownloadService.fileExists(protraitPath)) {
                                    new File(protraitPath).delete();
                                }
                            } else if (listFile.getName().contains("page_")) {
                                // With several entries, each page_ subdirectory gets the same
                                // encrypt-then-delete treatment, but its paths are not kept, so
                                // only a json_ directory supplies the JSON read back.
                                if (separator) {
                                    if (DownloadService.fileExists(listFile + File.separator + "viewStruct_landScape.json")) {
                                        AesCipher.encryptFile(listFile + File.separator + "viewStruct_landScape.json", listFile + File.separator + "viewStruct_landScape_new.json", "CIPHER_KEY_PLACEHOLDER");
                                    }
                                    if (DownloadService.fileExists(listFile + File.separator + "viewStruct_portrait.json")) {
                                        AesCipher.encryptFile(listFile + File.separator + "viewStruct_portrait.json", listFile + File.separator + "viewStruct_portrait_new.json", "CIPHER_KEY_PLACEHOLDER");
                                    }
                                    if (DownloadService.fileExists(listFile + File.separator + "viewStruct_landScape.json")) {
                                        new File(listFile + File.separator + "viewStruct_landScape.json").delete();
                                    }
                                    if (DownloadService.fileExists(listFile + File.separator + "viewStruct_portrait.json")) {
                                        new File(listFile + File.separator + "viewStruct_portrait.json").delete();
                                    }
                                } else {
                                    // A lone page_ subdirectory is treated like a json_ one and
                                    // supplies the JSON read back.
                                    decryptLsPath = listFile + File.separator + "viewStruct_landScape_new.json";
                                    landScapePath = listFile + File.separator + "viewStruct_landScape.json";
                                    decryptPrPath = listFile + File.separator + "viewStruct_portrait_new.json";
                                    protraitPath = listFile + File.separator + "viewStruct_portrait.json";
                                    if (DownloadService.fileExists(landScapePath)) {
                                        AesCipher.encryptFile(landScapePath, decryptLsPath, "CIPHER_KEY_PLACEHOLDER");
                                    }
                                    if (DownloadService.fileExists(protraitPath)) {
                                        AesCipher.encryptFile(protraitPath, decryptPrPath, "CIPHER_KEY_PLACEHOLDER");
                                    }
                                    if (DownloadService.fileExists(landScapePath)) {
                                        new File(landScapePath).delete();
                                    }
                                    if (DownloadService.fileExists(protraitPath)) {
                                        new File(protraitPath).delete();
                                    }
                                }

                            }

                            // Any image in a subdirectory sets both thumbnail paths to fixed file
                            // names in that subdirectory, whether or not those files exist; a
                            // later subdirectory with images replaces them.
                            for (int k = 0; k < listFile.listFiles().length; k++) {
                                if (listFile.listFiles()[k].getName().contains(".jpg") || listFile.listFiles()[k].getName().contains(".png")) {
                                    mainThumb = listFile + File.separator + "thumb_Guide_landScape.jpg";
                                    smallThumb = listFile + File.separator + "thumb_Guide.jpg";
                                    break;
                                }

                            }
                        }

                        // The encrypted copies are decrypted back to text; a missing copy gives an
                        // empty string.
                        if (DownloadService.fileExists(decryptLsPath)) {
                            lsJson = new String(AesCipher.decryptFile(decryptLsPath, "CIPHER_KEY_PLACEHOLDER"));
                        } else {
                            lsJson = "";
                        }
                        if (DownloadService.fileExists(decryptPrPath)) {
                            prJson = new String(AesCipher.decryptFile(decryptPrPath, "CIPHER_KEY_PLACEHOLDER"));
                        } else {
                            prJson = "";
                        }
                        content.sortOrder = 1;
                        content.setLocalPath(mainThumb);
                        content.setBody(lsJson);
                        content.setAlias(smallThumb);
                        content.setExtra(prJson);
                        // Saving is done under the shared lock also used by the progress updates
                        // here and in FailedDownloadTask.
                        synchronized (AppManager.EMPTY_BYTES) {
                            ContentCacheDao dao = new ContentCacheDao(false);
                            dao.saveContent(content);
                            dao.close();
                        }
                    }

                    // The same values are set on the task's content again; this is the object sent
                    // with the view broadcast.
                    Content pageRecord1 = task.getContent();
                    pageRecord1.sortOrder = 1;
                    pageRecord1.setLocalPath(mainThumb);
                    pageRecord1.setBody(lsJson);
                    pageRecord1.setAlias(smallThumb);
                    pageRecord1.setExtra(prJson);
                    // As in FailedDownloadTask, only the highest-index entry recomputes stored
                    // progress from cached versus total page counts: 19 of 20 gives 95 and status
                    // 3, while 20 of 20 gives 100 and status 1.
                    if ((content.height + 1) == content.width) {
                        synchronized (AppManager.EMPTY_BYTES) {

                            ContentCacheDao cacheDao = new ContentCacheDao(true);

                            int downloadedProgress = cacheDao.countCachedByMagUdid(downloadInfo.path);
                            int totalProgress = cacheDao.countByMagUdid(downloadInfo.path);

                            cacheDao.close();

                            int progress = totalProgress == 0 ? 0 : downloadedProgress * 100 / totalProgress;

                            MagazineCacheDao magazineCacheDao = new MagazineCacheDao(false);
                            if (progress >= 100) {
                                magazineCacheDao.updateStatus(pageRecord.id, 1);
                            } else {
                                magazineCacheDao.updateStatus(task.getDownloadInfo().id, 3);
                            }
                            magazineCacheDao.updateProgress(downloadInfo.path, progress);
                            magazineCacheDao.close();
                        }
                    }

                    // Progress broadcast with the error flag false; finished and total carry the
                    // TaskState's total and progress fields.
                    Intent intent = new Intent();
                    intent.setAction("chenghua.com.mediapad.BELVILIO_RECEIVER");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dowload_magazine", task.getDownloadInfo());
                    bundle.putInt("finished", downloadInfo.total);
                    bundle.putInt("total", downloadInfo.progress);
                    Logger.logInfo((content.height + 1) + "/" + content.width);
                    bundle.putBoolean("download_error_flag", false);
                    bundle.putBoolean("download_end_flag", (content.height) == (content.width - 1) ? true : false);
                    bundle.putInt("download_errors", downloadInfo.retryCount);
                    intent.putExtras(bundle);
                    callback.service.sendBroadcast(intent);

                    // A second broadcast carries the updated Content itself, cast to Parcelable,
                    // with the same counts.
                    Intent intent1 = new Intent();
                    intent1.setAction("chenghua.com.mediapad.MAG_VIEW_RECEIVER");
                    intent1.putExtra("entity", (Parcelable) pageRecord1);
                    intent1.putExtra("total", downloadInfo.progress);
                    intent1.putExtra("finished", downloadInfo.total);
                    intent1.putExtra("download_errors", downloadInfo.retryCount);
                    callback.service.sendBroadcast(intent1);
                    // The sleep holds the shared single-thread executor, so the next queued
                    // completion or failure waits two seconds.
                    Thread.sleep(2000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
