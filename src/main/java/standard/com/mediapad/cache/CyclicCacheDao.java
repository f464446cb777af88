/*
 * Keeps cycliccache rows grouped by a udid_mag id, always through a writable handle, since the
 * constructor passes false.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;

import standard.com.mediapad.bean.CyclicItem;

/** 封装论播图的数据库操作 */
public final class CyclicCacheDao extends BaseDao
{
    
    public CyclicCacheDao()
    {
        super(false);
    }
    
    /**
     * 删除某期杂志的论播图
     * 
     * @param udidMag 杂志id
     * @return 作用的行数
     */
    public final long deleteByUdidMag(String udidMag)
    {
        return database.delete("cycliccache", "udid_mag=? ", new String[]{udidMag});
    }
    
    /**
     * 插入论播图
     * 
     * @param udidMag 杂志id
     * @param item 论播图信息
     * @return 新插入行的id, 失败时为-1
     */
    public final long insertCyclic(String udidMag, CyclicItem item)
    {
        ContentValues cv = new ContentValues();
        cv.put("udid_mag", udidMag);
        cv.put("sortid", item.getSortId());
        cv.put("url", item.getUrl());
        
        // (udid_mag, sortid) is the table's primary key, so a repeated pair makes insert return
        // -1. Call deleteByUdidMag first to replace a whole set.
        return database.insert("cycliccache", null, cv);
    }
    
    /** 清除所有的论播图 */
    public final void clearAll()
    {
        database.delete("cycliccache", null, null);
    }
}
