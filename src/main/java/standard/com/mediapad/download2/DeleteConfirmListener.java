/*
 * Positive-button handler for the prompt built by MagazineUpdater.showDeleteDialog. It signals
 * onStart to the UI callback, then gives the magazine, its list position and the context to a
 * PauseDownloadTask on a new thread, which resets the record and reports back through the same
 * callback.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.content.DialogInterface;

import standard.com.mediapad.bean.PageRecord;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{

    DeleteConfirmListener(UpdateCallback uiCallback, int pos, Context context, PageRecord bean)
    {
    	callback = uiCallback;
        index = pos;
        this.context = context;
        magazine = bean;        
    }

	public final void onClick(DialogInterface dialog, int which)
	{
		// Dialog clicks arrive on the main thread, so onStart reaches the UI before the worker
		// thread starts.
		callback.onStart();
		new Thread(new PauseDownloadTask(this, index, context, magazine, callback)).start();
	}

	private final UpdateCallback callback;
	
	private final int index;

	private final Context context;
	
	private final PageRecord magazine;
	
}
