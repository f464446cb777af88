/*
 * Holds the process-wide version type, mutable, defaulting to VERSION_TYPE_165.
 */
package standard.com.mediapad.config;

/*
 * 当前使用的版本类型
 */
public final class VersionHolder
{
    public static VersionType currentVersion = VersionType.VERSION_TYPE_165;
}
