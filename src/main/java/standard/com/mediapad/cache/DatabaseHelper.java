/*
 * Opens the SQLite file named by DbConfig.databaseName at schema version 4 and defines all seven
 * cache tables. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored
 * version is lower. Upgrading drops every table and rebuilds it, so all cached data is lost. Each
 * DAO gets its own instance through BaseDao.
 */
package standard.com.mediapad.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        // Raising this number makes existing databases run onUpgrade on next open, which wipes
        // every table.
        super(context, DbConfig.databaseName, null, 4);
    }
    
    @Override
    public final synchronized void close()
    {
        super.close();
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // The composite key (j_udid, j_mag_udid) is what ContentCacheDao.saveContent looks up
        // before choosing update or insert. Nearly all columns are text, so sorting on them is by
        // characters.
        String sql = "create table IF NOT EXISTS contentcache (j_magts text,j_title text,j_sub_title text,j_contentts text,j_contentmd5 text, j_udid text, j_photo_thumb text, j_photo_thumb_port text, j_mag_udid text, j_json text,j_json_port text, j_status integer, j_zip_url text, j_story_title text, j_sort_id text, j_json_md5 text, j_json_url text, j_page_id text,constraint pk_t2 primary key (j_udid,j_mag_udid))";
        db.execSQL(sql);
        sql = "create table IF NOT EXISTS magcache (j_timestamp text,j_udid text primary key,j_sortid text,j_issue_id text,j_title text,"
              + "j_long_title text,j_image text,j_intro text,j_intro_name text,j_intro_title text,j_introduction_part1 text,"
              + "j_introduction_part2 text,j_action_url text,j_serial text,j_year text,j_month text,j_number text,j_status text,"
              + "j_preview_zip_url text,j_preview_zip_md5 text,j_preview_single_page_api text,j_purchase_type text,j_has_free_page text,"
              + "j_product_id text,j_product_status text,j_product_title text,j_product_read text,j_purchase_title text,"
              + "j_purchase_down text,j_purchase_read text,j_version text,j_publish_at text,j_category text,j_catalogIndex text,"
              + "j_disk_usage text,j_end_time_for_free text,j_other_catagory text,j_freeCatalogIndex text,j_thumb_image text,j_download_progress integer,j_download_status integer)";
        db.execSQL(sql);
        sql = "create table IF NOT EXISTS storycache (udid_story text primary key,sortid text,title text, summary text, story_cover text, isTopic text, thumb_story_cover text, udid_mag text)";
        db.execSQL(sql);
        // Only one row may exist per (udid_mag, sortid) pair, which CyclicCacheDao.insertCyclic
        // relies on.
        sql = "create table IF NOT EXISTS cycliccache (udid_mag text ,sortid integer , url text,constraint pk_t2 primary key (udid_mag,sortid))";
        db.execSQL(sql);
        // j_udid is unique, which matches CoverCacheDao's one-row-per-udid upsert.
        sql = "create table IF NOT EXISTS covercache (j_udid text primary key,j_timestamp text,j_title text, j_img text, j_cover_img text, j_cover_img_without_title text)";
        db.execSQL(sql);
        sql = "create table IF NOT EXISTS helpcache (j_page_id text primary key,j_timestamp text,j_zip_url text, j_zip_md5 text, j_json_url text, j_json_md5 text,j_help_dir text)";
        db.execSQL(sql);
        sql = "create table IF NOT EXISTS xmpp_message (m_id text primary key,m_message text,m_type text, m_url text,m_callback integer)";
        db.execSQL(sql);
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // IF EXISTS keeps each drop from failing when a table is absent. No table references
        // another, so the drop order does not matter before onCreate rebuilds them.
        db.execSQL("DROP TABLE IF EXISTS contentcache");
        db.execSQL("DROP TABLE IF EXISTS magcache");
        db.execSQL("DROP TABLE IF EXISTS storycache");
        db.execSQL("DROP TABLE IF EXISTS cycliccache");
        db.execSQL("DROP TABLE IF EXISTS covercache");
        db.execSQL("DROP TABLE IF EXISTS helpcache");
        db.execSQL("DROP TABLE IF EXISTS xmpp_message");
        onCreate(db);
    }
    
}
