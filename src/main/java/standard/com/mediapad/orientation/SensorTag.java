/*
 * Declares no members, so implementing it adds only a type.
 */
package standard.com.mediapad.orientation;

public interface SensorTag {
	
}
