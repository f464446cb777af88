/*
 * Contract for queuing a page download and for broadcasting Content updates to the ContentListener
 * objects added through addListener and dropped through removeListener.
 */
package standard.com.mediapad.download;

import com.belvilio.effect.bean.Content;

import java.util.List;

import standard.com.mediapad.bean.PageRecord;

/**
 * 下载管理器
 *
 */
public interface DownloadManager {

	/**
	 * 添加
	 */
	public void addDownload(PageRecord pageRecord ,List list,int start,int end);


	public void onContentUpdate(Content content);

	/**
	 * 添加内容监听
	 */
	public void addListener(ContentListener listener);

	/**
	 * 删除
	 */
	public void removeListener(ContentListener listener);
}
