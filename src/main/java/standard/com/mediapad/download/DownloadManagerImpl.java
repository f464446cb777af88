/*
 * Tracks queued downloads and passes progress on to listeners. addDownload records the page and
 * hands it to DownloadService through an intent. The TaskState list is then changed through
 * addDownloadInfo, updateDownloadInfo, removeDownloadInfo and setActive, and workers poll
 * findDownloadInfo to learn whether their entry has been flagged. Methods marked synchronized lock
 * on this instance.
 */
package standard.com.mediapad.download;

import android.content.Context;
import android.content.Intent;

import com.belvilio.effect.bean.Content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.service.DownloadService;

public final class DownloadManagerImpl implements DownloadManager  {
	private ArrayList listeners;
	/**
	 * Holds the PageRecords added by addDownload; onDownloadFinished removes the task's record.
	 */
	private ArrayList entries;
	/**
	 * Holds TaskState entries matched by their path field; lookups stop at the first match.
	 */
	private ArrayList downloads;
	
	private Context context;

	public DownloadManagerImpl(Context context) {
		this.context=context;
		this.listeners = new ArrayList();
		this.entries = new ArrayList();
		this.downloads = new ArrayList<TaskState>();
	}
	
	public ArrayList getDownloads(){
		return downloads;
	}
	
	public TaskState findDownloadInfo(String path){
		for (int i = 0; i < downloads.size(); i++) {
			TaskState state=(TaskState) downloads.get(i);
			if(path.equals(state.path)){
				return state;
			}
		}
		return null;
	}

	public synchronized void onContentUpdate(Content content) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((ContentListener) it.next()).onContentUpdate(content);
			}
	}

	/**
	 * The list goes out as a Serializable extra, so it must implement Serializable or the cast
	 * throws ClassCastException. pos and total travel as extras of the same names.
	 */
	public void addDownload(PageRecord pageRecord,List list,int pos,int total) {
		synchronized (this) {
			entries.add(pageRecord);
		}
		Intent intent=new Intent(context, DownloadService.class);
		intent.setAction("add_to_download");
		intent.putExtra("extra_entry", pageRecord);
		intent.putExtra("pos", pos);
		intent.putExtra("total", total);
		intent.putExtra("extra_entry_list",(Serializable) list);
		
		context.startService(intent);
	}
	
	public void updateDownloadInfo(TaskState p){
		for (int i = 0; i < downloads.size(); i++) {
			TaskState state=(TaskState) downloads.get(i);
			if(p.path.equals(state.path)){
				state.progress=p.progress;
				state.total=p.total;
				state.retryCount=p.retryCount;
				downloads.set(i, state);
				break;
			}
		}
	}

	public synchronized void onDownloadFinished(
			DownloadTask service) {
		entries.remove(service.getDownloadInfo());
	}

	/**
	 * 添加内容监听
	 */
	public synchronized void addListener(ContentListener listener) {
			listeners.add(listener);
	}

	/**
	 * 删除
	 */
	public synchronized void removeListener(ContentListener listener) {
			listeners.remove(listener);
	}
	
	public synchronized void addDownloadInfo(TaskState info){
		Logger.logInfo("add DownloadInfo:"+info.path);
		downloads.add(info);
	}
	
	public synchronized void removeDownloadInfo(TaskState info){
		if(info!=null){
			Logger.logInfo("Del DownloadInfo:"+info.path);
			downloads.remove(info);
			// 激活最后一个任务
			if(!downloads.isEmpty()){
				// After a removal, the last remaining entry is flagged through setActive, so the
				// worker waiting on that entry can proceed.
				setActive((TaskState) downloads.get(downloads.size()-1));
			}
		}
	}
	
	/**
	 * Sets paused to true on each entry whose path matches p and to false on all others, and
	 * DownloadWorker waits until its entry's flag is true. Example: with entries a, b and c and
	 * p.path b, only b ends true.
	 */
	public void setActive(TaskState p){
		for (int i = 0; i < downloads.size(); i++) {
			TaskState state=(TaskState) downloads.get(i);
			if(p.path.equals(state.path)){
				state.paused=true;
				downloads.set(i, state);
			}else{
				state.paused=false;
				downloads.set(i, state);
			}
		}
	}

}
