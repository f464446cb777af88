/*
 * Empty final class with no members or behavior.
 */
package standard.com.mediapad.download;

public final class DownloadMarker {
}
