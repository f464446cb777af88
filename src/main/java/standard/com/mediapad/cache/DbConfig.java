/*
 * Holds the file name that DatabaseHelper opens.
 */
package standard.com.mediapad.cache;

/**
 * 数据库的配置
 */

public final class DbConfig
{
    public static String databaseName = "belvilio.db";
    
}
