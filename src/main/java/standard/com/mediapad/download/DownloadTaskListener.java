package standard.com.mediapad.download;

/**
 * 下载任务监听器
 *
 */
public interface DownloadTaskListener {

	/**
	 * 下载完成时
	 */
	public void onComplete(DownloadTask task);

	/**
	 * 不成功
	 */
	public void onError(DownloadTask task);
}
