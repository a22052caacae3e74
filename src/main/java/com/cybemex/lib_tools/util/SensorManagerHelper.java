/*
 * Detects shakes from the default accelerometer. The constructor looks up the sensor service and
 * registers this object at game rate. Each reading is compared with the previous accepted one, and
 * readings that arrive within minInterval of it are dropped. For the rest, the change in
 * acceleration, scaled by the elapsed time, is tested against shakeThreshold, and the
 * OnShakeListener is called when it is reached. The listener should be set before readings arrive,
 * and unregisterSensor stops delivery.
 */
package com.cybemex.lib_tools.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerHelper implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;

    public final int shakeThreshold = 5000;
    public final int minInterval = 50;//ms

    public long lastUpdateTime;
    public float lastX, lastY, lastZ;

    public Context context;

    public OnShakeListener listener;

    public interface OnShakeListener {
        void onShake();
    }

    public SensorManagerHelper(Context context) {
        this.context = context;
        registerSensor();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < minInterval) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];
        float dx = currentX - lastX;
        float dy = currentY - lastY;
        float dz = currentZ - lastZ;
        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;
        double deltaSpeed = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Worked example: a change of (15, 20, 0) gives a delta of 25, and over 50 ms that is 25 /
        // 50 * 10000 = 5000, just enough to reach shakeThreshold. The first reading is measured
        // against time 0 and zero axes, so its interval is huge and its speed tiny.
        double speed = deltaSpeed / timeInterval * 10000;
        if (speed >= shakeThreshold) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
