/*
 * Base for the cache DAOs. Each instance builds its own DatabaseHelper from AppManager.appContext
 * and opens a readable or writable handle at once.
 */
package standard.com.mediapad.cache;

import android.database.sqlite.SQLiteDatabase;

import standard.com.mediapad.AppManager;

public abstract class BaseDao
{
    protected DatabaseHelper   dbHelper;
    protected SQLiteDatabase   database;
    
    public BaseDao(boolean readOnly)
    {
        this.dbHelper = new DatabaseHelper(AppManager.appContext);
        if (readOnly)
        {
            database = dbHelper.getReadableDatabase();
        }
        else
        {
            database = dbHelper.getWritableDatabase();
        }
    }
    
    /**
     * Closes this DAO's own helper and the handle it opened.
     */
    public final void close()
    {
        if (dbHelper != null)
        {
            dbHelper.close();
        }
    }
    
    public final void beginTransaction()
    {
        database.beginTransaction();
    }
    
    /**
     * Must follow beginTransaction on the same DAO. Marking success before ending keeps the
     * changes.
     */
    public final void commitTransaction()
    {
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
