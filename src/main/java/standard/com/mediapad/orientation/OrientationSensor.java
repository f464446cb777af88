/*
 * Turns accelerometer readings into coarse screen-rotation events for one OrientationListener. The
 * constructor reads the Activity's current rotation and registers for accelerometer updates at
 * game rate right away, so events arrive until stop unregisters. onSensorChanged throttles the
 * readings. It reports a rotation when the x or y reading moves from a baseline of one sign to
 * beyond 5 in the other direction.
 */
package standard.com.mediapad.orientation;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

public final class OrientationSensor implements SensorEventListener {
    
    private float lastX = 0, lastY = 0, lastZ = 0; 
    private OrientationListener listener;
    private Context context;
    private int lastOrientation;
    private boolean enabled = true;
    private long lastEventTime;
    private SensorManager sensorManager;
    private Sensor sensor;

    public OrientationSensor(Context context) {
    	this.context = context;
    	this.enabled = true;
    	
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        lastOrientation = ((Activity)this.context).getWindowManager().getDefaultDisplay().getRotation();  
        sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
        
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); 
        }
        
        // On a device with no accelerometer nothing is registered and no rotation is ever
        // reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME); 
        }      
    }

    public final void stop() {
        sensorManager.unregisterListener(this);
    }
    
    public final void setListener(OrientationListener listener) { 
        this.listener = listener;
    }
    

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
	    // Handle at most one reading every 200 ms
	    long curTime = System.currentTimeMillis();
	    // lastEventTime starts at 0, so the first reading always passes.
	    if ((curTime - lastEventTime) < 200) {
	        return;
	    }
	    lastEventTime = curTime;
	
	    float x = event.values[0];
	    float y = event.values[1];
	    float z = event.values[2];
	
	    // A zero baseline is treated as unset and seeded from the current reading, so the first
	    // event cannot trigger a flip: a first x of 7 sets lastX to 7, and then x > 5 && lastX < 0
	    // is false.
	    if (lastX == 0) {
	    	lastX = x;
	    }
	    
	    if (lastY == 0) {
	    	lastY = y;
	    }
	    
	    if (lastZ == 0) {
	    	lastZ = z;
	    }
	
	    // A rotation is reported when an axis flips sign beyond the threshold
	    if (x > 5 && lastX < 0) {
	        // Baselines move only on a reported flip, so small swings never shift them. For
	        // example, lastX -3 with a new x of 7 reports ROTATION_90 and sets lastX to 7, and a
	        // later x of -6 reports ROTATION_270. The baseline moves even with no listener set, so
	        // such a flip is used up without a callback.
	        lastX = x;
	        if (null != listener && this.enabled) {
	            listener.onOrientationChanged(Surface.ROTATION_90);
	            lastOrientation = Surface.ROTATION_90;
	        }
	    }
	
	    if (x < -5 && lastX > 0) {
	        lastX = x;
	        if (null != listener && this.enabled) {
	            listener.onOrientationChanged(Surface.ROTATION_270);
	            lastOrientation = Surface.ROTATION_270;
	        }
	    }
	
	    // The x and y checks are independent, so one reading can fire two callbacks.
	    if (y > 5 && lastY < 0) {
	        lastY = y;
	        if (null != listener && this.enabled) {
	            listener.onOrientationChanged(Surface.ROTATION_0);
	            lastOrientation = Surface.ROTATION_0;
	        }
	
	    }
	
	    if (y < -5 && lastY > 0) {
	        lastY = y;
	        if (null != listener && this.enabled) {
	            listener.onOrientationChanged(Surface.ROTATION_180);
	            lastOrientation = Surface.ROTATION_180;
	        }
	    }
	
	    lastZ = z;
	}
}
