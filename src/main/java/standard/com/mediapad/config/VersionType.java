package standard.com.mediapad.config;

/**
 * 标示这个系统是要跑在哪个平台上, 包括: <br>
 * 1, VERSION_TYPE_150: 1.5 <br>
 * 2, VERSION_TYPE_165: 1.6.5 <br>
 * 3, VERSION_TYPE_MEDIA_KIT: Media Kit
 */
public enum VersionType
{
    /**
     * Reordering the constants changes their ordinal values.
     */
    VERSION_TYPE_150, VERSION_TYPE_165, VERSION_TYPE_MEDIA_KIT
}
