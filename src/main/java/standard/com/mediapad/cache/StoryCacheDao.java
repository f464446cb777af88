/*
 * Stores story rows in the storycache table, each tied to a magazine through its udid_mag column,
 * and removes them per magazine or all at once. The constructor always passes false to BaseDao.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;

import standard.com.mediapad.bean.MagInfo;

/**
 * 文章表结构对应的数据访问对象
 */
public final class StoryCacheDao extends BaseDao {
	
	
	public StoryCacheDao() {
		super(false);
	}
	
	/**
	 * 删除指定刊物的文章信息
	 */
	public long deleteByUdid(String udid){
		// delete returns the number of rows removed, which is 0 when the magazine has no stories.
		return this.database.delete("storycache", "udid_mag=? ", new String[]{udid});
		
	}
	/**
	 * 保存文章信息
	 */
	public long insertStory(MagInfo info,String udid)
	{
		ContentValues values = new ContentValues();
		// udid_mag comes from the udid argument, not from info, and it is the column that
		// deleteByUdid matches on.
		values.put("udid_mag", udid);
		values.put("udid_story", info.getTimestamp());
		values.put("sortid", info.getUdid());
		values.put("title", info.getSortId());
		values.put("summary", info.getIssueId());
		values.put("story_cover", info.getTitle());
		values.put("isTopic", info.getImage());
		values.put("thumb_story_cover", info.getIntro());
		long rowId = this.database.insert(
				"storycache", null, values);

		return rowId;
	}
	
	
	/**
	 * 删除所有文章信息
	 */
	public void deleteAll(){
		this.database.delete("storycache", null, null);
	}
	

}
