/*
 * Registers itself with the sensor manager for accelerometer readings at normal rate between start
 * and stop, and keeps a copy of the latest reading's values. Accuracy changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 录制时监听加速度传感器 (手机朝向), start/stop 跟随相机的 onResume/onPause
 */
public class SensorHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private float[] lastValues;

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * On a device without an accelerometer, nothing is registered and no readings arrive.
     */
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The framework may reuse an event's values array, so a copy keeps the stored reading from
        // changing under it.
        lastValues = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
