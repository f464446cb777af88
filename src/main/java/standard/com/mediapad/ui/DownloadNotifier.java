/*
 * Prepares one ongoing notification and one notification layout per download, keyed by the task's
 * path, then starts a background loop on a single worker thread. The loop and the progress handler
 * receive this instance, so they work on the maps, notification manager and pending intent
 * prepared here.
 */
package standard.com.mediapad.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.generated.res.DrawableRes;
import app.generated.res.IdRes;
import app.generated.res.LayoutRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.Logger;

public final class DownloadNotifier {
	/**
	 * Static, so all instances share it; set to true once downloads have been started.
	 */
	public static boolean sLoaded = false;
	
	/**
	 * A single thread, so loops from repeated calls run one after another rather than at once.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
    /**
     * Keyed by task path; a second task with the same path replaces the first entry.
     */
    HashMap<String, Notification> notifications = new HashMap<String, Notification>();
    HashMap<String, RemoteViews> remoteViews = new HashMap<String, RemoteViews>();
    public NotificationManager notificationManager = null;
    PendingIntent pendingIntent = null;
    
    Context context;
    DownloadManagerImpl database;
    Handler handler = new DownloadProgressHandler(DownloadNotifier.this);
  
    public DownloadNotifier(Context context) {
    	this.context = context;
    	notificationManager = 
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
    	database = ((DownloadManagerImpl)AppManager.getStorage());
    }
    
	 public void startDownloads(List<TaskState> downloadInfoList, Class activity) {
		 // A null or empty list does nothing: no entries, no flag change and no loop.
		 if(null != downloadInfoList && ! downloadInfoList.isEmpty()) {
		 	for (int i = 0; i < downloadInfoList.size(); i++) {
		 		Logger.logError("start donwloadinfo " + i + " 后台下载");
			    Notification notification = new Notification();  
			    notification.icon = DrawableRes.appIcon;  
			    // The ongoing flag marks the notification as a running task that the user cannot
			    // clear.
			    notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notifications.put(
				        downloadInfoList.get(i).path, notification);
			    RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutRes.notificationLayout);
			    contentView.setImageViewResource(IdRes.notificationIcon, DrawableRes.appIcon);
		    
		    	remoteViews.put(
		    	    downloadInfoList.get(i).path, contentView);
		    	
		    	try {
		    		Intent intent = new Intent(context, activity);
		    		// Each pass builds a pending intent that opens the given activity class, and
		    		// only the last one is kept.
		    		pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		     } 
		    	 
		    sLoaded = true;
		    executor.execute(new DownloadLoopRunnable(DownloadNotifier.this));
		 } 
	}
}
