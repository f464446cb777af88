/*
 * Marker interface with no members.
 */
package standard.com.mediapad.view;

interface ThumbViewMarker {
}
