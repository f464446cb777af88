/*
 * Holds one mutable static, versionType, which starts at VERSION_TYPE_165 until other code
 * reassigns it.
 */
package standard.com.mediapad.config;

/**
 * The kind of build; VERSION_TYPE_MEDIA_KIT opens the single-magazine Media Kit screen at start.
 */
public final class AppConfig {
    public static VersionType versionType = VersionType.VERSION_TYPE_165;
}
