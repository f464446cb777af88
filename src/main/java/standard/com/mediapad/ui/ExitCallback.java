/*
 * Acts on the answer to MediaKitActivity's exit prompt. A false answer stops DownloadService and
 * changes each non-null AppManager.bookList record with status 2 to status 3. A true answer hands
 * the stored list to notificationHelper.startDownloads with LogoActivity and sets
 * notification_flag. Afterwards both paths call MediaKitActivity.releasePages, finish the activity
 * and set AppManager.running to true.
 */
package standard.com.mediapad.ui;

import android.content.Intent;

import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.service.DownloadService;

final class ExitCallback implements standard.com.mediapad.dialog.ConfirmCallback {

    private final List list;
    final MediaKitActivity activity;

    ExitCallback(MediaKitActivity mediakitactivity, List list1)
    {

        activity = mediakitactivity;


        list = list1;
    }

    @Override
    public final void onConfirm(boolean flag)
    {
        if(!flag) {
            Intent intent =new Intent(activity, DownloadService.class);
            activity.stopService(intent);
            if(standard.com.mediapad.AppManager.bookList!=null&&!standard.com.mediapad.AppManager.bookList.isEmpty())
            {
                // count is read once, so the shared list must keep its size while this loop runs.
                for(int i=0,count=AppManager.bookList.size();i<count;i++){
                    if(standard.com.mediapad.AppManager.bookList.get(i)!=null&&((PageRecord)standard.com.mediapad.AppManager.bookList.get(i)).status==2)
                    {
                        standard.com.mediapad.download2.Logger.logError("save donwloadinfo "+i);
                        ((PageRecord)standard.com.mediapad.AppManager.bookList.get(i)).status=3;
                        // set stores the same mutated record at index i; the status change already
                        // lives on that object.
                        standard.com.mediapad.AppManager.bookList.set(i,(PageRecord)standard.com.mediapad.AppManager.bookList.get(i));
                    }
                }
            }

        }else
        {
            activity.notificationHelper.startDownloads(list, LogoActivity.class);
            AppManager.prefsEditor.putBoolean("notification_flag", true);
            // commit saves the flag synchronously before finish runs.
            AppManager.prefsEditor.commit();
        }
        MediaKitActivity.releasePages(activity);
        activity.finish();
        standard.com.mediapad.AppManager.running=true;

    }
}
