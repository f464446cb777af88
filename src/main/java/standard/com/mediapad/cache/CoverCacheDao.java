/*
 * Stores and lists CoverInfo rows in covercache, keyed by udid in j_udid, the table's primary key.
 * saveCover looks the key up with a count query, then updates or inserts, and in both branches
 * writes only non-null fields. queryAllCovers reads every row back, and clearCovers empties the
 * table.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;
import android.database.Cursor;

import standard.com.mediapad.bean.CoverInfo;

import java.util.ArrayList;
import java.util.List;

public final class CoverCacheDao extends BaseDao
{
    public CoverCacheDao(boolean readOnly)
    {
        super(readOnly);
    }
    
    /**
     * Returns false without writing when udid is null, and true otherwise, whatever update or
     * insert did. Both branches skip null fields. So a CoverInfo with only udid and title set
     * changes just j_title on an existing row and leaves the image columns as stored.
     */
    public final boolean saveCover(CoverInfo info)
    {
        boolean result = true;
        String issueId = info.getUdid();
        if (issueId != null)
        {
            Cursor cursor = null;
            int count = 0;
            String[] params = new String[]{issueId};
            try
            {
                cursor = database.rawQuery("select count(*) from covercache where j_udid= ?", params);
                if (cursor != null && cursor.moveToFirst())
                {
                    count = cursor.getInt(0);
                }
            }
            catch (Exception e)
            {
                // On a failed lookup, count stays 0 and the insert path runs.
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
            
            // 判断是否已经存在
            if (count > 0)
            {
                String[] paramsUpdate = new String[]{info.getUdid()};
                ContentValues cv = new ContentValues();
                
                if (info.getCoverImg() != null)
                {
                    cv.put("j_cover_img", info.getCoverImg());
                }
                if (info.getCoverImgWithoutTitle() != null)
                {
                    cv.put("j_cover_img_without_title", info.getCoverImgWithoutTitle());
                }
                if (info.getImg() != null)
                {
                    cv.put("j_img", info.getImg());
                }
                if (info.getTimestamp() != null)
                {
                    cv.put("j_timestamp", info.getTimestamp());
                }
                if (info.getTitle() != null)
                {
                    cv.put("j_title", info.getTitle());
                }
                if (info.getUdid() != null)
                {
                    // j_udid is set to the same value as the where clause, so the key never
                    // changes.
                    cv.put("j_udid", info.getUdid());
                }
                database.update("covercache", cv, "j_udid=?", paramsUpdate);
            }
            else
            {
                ContentValues cv = new ContentValues();
                
                if (info.getCoverImg() != null)
                {
                    cv.put("j_cover_img", info.getCoverImg());
                }
                if (info.getCoverImgWithoutTitle() != null)
                {
                    cv.put("j_cover_img_without_title", info.getCoverImgWithoutTitle());
                }
                if (info.getImg() != null)
                {
                    cv.put("j_img", info.getImg());
                }
                if (info.getTimestamp() != null)
                {
                    cv.put("j_timestamp", info.getTimestamp());
                }
                if (info.getTitle() != null)
                {
                    cv.put("j_title", info.getTitle());
                }
                if (info.getUdid() != null)
                {
                    cv.put("j_udid", info.getUdid());
                }
                // Fields left out because they were null become NULL columns in the new row.
                database.insert("covercache", null, cv);
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
    
    /**
     * Sorts j_udid descending as text, so "9" comes before "10". An empty table gives an empty
     * list. rawQuery sits outside the try, so its errors reach the caller.
     */
    public final List queryAllCovers()
    {
        String sql = "select * from covercache order by j_udid desc";
        Cursor cursor = database.rawQuery(sql, null);
        List list = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                CoverInfo info = new CoverInfo();
                info.setCoverImg(cursor.getString(cursor.getColumnIndex("j_cover_img")));
                info.setCoverImgWithoutTitle(cursor.getString(cursor.getColumnIndex("j_cover_img_without_title")));
                info.setImg(cursor.getString(cursor.getColumnIndex("j_img")));
                info.setTimestamp(cursor.getString(cursor.getColumnIndex("j_timestamp")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("j_title")));
                info.setUdid(cursor.getString(cursor.getColumnIndex("j_udid")));
                list.add(info);
            }
        }
        catch (Exception e)
        {
            // A read failure is printed, and the covers read so far are returned.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }
    
    public final void clearCovers()
    {
        // Deletes every covercache row, so the DAO must have been opened writable.
        database.delete("covercache", null, null);
    }
    
}
