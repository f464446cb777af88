/*
 * Watches the accelerometer and calls a ShakeListener when the reading changes fast enough. The
 * constructor registers this object at game rate if an accelerometer exists, so sampling starts at
 * construction and lasts until stop unregisters it. The listener must be set before a shake
 * arrives, because onSensorChanged calls it directly.
 */
package com.belvilio.effect.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

	private Context context;
	private long lastTime;
	private float lastX;
	private float lastY;
	private float lastZ;

	private SensorManager sensorManager;
	private Sensor sensor;

	private ShakeListener shakeListener;

	public ShakeDetector(Context context) {
		super();
		this.context = context;
		sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public final void stop() {
		sensorManager.unregisterListener(this);
	}

	public final void setShakeListener(ShakeListener listener) {
		this.shakeListener = listener;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		// lastTime starts at zero, so the first event's gap is the whole epoch time and its speed
		// is negligible, even though the previous readings start at zero.
		long gabOfTime = (currentTime - lastTime);
		// sample at most every 70 ms
		if (gabOfTime >= 70) {
			lastTime = currentTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			// magnitude of the acceleration change per elapsed millisecond, scaled
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
					/ gabOfTime * 10000;
			// Example: a change of (3, 4, 0) over 70 ms gives 5 / 70 * 10000 ≈ 714, below the
			// threshold; a change of magnitude 28 over 70 ms reaches exactly 4000 and fires.
			if (speed >= 4000) {
				this.shakeListener.onShake();
			}

		}

	}

}
