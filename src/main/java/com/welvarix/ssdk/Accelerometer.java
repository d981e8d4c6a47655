/*
 * Captures single accelerometer readings on demand and keeps the last ten as text. sample()
 * registers a listener that removes itself after its first event and appends that event as
 * "x,y,z". recent() joins the kept readings with "|". Both methods touch the list under its own
 * lock, because sensor callbacks and readers can run on different threads.
 */
package com.welvarix.ssdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Locale;

/**
 * 加速度采集
 */
public class Accelerometer {
    /**
     * Created by the first get() call. The Context passed to any later call is ignored.
     */
    private static Accelerometer instance = null;
    private SensorManager sensorManager;
    private final LinkedList<String> readings = new LinkedList<String>(); // 最近10次读数

    private Accelerometer(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized Accelerometer get(Context context) {
        if (instance == null) {
            instance = new Accelerometer(context);
        }
        return instance;
    }

    // 只取下一次读数
    public void sample() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        // Each call adds a new listener, so two calls made before any event arrives yield two
        // entries.
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                sensorManager.unregisterListener(this);
                synchronized (readings) {
                    // Locale.US keeps a dot as the decimal separator under any device locale, so
                    // 1, 2.25 and 9.8 become "1.0,2.3,9.8".
                    readings.add(String.format(Locale.US, "%.1f,%.1f,%.1f", event.values[0], event.values[1], event.values[2]));
                    // Adding first and then dropping the oldest keeps at most ten entries.
                    if (readings.size() > 10) {
                        readings.removeFirst();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public String recent() {
        synchronized (readings) {
            return TextUtils.join("|", readings);
        }
    }
}
