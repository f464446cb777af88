/*
 * Reads and writes contentcache rows, mapping each row to and from a Content object. The
 * column-to-property pairing is fixed, and saveContent and both query methods must keep it in
 * step. A row is keyed by Content's author and url, stored as j_udid and j_mag_udid, which
 * together form the table's primary key. saveContent runs a count lookup, then either updates or
 * inserts. The other methods filter by j_mag_udid, and whether j_photo_thumb is null splits rows
 * into cached and uncached ones.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvilio.effect.bean.Content;

import java.util.ArrayList;
import java.util.List;

import standard.com.mediapad.download2.Logger;

public final class ContentCacheDao extends BaseDao
{
    /**
     * Pass false when saveContent or deleteByMagUdid will be called, since both write.
     */
    public ContentCacheDao(boolean readOnly)
    {
        super(readOnly);
    }
    
    /**
     * Returns every row for the given j_mag_udid as Content objects. There is no order by, so rows
     * come in whatever order SQLite yields them. An unknown id gives an empty list.
     */
    public final List queryContents(String magUdid)
    {
        // The query runs outside the try, so an error here reaches the caller instead of being
        // printed.
        Cursor cursor = database.rawQuery("select * from contentcache where j_mag_udid=?", new String[]{magUdid});
        List list = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                // Each column lands in the Content property that saveContent took it from: j_udid
                // goes to author, j_mag_udid to url, and so on. j_magts, written from getSummary,
                // is not read back here.
                Content info = new Content();
                info.setTitle(cursor.getString(cursor.getColumnIndex("j_contentts")));
                info.setAuthor(cursor.getString(cursor.getColumnIndex("j_udid")));
                info.setLink(cursor.getString(cursor.getColumnIndex("j_contentmd5")));
                info.setLocalPath(cursor.getString(cursor.getColumnIndex("j_photo_thumb")));
                info.setAlias(cursor.getString(cursor.getColumnIndex("j_photo_thumb_port")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("j_mag_udid")));
                info.setBody(cursor.getString(cursor.getColumnIndex("j_json")));
                info.setExtra(cursor.getString(cursor.getColumnIndex("j_json_port")));
                info.setDate(cursor.getString(cursor.getColumnIndex("j_zip_url")));
                info.sortOrder = cursor.getInt(cursor.getColumnIndex("j_status"));
                info.setName(cursor.getString(cursor.getColumnIndex("j_story_title")));
                info.setDescription(cursor.getString(cursor.getColumnIndex("j_sort_id")));
                info.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("j_title")));
                info.setImageUrl(cursor.getString(cursor.getColumnIndex("j_sub_title")));
                
                info.setCategory(cursor.getString(cursor.getColumnIndex("j_json_url")));
                info.setSource(cursor.getString(cursor.getColumnIndex("j_json_md5")));
                
                info.setTag(cursor.getString(cursor.getColumnIndex("j_page_id")));
                
                list.add(info);
            }
        }
        catch (Exception e)
        {
            // Any failure mid-read is only printed, and the rows built so far are still returned.
            // This includes a missing column, whose index is -1.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        Logger.logInfo("List Size:" + list.size());
        return list;
    }
    
    /**
     * Upserts one Content keyed by getAuthor and getUrl. It returns false, writing nothing, only
     * when getAuthor is null. Otherwise it returns true whatever the update or insert did.
     */
    public final boolean saveContent(Content info)
    {
        boolean result = true;
        String contentId = info.getAuthor();
        if (contentId != null)
        {
            String[] params = new String[]{contentId, info.getUrl()};
            
            Cursor cursor = null;
            int count = 0;
            try
            {
                // A failed count query leaves count at 0, so the code falls through to the insert
                // path.
                cursor = database.rawQuery("select count(*) from contentcache where j_udid= ? and j_mag_udid= ?", params);
                if (cursor != null && cursor.moveToFirst())
                {
                    count = cursor.getInt(0);
                }
            }
            catch (Exception e1)
            {
                // 查询失败时按不存在处理
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            // existed check
            if (count > 0)
            {
                // Update path: the mapped columns are overwritten even with null. The exceptions
                // are j_json_url, j_json_md5 and j_page_id, which change only when non-null.
                // Example: saving with getLocalPath null resets j_photo_thumb to NULL, which moves
                // the row back into queryUncachedContents. j_story_title is not written here, so
                // it keeps its inserted value.
                String[] paramsUpdate = new String[]{info.getAuthor(), info.getUrl()};
                ContentValues cv = new ContentValues();
                cv.put("j_magts", info.getSummary());
                cv.put("j_contentts", info.getTitle());
                cv.put("j_contentmd5", info.getLink());
                cv.put("j_photo_thumb", info.getLocalPath());
                cv.put("j_json", info.getBody());
                cv.put("j_photo_thumb_port", info.getAlias());
                cv.put("j_json_port", info.getExtra());
                cv.put("j_status", info.sortOrder);
                cv.put("j_zip_url", info.getDate());
                if (info.getCategory() != null)
                    cv.put("j_json_url", info.getCategory());
                if (info.getSource() != null)
                    cv.put("j_json_md5", info.getSource());
                if (info.getTag() != null)
                    cv.put("j_page_id", info.getTag());
                
                cv.put("j_sort_id", info.getDescription());
                cv.put("j_title", info.getThumbnailUrl());
                cv.put("j_sub_title", info.getImageUrl());
                
                // The where clause uses the same key pair as the count lookup, so it touches at
                // most the one existing row.
                database.update("contentcache", cv, "j_udid=? and j_mag_udid=?", paramsUpdate);
            }
            else
            {
                // Insert path: only non-null properties are put, so absent ones become NULL
                // columns. j_status is put in every case.
                ContentValues cv = new ContentValues();
                if (info.getSummary() != null)
                {
                    cv.put("j_magts", info.getSummary());
                }
                if (info.getTitle() != null)
                {
                    cv.put("j_contentts", info.getTitle());
                }
                if (info.getLink() != null)
                {
                    cv.put("j_contentmd5", info.getLink());
                }
                if (info.getAuthor() != null)
                {
                    cv.put("j_udid", info.getAuthor());
                }
                if (info.getLocalPath() != null)
                {
                    cv.put("j_photo_thumb", info.getLocalPath());
                }
                if (info.getAlias() != null)
                {
                    cv.put("j_photo_thumb_port", info.getAlias());
                }
                if (info.getUrl() != null)
                {
                    cv.put("j_mag_udid", info.getUrl());
                }
                if (info.getBody() != null)
                {
                    cv.put("j_json", info.getBody());
                }
                if (info.getExtra() != null)
                {
                    cv.put("j_json_port", info.getExtra());
                }
                cv.put("j_status", info.sortOrder);
                if (info.getDate() != null)
                {
                    cv.put("j_zip_url", info.getDate());
                }
                
                if (info.getCategory() != null)
                    cv.put("j_json_url", info.getCategory());
                if (info.getSource() != null)
                    cv.put("j_json_md5", info.getSource());
                if (info.getTag() != null)
                    cv.put("j_page_id", info.getTag());
                
                if (info.getName() != null)
                {
                    cv.put("j_story_title", info.getName());
                }
                if (info.getDescription() != null)
                {
                    cv.put("j_sort_id", info.getDescription());
                }
                if (info.getThumbnailUrl() != null)
                {
                    cv.put("j_title", info.getThumbnailUrl());
                }
                if (info.getImageUrl() != null)
                {
                    cv.put("j_sub_title", info.getImageUrl());
                }
                Logger.logInfo("MagId:" + info.getUrl() + ",ContentId:" + info.getAuthor());
                
                database.insert("contentcache", null, cv);
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
    
    /**
     * Uses the same mapping as queryContents, limited to rows whose j_photo_thumb is NULL, meaning
     * no localPath was saved. Example: 10 rows for an id, 7 of them with a thumb path, gives 3
     * objects here.
     */
    public final List queryUncachedContents(String magUdid)
    {
        Cursor cursor = database.rawQuery("select * from contentcache where j_mag_udid=? and j_photo_thumb is null ", new String[]{magUdid});
        List list = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                Content info = new Content();
                // The column pairing must stay identical to queryContents and saveContent.
                info.setTitle(cursor.getString(cursor.getColumnIndex("j_contentts")));
                info.setAuthor(cursor.getString(cursor.getColumnIndex("j_udid")));
                info.setLink(cursor.getString(cursor.getColumnIndex("j_contentmd5")));
                info.setLocalPath(cursor.getString(cursor.getColumnIndex("j_photo_thumb")));
                info.setAlias(cursor.getString(cursor.getColumnIndex("j_photo_thumb_port")));
                info.setUrl(cursor.getString(cursor.getColumnIndex("j_mag_udid")));
                info.setBody(cursor.getString(cursor.getColumnIndex("j_json")));
                info.setExtra(cursor.getString(cursor.getColumnIndex("j_json_port")));
                info.setDate(cursor.getString(cursor.getColumnIndex("j_zip_url")));
                info.sortOrder = cursor.getInt(cursor.getColumnIndex("j_status"));
                info.setName(cursor.getString(cursor.getColumnIndex("j_story_title")));
                info.setDescription(cursor.getString(cursor.getColumnIndex("j_sort_id")));
                info.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("j_title")));
                info.setImageUrl(cursor.getString(cursor.getColumnIndex("j_sub_title")));
                
                info.setCategory(cursor.getString(cursor.getColumnIndex("j_json_url")));
                info.setSource(cursor.getString(cursor.getColumnIndex("j_json_md5")));
                
                info.setTag(cursor.getString(cursor.getColumnIndex("j_page_id")));
                
                list.add(info);
            }
        }
        catch (Exception e)
        {
            // As in queryContents, a read failure is printed and the partial list is returned.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        Logger.logInfo("List Size:" + list.size());
        return list;
    }
    
    /**
     * Removes every row with this j_mag_udid. It needs a writable DAO and does not report how many
     * rows went.
     */
    public final void deleteByMagUdid(String magUdid)
    {
        database.delete("contentcache", "j_mag_udid=?", new String[]{magUdid});
    }
    
    /**
     * Counts all rows for the id. count(*) always yields one row, so the result falls back to 0
     * only when an exception is caught.
     */
    public final int countByMagUdid(String magUdid)
    {
        int count = 0;
        String sql = "select count(*) from contentcache where j_mag_udid= ?";
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery(sql, new String[]{magUdid});
            if (cursor.moveToNext())
            {
                count = cursor.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return count;
    }
    
    /**
     * Counts the rows whose j_photo_thumb is set. Subtracting this from countByMagUdid gives the
     * uncached total, for example 10 - 7 = 3.
     */
    public final int countCachedByMagUdid(String magUdid)
    {
        int count = 0;
        String sql = "select count(*) from contentcache where j_mag_udid= ? and j_photo_thumb is not null ";
        Cursor cursor = null;
        try
        {
            cursor = database.rawQuery(sql, new String[]{magUdid});
            if (cursor.moveToNext())
            {
                count = cursor.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return count;
    }
}
