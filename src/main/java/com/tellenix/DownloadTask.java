/*
 * Fetches one book's story contents on a worker thread and queues them for download. It posts to
 * the book's url, parses the reply into Content items and stores the book record and contents in
 * the caches under the shared EMPTY_BYTES lock. It then hands the list to the download manager,
 * activates the task record and sends message 4 to the activity's handler. If the reply or the
 * parsed list is empty, the book status goes back to 0 and the activity finishes. In both cases a
 * broadcast is sent at the end.
 */
package com.tellenix;

import android.content.Intent;
import android.os.Message;

import com.belvilio.effect.bean.Content;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.HttpUtil;

final class DownloadTask
    implements Runnable
{
    final NotificationDetailsActivity activity;

    DownloadTask(NotificationDetailsActivity notificationdetailsactivity)
    {
        activity = notificationdetailsactivity;
    }

    @Override
    public final void run()
    {
        boolean downloadSuccess = false;
        //更新状态
        AppManager.bookList.get(activity.itemIndex).status = 2;
        // An empty parameter map is posted; a null or empty reply skips straight to the failure
        // path below.
        String json = HttpUtil.postFormWithTimeout(AppManager.bookList.get(activity.itemIndex).url, new HashMap());
        if(json != null && !"".equals(json))
        {
            List<Content> contentList = ContentParser.parseStoryContents(json, AppManager.bookList.get(activity.itemIndex).id);
            //生成期刊
            if(contentList != null && !contentList.isEmpty())
            {
                //更新状态为下载中
                AppManager.bookList.get(activity.itemIndex).status = 2;
                //缓存
                AppManager.bookList.set(activity.itemIndex,  AppManager.bookList.get(activity.itemIndex));
               //独占此代码段，一次只能一个线程访问，
                synchronized(AppManager.EMPTY_BYTES)
                {
                    MagazineCacheDao magDao = new MagazineCacheDao(false);
                    magDao.updateMagazine(AppManager.bookList.get(activity.itemIndex));
                    magDao.close();
                    ContentCacheDao contentDao = new ContentCacheDao(false);
                    // All saves share one transaction, committed only after every item is stored.
                    contentDao.beginTransaction();
                    Content content ;
                    // The save is the loop's update step, so each item's url is first overwritten
                    // with the book id in the body and then saved.
                    for(Iterator localIterator = contentList.iterator(); localIterator.hasNext(); contentDao.saveContent(content))
                    {
                        content = (Content)localIterator.next();
                        content.setUrl(AppManager.bookList.get(activity.itemIndex).id);
                    }

                    contentDao.commitTransaction();
                    contentDao.close();
                }
                //添加到下载列表
                activity.downloadManager.addDownload(AppManager.bookList.get(activity.itemIndex), contentList, activity.itemIndex, contentList.size());
                downloadSuccess = true;
                try
                {
                    // Waits five seconds before looking up the task record by book id; if none
                    // exists by then, nothing is activated. An interrupt is only printed.
                    Thread.sleep(5000L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                TaskState downloadInfo = activity.recordStore.findDownloadInfo(AppManager.bookList.get(activity.itemIndex).id);
                if(downloadInfo != null)
                {
                    activity.recordStore.setActive(downloadInfo);
                }
                Message message = activity.handler.obtainMessage();
                // Message 4 makes NotificationHandler start the download notification when the app
                // is not running, then finish the activity.
                message.what = 4;
                message.sendToTarget();
            }
            try
            {
                // This half-second pause runs whenever a reply arrived, whether or not contents
                // were parsed.
                Thread.sleep(500L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        //失败从新初始化状态
        if(!downloadSuccess)
        {
            // Reached only when nothing was queued; after success the status stays 2 and the
            // handler finishes the activity instead.
            AppManager.bookList.get(activity.itemIndex).status = 0;
            activity.finish();
        }
        //发送结束标记
        Intent intent = new Intent();
        // Sent on both success and failure, so a receiver learns that this attempt has ended.
        intent.setAction("chenghua.com.mediapad.PUSH_RECEIVER");
        activity.sendBroadcast(intent);
    }
}
