/*
 * Receives a Surface.ROTATION_* constant each time OrientationSensor detects a flip.
 */
package standard.com.mediapad.orientation;

public interface OrientationListener {  
    void onOrientationChanged(int orientation);  
}
