/*
 * Marker interface with no members.
 */
package standard.com.mediapad.view;

public interface ScrollStateMarker {

}
