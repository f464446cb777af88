/*
 * Holds the platform name and integer layout settings as non-final statics, so any code can change
 * them at runtime.
 */
package standard.com.mediapad.config;

/**
 * 平台相关的常量
 */
public final class PlatformConfig
{
    public static String platform = "android";
    
    public static int    coverSpan = 4;
    
    public static int    gridSpan = 3;
    
    public static int    levelMin = 2;
    
    public static int    levelMid = 3;
    
    public static int    levelMax = 4;
    
    public static int    pageSpan = 3;
    
    public static int    rowSpan = 3;
    
    public static int    zoomLevel = 4;
}
