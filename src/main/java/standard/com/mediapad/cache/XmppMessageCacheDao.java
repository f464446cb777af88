/*
 * Keeps push messages in the xmpp_message table so the callback to the server can be tracked per
 * message id. saveMessage stores the attempts count in m_callback, and markCallbackSent sets
 * m_callback to 1. queryUnsent returns only the messages whose m_callback is still 0, and
 * hasMessage counts the rows for one id.
 */
package standard.com.mediapad.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.tellenix.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Xmpp推送消息的数据库操作
 */
public final class XmppMessageCacheDao extends BaseDao {

	public XmppMessageCacheDao(boolean read) {
		super(read);
	}
	
	/**
	 * 保存消息，该方法会自动判断该消息是否已存在
	 * 如果已存在，则更新，否则插入
	 * @param notiInfo 推送消息
	 * @return 保存成功返回true
	 */
	public boolean saveMessage(NotificationInfo notiInfo) {

		boolean result = true;
		ContentValues values = new ContentValues();

		String udid = notiInfo.getId();
		String type = notiInfo.getType();
		String message = notiInfo.getMessage();
		String url = notiInfo.getUrl();
		int callback= notiInfo.getAttempts();

		values.put("m_url", url);
		values.put("m_id", udid);
		values.put("m_message", message);
		values.put("m_type", type);
		// m_callback starts as the attempts count, so only a message saved with 0 attempts is
		// later listed by queryUnsent. For example, a message saved with 2 attempts stores 2 and
		// is never returned as unsent.
		values.put("m_callback", callback);
		// replace inserts the row; if the row conflicts with a unique constraint on the table, the
		// old row is deleted first. A return of -1 signals an error and gives false.
		long rowid = this.database.replace("xmpp_message",
				null, values);

		result = rowid != -1;
		return result;
	}
	
	/**
	 * 将消息的回调状态更新为已回调
	 */
	public boolean markCallbackSent(String udid){
		boolean result=true;
		String[] UID = { udid };
		ContentValues values = new ContentValues();
		values.put("m_callback", 1);
		// Every row with this m_id gets m_callback 1, which keeps it out of queryUnsent.
		this.database.update("xmpp_message", values,
				"m_id=?", UID);
		return result;
		
	}
	
	/**
	 * 查询指定ID的推送是否存在，如果存在，则返回true
	 */
	public boolean hasMessage(String messageUdid) {

		int count = 0;
		String[] UID = { messageUdid };
		Cursor myCursor = null;
		String query = "select count(*) from xmpp_message where m_id=?";
		// Exceptions from the query are not caught and reach the caller. Only a failure while
		// closing the cursor is ignored.
		try {
			myCursor = database.rawQuery(query, UID);
			// count(*) yields exactly one row, so moveToFirst fails only on an empty cursor, and
			// count then stays 0.
			if (null != myCursor && myCursor.moveToFirst()) {
				count = myCursor.getInt(0);
			}
		} finally {
			if (null != myCursor) {
				try {
					myCursor.close();
				} catch (Exception e) {
					// 忽略关闭游标时的异常
				}
			}
		}
		if (count <= 0) {
			return false;
		}
		return true;

	}
	
	/**
	 * 查询所有未向服务器提交回调消息的推送消息列表
	 */
	public List queryUnsent(){
		List list = new ArrayList();
		Cursor myCursor = null;
		String query = "select * from xmpp_message where m_callback=0";
		try {
			myCursor = database.rawQuery(query, null);
			while (myCursor.moveToNext()) {
				NotificationInfo notify = new NotificationInfo();
				// Only id, type, message and url are copied back; the m_callback value is not set
				// on the returned objects.
				notify.setId(myCursor.getString(myCursor.getColumnIndex("m_id")));
				notify.setType(myCursor.getString(myCursor.getColumnIndex("m_type")));
				notify.setMessage(myCursor.getString(myCursor.getColumnIndex("m_message")));
				notify.setUrl(myCursor.getString(myCursor.getColumnIndex("m_url")));
				list.add(notify);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return list;
	}

}
