/*
 * Caches magazine records in the magcache table, keyed by the j_udid column. Inserts and full
 * updates go through toValues, which maps a PageRecord onto columns. Both query methods turn each
 * result row back into a PageRecord with readCursor, so those two helpers must list the same
 * column-to-field pairs. updateProgress and updateStatus change a single download column for one
 * udid and leave the rest of the row as it is.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;
import android.database.Cursor;

import standard.com.mediapad.bean.PageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于对刊物表的操作
 */
public final class MagazineCacheDao extends BaseDao {

	public MagazineCacheDao(boolean read) {

		super(read);

	}

	/**
	 * 插入杂志信息
	 */
	public long insertMagazine(PageRecord book) {
		ContentValues values = new ContentValues();
		// A fresh ContentValues is filled with every column, including the download progress and
		// status held in the record.
		toValues(values, book);

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed. Nothing here
		// looks for an existing row with the same udid first, so how duplicates are handled rests
		// on the table definition.
		long rowId = this.database.insert(
				"magcache", null, values);

		return rowId;

	}

	/**
	 * 更新下载进度
	 */
	public void updateProgress(String udid, int progress) {
		ContentValues values = new ContentValues();
		// Only j_download_progress is written, and every row whose j_udid matches gets the value.
		// A udid with no row changes nothing and raises no error.
		values.put("j_download_progress", progress);

		this.database.update("magcache", values,
				"j_udid=?", new String[] { udid });

	}

	/**
	 * 更新下载状态
	 */
	public void updateStatus(String udid, int status) {
		ContentValues values = new ContentValues();
		// Same pattern as updateProgress, but for j_download_status.
		values.put("j_download_status", status);

		this.database.update("magcache", values,
				"j_udid=?", new String[] { udid });

	}

	/**
	 * 更新杂志信息
	 */
	public long updateMagazine(PageRecord book) {
		ContentValues values = new ContentValues();

		// toValues writes every column, so this replaces the progress and status set earlier by
		// updateProgress or updateStatus with whatever the record holds.
		toValues(values, book);

		// update returns the number of matched rows, not a row id: 0 means no cached magazine has
		// book.id. j_udid is also among the values, set to the same id, so the key does not
		// change.
		long rowId = this.database.update(
				"magcache", values, "j_udid=?", new String[] { book.id });
		return rowId;

	}

	/**
	 * 通过udid查询杂志信息
	 */
	public List queryByUdid(String udid) {
		Cursor myCursor = null;
		String query = "select * from magcache where j_udid=?";
		
		List list = new ArrayList();
		try {
		
			myCursor = database.rawQuery(query, new String[] { udid });
			// Every matching row becomes its own PageRecord. With no match the loop never runs and
			// an empty list is returned.
			while (myCursor.moveToNext()) {
				PageRecord book = new PageRecord();
				readCursor(book, myCursor);
				list.add(book);
			}
		
		} catch (Exception ex) {
			// Any exception is printed and swallowed, and the caller gets the records added before
			// it, possibly none. The finally block still closes the cursor.
			ex.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return list;

	}

	/**
	 * 从游标读取并设置杂志信息
	 */
	private static void readCursor(PageRecord book, Cursor cursor) {
		// Each field is looked up by column name, so the column order in the table does not
		// matter. Some names differ from the field names: name comes from j_issue_id, price from
		// j_purchase_type, url from j_action_url and tags from j_other_catagory. These keys must
		// match toValues exactly, spelling included.
		book.timestamp = cursor.getString(cursor.getColumnIndex("j_timestamp"));
		book.id = cursor.getString(cursor.getColumnIndex("j_udid"));
		book.sortId = cursor.getString(cursor.getColumnIndex("j_sortid"));
		book.name = cursor.getString(cursor.getColumnIndex("j_issue_id"));
		book.title = cursor.getString(cursor.getColumnIndex("j_title"));
		book.longTitle = cursor
				.getString(cursor.getColumnIndex("j_long_title"));
		book.imageUrl = cursor.getString(cursor.getColumnIndex("j_image"));
		book.intro = cursor.getString(cursor.getColumnIndex("j_intro"));
		book.introName = cursor.getString(cursor.getColumnIndex("j_intro_name"));
		book.introTitle = cursor.getString(cursor
				.getColumnIndex("j_intro_title"));
		book.introductionPart1 = cursor.getString(cursor
				.getColumnIndex("j_introduction_part1"));
		book.introductionPart2 = cursor.getString(cursor
				.getColumnIndex("j_introduction_part2"));
		book.url = cursor.getString(cursor.getColumnIndex("j_action_url"));
		book.serial = cursor.getString(cursor.getColumnIndex("j_serial"));
		book.year = cursor.getString(cursor.getColumnIndex("j_year"));
		book.month = cursor.getString(cursor.getColumnIndex("j_month"));
		book.number = cursor.getString(cursor.getColumnIndex("j_number"));
		book.serverStatus = cursor.getString(cursor.getColumnIndex("j_status"));
		book.previewZipUrl = cursor.getString(cursor
				.getColumnIndex("j_preview_zip_url"));
		book.previewZipMd5 = cursor.getString(cursor
				.getColumnIndex("j_preview_zip_md5"));
		book.previewSinglePageApi = cursor.getString(cursor
				.getColumnIndex("j_preview_single_page_api"));
		book.price = cursor.getString(cursor
				.getColumnIndex("j_purchase_type"));
		book.hasFreePage = cursor.getString(cursor
				.getColumnIndex("j_has_free_page"));
		book.productId = cursor.getString(cursor.getColumnIndex("j_product_id"));
		book.productStatus = cursor.getString(cursor
				.getColumnIndex("j_product_status"));
		book.productTitle = cursor.getString(cursor
				.getColumnIndex("j_product_title"));
		book.productRead = cursor.getString(cursor
				.getColumnIndex("j_product_read"));
		book.purchaseTitle = cursor.getString(cursor
				.getColumnIndex("j_purchase_title"));
		book.purchaseDown = cursor.getString(cursor
				.getColumnIndex("j_purchase_down"));
		book.purchaseRead = cursor.getString(cursor
				.getColumnIndex("j_purchase_read"));
		book.version = cursor.getString(cursor.getColumnIndex("j_version"));
		book.publishAt = cursor.getString(cursor.getColumnIndex("j_publish_at"));
		book.category = cursor.getString(cursor.getColumnIndex("j_category"));
		book.catalogIndex = cursor.getString(cursor
				.getColumnIndex("j_catalogIndex"));
		book.diskUsage = cursor.getString(cursor
				.getColumnIndex("j_disk_usage"));
		book.endTimeForFree = cursor.getString(cursor
				.getColumnIndex("j_end_time_for_free"));
		
		book.tags = cursor.getString(cursor
				.getColumnIndex("j_other_catagory"));
		
		
		book.freeCatalogIndex = cursor.getString(cursor
				.getColumnIndex("j_freeCatalogIndex"));
		
		book.thumbImage = cursor.getString(cursor
				.getColumnIndex("j_thumb_image"));
	
		// Only the two download columns are read as ints; every other column is read as a string.
		book.progress = cursor
				.getInt(cursor.getColumnIndex("j_download_progress"));
		book.status = cursor.getInt(cursor
				.getColumnIndex("j_download_status"));
	}

	/**
	 * 将杂志对象转换为ContentValues
	 */
	private static void toValues(ContentValues values, PageRecord book) {
		// Writes one key per field, mirroring readCursor. A field added to PageRecord must be
		// added to both methods, or it will not survive a save and reload. Null fields are stored
		// as SQL NULL.
		values.put("j_timestamp", book.timestamp);
		values.put("j_udid", book.id);
		values.put("j_sortid", book.sortId);
		values.put("j_issue_id", book.name);
		values.put("j_title", book.title);
		values.put("j_long_title", book.longTitle);
		values.put("j_image", book.imageUrl);
		values.put("j_intro", book.intro);
		values.put("j_intro_name", book.introName);
		values.put("j_intro_title", book.introTitle);
		values.put("j_introduction_part1", book.introductionPart1);
		values.put("j_introduction_part2", book.introductionPart2);
		values.put("j_action_url", book.url);
		values.put("j_serial", book.serial);
		values.put("j_year", book.year);
		values.put("j_month", book.month);
		values.put("j_number", book.number);
		values.put("j_status", book.serverStatus);
		values.put("j_preview_zip_url", book.previewZipUrl);
		values.put("j_preview_zip_md5", book.previewZipMd5);
		values.put("j_preview_single_page_api",
				book.previewSinglePageApi);
		values.put("j_purchase_type", book.price);
		values.put("j_has_free_page", book.hasFreePage);
		values.put("j_product_id", book.productId);
		values.put("j_product_status", book.productStatus);
		values.put("j_product_title", book.productTitle);
		values.put("j_product_read", book.productRead);
		values.put("j_purchase_title", book.purchaseTitle);
		values.put("j_purchase_down", book.purchaseDown);
		values.put("j_purchase_read", book.purchaseRead);
		values.put("j_version", book.version);
		values.put("j_publish_at", book.publishAt);
		values.put("j_category", book.category);
		values.put("j_catalogIndex", book.catalogIndex);
		values.put("j_disk_usage",book.diskUsage);

		values.put("j_end_time_for_free", book.endTimeForFree);

		values.put("j_other_catagory", book.tags);
		values.put("j_freeCatalogIndex", book.freeCatalogIndex);
		values.put("j_thumb_image", book.thumbImage);
		values.put("j_download_progress", book.progress);
		values.put("j_download_status", book.status);
	}

	/**
	 * 查询所有杂志信息
	 */
	public List queryAll() {
		List list = new ArrayList();
		Cursor myCursor = null;
		try {
			// No ORDER BY, so the list follows whatever order SQLite returns.
			myCursor = database.rawQuery("select * from magcache", null);
			while (myCursor.moveToNext()) {
				PageRecord book = new PageRecord();
				readCursor(book, myCursor);
				list.add(book);
			}

		} catch (Exception ex) {
			// As in queryByUdid, an exception stops the loop and the partly filled list is still
			// returned.
			ex.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return list;
	}

	/**
	 * 在本地数据库中删除所有刊物
	 */
	public void deleteAll() {
		// A null where clause deletes every row in magcache. Rows in storycache are not touched
		// here.
		database.delete("magcache", null, null);
	}
}
