/*
 * Keeps the magazine catalogue in AppManager in step with a server feed and the local caches.
 * checkUpdate fetches the feed and compares its timestamp with the one stored in preferences. On
 * first use it fills the magazine, story and cyclic caches from the feed as is; on an update it
 * merges the new list with AppManager.bookList through mergeMagazines and rewrites the caches.
 * Outcomes are reported through UpdateCallback. mergeMagazines re-downloads content only for
 * magazines whose version changed, and mergeContents reuses matching cached content. The other
 * helpers store the last read page per magazine, show the delete prompt, empty the in-memory
 * caches and flush the book list to the database; each database access here holds the shared
 * AppManager.EMPTY_BYTES lock.
 */
package standard.com.mediapad.download2;

import android.app.AlertDialog;
import android.content.Context;

import com.belvilio.effect.bean.Content;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.res.values.StringRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.CyclicItem;
import standard.com.mediapad.bean.MagInfo;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.CyclicCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.StoryCacheDao;

public final class MagazineUpdater {

    /**
     * 获取当前记录页码
     */
    public static int getReadPage(PageRecord magazine) {
        // A null record reads as page 0, the same default as a missing key. The key is readPage_
        // followed by the magazine id.
        if (magazine == null) {
            return 0;
        }
        return AppManager.prefs.getInt("readPage_" + magazine.id, 0);
    }

    /**
     * 保存最后阅读页码
     */
    public static void saveReadPage(PageRecord bean, int page) {
        // A null record is ignored. commit writes synchronously, and PauseDownloadTask writes the
        // same key to set the page back to 0.
        if (bean != null) {
            AppManager.prefsEditor.putInt("readPage_" + bean.id, page).commit();
        }
    }


    /**
     * Posts an empty form to the feed url s and always returns true, so the outcome is known only
     * through the callback. With no network it reports onNoUpdate, not onNetworkError. A null
     * reply reports onNetworkError, and an empty reply is only logged with no callback.
     */
    public static boolean checkUpdate(String s, UpdateCallback callback) {
        if (!new NetworkChecker(AppManager.appContext, null).isNetworkAvailable()) {
            callback.onNoUpdate();
            return true;
        }
        String jsonString = HttpUtil.postFormWithTimeout(s, new HashMap());
        if (null != jsonString && !jsonString.equals("")) {
            String old = AppManager.prefs.getString("timestamp", "");
            String currentTimestamp = ContentParser.parseTimestamp(jsonString);
            Logger.logError("oldTimeStamp: " + old);
            Logger.logError("newTimeStamp: " + currentTimestamp);
            // Work is done when the feed timestamp is present and differs from the stored one, or
            // when no book list is loaded yet. A null timestamp with a loaded list falls through
            // to onNoUpdate.
            if (((currentTimestamp != null) && !currentTimestamp.equals(old))
                    || AppManager.bookList == null || AppManager.bookList.isEmpty()) {
                callback.onStart();
                // The timestamp is saved before the details are parsed. If the parse below yields
                // null, the same feed still compares as unchanged on the next check, unless the
                // book list is empty.
                AppManager.prefsEditor.putString("timestamp", currentTimestamp);
                AppManager.prefsEditor.commit();

                List pageRecods = ContentParser.parseContentDetails(jsonString);
                // First-use path: with no book list in memory, every table is wiped and refilled
                // straight from the feed, with no merge.
                if ((pageRecods != null) && ((AppManager.bookList == null) || AppManager.bookList.isEmpty())) {
                    Logger.logError("如果第一次使用，初始化数据");
                    synchronized (AppManager.EMPTY_BYTES) {
                        MagazineCacheDao magazineCacheDao = new MagazineCacheDao(false);
                        magazineCacheDao.beginTransaction();
                        // deleteAll runs inside the transaction, so after commit the table holds
                        // exactly the feed's records.
                        magazineCacheDao.deleteAll();
                        Iterator iterator = pageRecods.iterator();
                        PageRecord pageRecord;
                        while (iterator.hasNext()) {
                            pageRecord = (PageRecord) iterator.next();
                            magazineCacheDao.insertMagazine(pageRecord);
                        }
                        magazineCacheDao.commitTransaction();
                        magazineCacheDao.close();

                        StoryCacheDao storyCacheDao = new StoryCacheDao();
                        storyCacheDao.beginTransaction();
                        storyCacheDao.deleteAll();
                        Iterator iterator1 = pageRecods.iterator();
                        while (iterator1.hasNext()) {
                            PageRecord record = (PageRecord) iterator1.next();
                            // Stories are saved under their magazine id and also kept in
                            // AppManager.tokenCache; a magazine with no stories gets no cache
                            // entry.
                            List<MagInfo> list = record.stories;
                            if (list != null && !list.isEmpty()) {
                                int i = list.size();
                                for (int j = 0; j < i; j++) {
                                    storyCacheDao.insertStory((MagInfo) list.get(j), record.id);
                                }
                                AppManager.tokenCache.put(record.id, list);
                            }
                        }
                        storyCacheDao.commitTransaction();
                        storyCacheDao.close();

                        CyclicCacheDao cyclicCacheDao = new CyclicCacheDao();
                        cyclicCacheDao.beginTransaction();
                        cyclicCacheDao.clearAll();
                        Iterator iterator2 = pageRecods.iterator();
                        while (iterator2.hasNext()) {
                            PageRecord record2 = (PageRecord) iterator2.next();
                            List list = record2.cyclicItems;
                            if (list != null && !list.isEmpty()) {
                                int i = list.size();
                                for (int j = 0; j < i; j++) {
                                    cyclicCacheDao.insertCyclic(record2.id, (CyclicItem) list.get(j));
                                }
                                // Cyclic items follow the same pattern into AppManager.userCache.
                                AppManager.userCache.put(record2.id, list);
                            }
                        }
                        cyclicCacheDao.commitTransaction();
                        cyclicCacheDao.close();
                    }
                    // The in-memory list is swapped only after all three tables are committed and
                    // the lock is released.
                    AppManager.bookList = pageRecods;
                    callback.onSuccess();
                }
                else if (pageRecods != null) {
                    // Update path: the merge runs first, so matched magazines carry over their
                    // in-memory status and progress under the rules in mergeMagazines.
                    Logger.logError("杂志有更新");
                    Context context = AppManager.appContext;
                    mergeMagazines(pageRecods, AppManager.bookList);
                    // pageRecods is non-null here; an empty feed list leaves the tables and the
                    // book list untouched.
                    if (pageRecods != null && !pageRecods.isEmpty()) {
                        synchronized (AppManager.EMPTY_BYTES) {
                            MagazineCacheDao magazineCacheDao = new MagazineCacheDao(false);
                            magazineCacheDao.beginTransaction();
                            // The magazine table is replaced as a whole.
                            magazineCacheDao.deleteAll();
                            Iterator iterator3 = pageRecods.iterator();
                            PageRecord record3;
                            while (iterator3.hasNext()) {
                                record3 = (PageRecord) iterator3.next();
                                magazineCacheDao.insertMagazine(record3);
                            }
                            magazineCacheDao.commitTransaction();
                            magazineCacheDao.close();

                            // Stories are replaced per magazine with deleteByUdid, and only for
                            // magazines whose feed entry lists stories. Database rows of magazines
                            // with no stories in the feed therefore stay, while tokenCache is
                            // emptied completely and refilled only from the feed.
                            AppManager.tokenCache.clear();
                            StoryCacheDao storyCacheDao = new StoryCacheDao();
                            storyCacheDao.beginTransaction();
                            Iterator iterator4 = pageRecods.iterator();
                            while (iterator4.hasNext()) {
                                PageRecord record = (PageRecord) iterator4.next();
                                List list = record.stories;
                                if (list != null && !list.isEmpty()) {
                                    storyCacheDao.deleteByUdid(record.id);
                                    int i = list.size();
                                    for (int j = 0; j < i; j++) {
                                        storyCacheDao.insertStory((MagInfo) list.get(j), record.id);
                                    }
                                    AppManager.tokenCache.put(record.id, list);
                                }
                            }
                            storyCacheDao.commitTransaction();
                            storyCacheDao.close();

                            // Cyclic items are handled the same way: deleteByUdidMag per magazine
                            // that has items, and userCache is emptied and refilled from the feed.
                            AppManager.userCache.clear();
                            CyclicCacheDao cyclicCacheDao = new CyclicCacheDao();
                            cyclicCacheDao.beginTransaction();
                            Iterator iterator2 = pageRecods.iterator();
                            while (iterator2.hasNext()) {
                                PageRecord record2 = (PageRecord) iterator2.next();
                                List list = record2.cyclicItems;
                                if (list != null && !list.isEmpty()) {
                                    cyclicCacheDao.deleteByUdidMag(record2.id);
                                    int i = list.size();
                                    for (int j = 0; j < i; j++) {
                                        cyclicCacheDao.insertCyclic(record2.id, (CyclicItem) list.get(j));
                                    }
                                    AppManager.userCache.put(record2.id, list);
                                }
                            }
                            cyclicCacheDao.commitTransaction();
                            cyclicCacheDao.close();
                        }
                        AppManager.bookList = pageRecods;
                        callback.onSuccess();
                    }
                }
            }
            else {
                callback.onNoUpdate();
            }
        }
        else if (jsonString == null) {
            Logger.logInfo("network is exception");
            callback.onNetworkError();
        }
        else {
            Logger.logError(" return jsonString error:" + jsonString);
        }
        return true;
    }

    /**
     * Empties the in-memory caches: the stories and cyclic covers of each magazine and the
     * reader's thumb maps. The magazine list and the database stay.
     */
    public static void clearAll() {
        AppManager.tokenCache.clear();
        AppManager.userCache.clear();
        AppManager.pageCache.clear();
        AppManager.pendingCache.clear();
        AppManager.bookCache.clear();
    }

    /**
     * Builds a confirm dialog for the record at pos. Confirming runs DeleteConfirmListener, which
     * resets the record on a background thread; cancelling only closes the dialog. A null entry
     * shows nothing, and pos must lie within bookList because get throws otherwise.
     */
    public static void showDeleteDialog(Context context, int pos, final UpdateCallback uiCallback) {
        if (AppManager.bookList.get(pos) != null) {
            final PageRecord magazine = (PageRecord) AppManager.bookList.get(pos);
            final int index = pos;
            final Context dialogContext = context;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            dialogBuilder.setMessage("确认删除" + magazine.title + "?");
            dialogBuilder.setPositiveButton(StringRes.confirmButton, new DeleteConfirmListener(uiCallback, index, dialogContext, magazine));
            dialogBuilder.setNegativeButton(StringRes.cancelButton, new CancelClickListener());
            dialogBuilder.create();
            dialogBuilder.show();
        }
    }

    /**
     * Writes every record of AppManager.bookList to the magazine cache in one transaction through
     * updateMagazine; a null or empty list does nothing. Any exception is logged, and the
     * remaining updates in the loop are skipped.
     */
    public static void flushToDatabase() {
        if (AppManager.bookList == null || AppManager.bookList.isEmpty()) {
            return;
        }

        synchronized (AppManager.EMPTY_BYTES) {
            try {
                MagazineCacheDao magazineDb = new MagazineCacheDao(false);
                magazineDb.beginTransaction();
                int i = 0;
                for (int recordCount = AppManager.bookList.size(); i < recordCount; i++) {
                    magazineDb.updateMagazine((PageRecord) AppManager.bookList.get(i));
                }
                magazineDb.commitTransaction();
                magazineDb.close();
            } catch (Exception ex) {

                Logger.logError("update to database error:" + ex.getMessage());

            }
        }
    }

    /**
     * For each new content entry, it looks for the first cached entry with the same non-null
     * author. If the title also matches, the cached object replaces the new one at the same index.
     * If only the author matches, the new entry stays and the change is logged. Either way the
     * search stops at that first author match, and entries with a null author are never replaced.
     * Example: new (A, x), (B, y) against cached (A, x), (B, z) gives cached A followed by new B.
     */
    private static void mergeContents(List newContents, List cachedContents) {
        int count;
        int cachedCount;
        count = newContents.size();
        for (int j = 0; j < count; j++) {
            Content content = (Content) newContents.get(j);
            String newAuthor = content.getAuthor();
            String newTitle = content.getTitle();
            cachedCount = cachedContents.size();
            for (int k = 0; k < cachedCount; k++) {
                Content cached = (Content) cachedContents.get(k);
                String cachedAuthor = cached.getAuthor();
                String cachedTitle = cached.getTitle();
                if (newAuthor != null && cachedAuthor != null && newAuthor.equals(cachedAuthor) && cachedTitle.equals(newTitle)) {
                    newContents.set(j, cached);
                    break;
                }
                if (newAuthor == null) {
                    continue;
                }
                if (cachedAuthor == null) {
                    continue;
                }
                if (!newAuthor.equals(cachedAuthor) || cachedTitle.equals(newTitle)) {
                    continue;
                }
                Logger.logError("更新内容页：" + newAuthor);
                break;
            }
        }

    }

    /**
     * Rewrites list, the new feed, in place against list2, the current book list, matching records
     * by id. With the same id and the same version, the old record replaces the new one, so its
     * status and progress are kept. With the same id and a different version, the content is
     * fetched again from the new url, and the new record keeps the feed's values unless both the
     * fetched and the cached contents are non-empty. Records whose id has no match stay as parsed,
     * and list2 must be non-null.
     */
    private static void mergeMagazines(List list, List list2) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int i = list.size();
        int j = list2.size();
        for (int i1 = 0; i1 < i; i1++) {
            PageRecord newBean = (PageRecord) list.get(i1);
            String id = newBean.id;
            String newVersion = newBean.version;
            for (int j1 = 0; j1 < j; j1++) {
                PageRecord oldBean = (PageRecord) list2.get(j1);
                String oldId = oldBean.id;
                String oldVersion = oldBean.version;
                // A changed version costs one blocking network request per magazine on the calling
                // thread.
                if (id != null && oldId != null && id.equals(oldId) && !oldVersion.equals(newVersion)) {
                    Logger.logError("更新杂志：" + id);
                    String jsonString = HttpUtil.postFormWithTimeout(newBean.url, new HashMap());
                    if (jsonString != null && !"".equals(jsonString)) {
                        List list3 = ContentParser.parseStoryContents(jsonString, newBean.id);
                        if (list3 != null && !list3.isEmpty()) {
                            List list4 = null;
                            synchronized (AppManager.EMPTY_BYTES) {
                                ContentCacheDao contentCacheDao = new ContentCacheDao(true);
                                list4 = contentCacheDao.queryContents(newBean.id);
                                contentCacheDao.close();
                            }
                            if (list4 != null && !list4.isEmpty()) {
                                mergeContents(list3, list4);
                                synchronized (AppManager.EMPTY_BYTES) {
                                    ContentCacheDao contentCacheDao = new ContentCacheDao(false);
                                    // The old rows of this magazine are deleted before the
                                    // transaction begins; the merged list is then saved inside it.
                                    contentCacheDao.deleteByMagUdid(id);
                                    contentCacheDao.beginTransaction();
                                    int i2 = 0;
                                    for (int i3 = list3.size(); i2 < i3; i2++) {
                                        contentCacheDao.saveContent((Content) list3.get(i2));
                                    }
                                    contentCacheDao.commitTransaction();
                                    contentCacheDao.close();
                                }
                                // keep the old state; a finished magazine is switched to state 3
                                newBean.status = oldBean.status;
                                if (newBean.status == 1) {
                                    newBean.status = 3;
                                }
                                // Progress is carried over too, and the record is set back at the
                                // same index so the outer loop stays aligned.
                                newBean.progress = oldBean.progress;
                                list.set(i1, newBean);
                            }
                        }
                    }
                    // After a version change the inner loop stops, whether or not the refresh
                    // worked.
                    break;
                }

                // Same version: the old object itself goes into the new list, keeping its download
                // status and progress.
                if (id != null && oldId != null && id.equals(oldId) && oldVersion.equals(newVersion)) {
                    list.set(i1, oldBean);
                    break;
                }
            }
        }
    }
}
