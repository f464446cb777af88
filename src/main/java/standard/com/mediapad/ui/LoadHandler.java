/*
 * Handler on a caller-chosen Looper that makes sure the shared book list is loaded and then checks
 * for updates. When AppManager.bookList is null or empty, it is read from MagazineCacheDao under
 * the EMPTY_BYTES lock, and message 0 goes to uiHandler only if that produced entries. An already
 * filled list sends message 1 instead. Every call, whatever the message, then runs
 * MagazineUpdater.checkUpdate on mediakitUrl, keeping its result in isOnline and reporting through
 * a LoadListener.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import standard.com.mediapad.cache.MagazineCacheDao;

final class LoadHandler extends Handler {

    final MediaKitActivity activity;


    public LoadHandler(MediaKitActivity activity, Looper looper1){
        super(looper1);
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(standard.com.mediapad.AppManager.bookList==null||standard.com.mediapad.AppManager.bookList.isEmpty())
        {
            synchronized(standard.com.mediapad.AppManager.EMPTY_BYTES)
            {
                MagazineCacheDao magazinecachedao;
                magazinecachedao = new MagazineCacheDao(true);
                standard.com.mediapad.AppManager.bookList = magazinecachedao.queryAll();
                magazinecachedao.close();
            }
            if(standard.com.mediapad.AppManager.bookList!=null&&!standard.com.mediapad.AppManager.bookList.isEmpty())
            {
                message = activity.uiHandler.obtainMessage();
                message.what = 0;
                message.sendToTarget();
            }
        }
        else
        if(standard.com.mediapad.AppManager.bookList!=null&&!standard.com.mediapad.AppManager.bookList.isEmpty())
        {
            Message msg = activity.uiHandler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }

        activity.isOnline=standard.com.mediapad.download2.MagazineUpdater.checkUpdate(standard.com.mediapad.AppManager.mediakitUrl, new LoadListener(this));

    }
}
