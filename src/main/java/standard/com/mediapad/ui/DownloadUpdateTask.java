/*
 * Refreshes the view of one changed download on the UI thread: the list row at the book-list index
 * when showMode is 0, or the whole search adapter when showMode is 1.
 */
package standard.com.mediapad.ui;

final class DownloadUpdateTask implements Runnable {
	final DownloadProgressTask3 task;
	private final int index;
	DownloadUpdateTask(DownloadProgressTask3 task, int index){
		this.task = task;
		this.index = index;
	}

	@Override
	public void run() {
		if (task.receiver.activity.listAdapter != null
				&& task.receiver.activity.showMode == 0) {
			task.receiver.activity.listAdapter.refreshItem(index);
		}
		if (task.receiver.activity.searchAdapter != null
				&& task.receiver.activity.showMode == 1) {
			task.receiver.activity.searchAdapter.refresh();
		}
	}
}
