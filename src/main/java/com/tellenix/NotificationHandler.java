/*
 * Main-thread handler for the details activity. Message 3, posted after the book list is reloaded,
 * finds the notified book and checks for an existing download task. It then either runs the next
 * step at once or, on mobile data, first asks through a dialog whose buttons use
 * ConfirmClickListener and CancelClickListener. Message 4, posted by DownloadTask, starts the
 * download notification when the app is not running and closes the screen. Messages 1 and 2 only
 * show toasts.
 */
package com.tellenix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.ui.DownloadNotifier;
import standard.com.mediapad.ui.LogoActivity;

final class NotificationHandler extends Handler
{

	final NotificationDetailsActivity activity;

	NotificationHandler(NotificationDetailsActivity notificationdetailsactivity)
	{
		super();
		activity = notificationdetailsactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
	    case 4:
		    if(!activity.appRunning)
		    {
			   // With the app not running, the stored tasks are shown through a new
			   // DownloadNotifier after the notification with the same id is cancelled, and
			   // notification_flag is saved as true.
			   List<TaskState> taskList = ((DownloadManagerImpl)AppManager.getStorage()).getDownloads();
			   if(taskList != null && !taskList.isEmpty())
			   {
			      DownloadNotifier nm = new DownloadNotifier(activity);
			      nm.notificationManager.cancel(R.string.download_notification);
			      nm.startDownloads(taskList, LogoActivity.class);
			      AppManager.prefsEditor.putBoolean("notification_flag", true);
			      AppManager.prefsEditor.commit();
		        }
		    }
		    activity.finish();
		    break;
		case 2: // '\002'
			Toast.makeText(activity, "开始请求后台更新...", Toast.LENGTH_LONG).show();
			break;
		case 3: // '\003'
		    activity.downloading = false;
			if(AppManager.bookList != null && !AppManager.bookList.isEmpty())
			{
				// -1 means no match; a jsonUrl absent from the list leaves -1, and the range check
				// below then skips everything.
				activity.itemIndex = -1;
				for(int i = 0; i < AppManager.bookList.size(); i++)
				{
					if(((PageRecord)AppManager.bookList.get(i)).url.equals(activity.jsonUrl))
					{
						activity.itemIndex = i;
						break;
					}
				}
				// A matched book with flag "0" stops here: the screen stays open and
				// super.handleMessage is skipped too.
				if(activity.itemIndex >= 0 && AppManager.bookList.get(activity.itemIndex).flag != null && AppManager.bookList.get(activity.itemIndex).flag.equals("0"))
					return;
				if(AppManager.bookList != null && !AppManager.bookList.isEmpty() && activity.itemIndex >= 0 && activity.itemIndex < AppManager.bookList.size())
				{
					List<TaskState> taskList = activity.recordStore.getDownloads();
					if(taskList != null && !taskList.isEmpty())
					{
						for(int k = 0; k < taskList.size(); k++)
						{
							// Task paths are compared with the book id, the same key DownloadTask
							// uses to find its task record.
							if(taskList.get(k).path.equals(AppManager.bookList.get(activity.itemIndex).id))
							{
								activity.inList = true;
								break;
							}
						}

					}
					// Read before the dialog is built, so the confirm button later dispatches this
					// captured status.
					int downloadState = AppManager.bookList.get(activity.itemIndex).status;
					if(activity.networkHelper.getNetworkType().equals("networkInfo_mobile"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					    builder.setIcon(android.R.drawable.ic_dialog_alert);
					    builder.setTitle(R.string.mobile_network_title);
					    builder.setMessage(activity.getString(R.string.mobile_network_message));
						builder.setPositiveButton(R.string.dialog_confirm, new ConfirmClickListener(NotificationHandler.this,downloadState));
						builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(NotificationHandler.this));
						builder.create();
						builder.show();
					} else
					{
						activity.downloading = true;
					}
					// On mobile data downloading is still false from the top of this case, so the
					// dispatch waits for the dialog's confirm button.
					if(activity.downloading)
						activity.dispatchStep(downloadState,activity.inList);
				}
			}
				break;
		case 1: // '\001'
			Toast.makeText(activity, "无法连接服务器获取最新列表,请确认网络状态", Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(message);
	}
}
