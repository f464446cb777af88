/*
 * Tells the list adapter its data changed; must run on the UI thread with the adapter already
 * created.
 */
package standard.com.mediapad.ui;

final class NotifyAdapterTask implements Runnable{
	final BelvilioAct activity;
	
	NotifyAdapterTask(BelvilioAct activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listAdapter.notifyDataSetChanged();
	}
}
