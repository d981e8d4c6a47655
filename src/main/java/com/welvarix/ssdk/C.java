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
public class C {
    private static C a = null;
    private SensorManager b;
    private final LinkedList<String> c = new LinkedList<String>(); // 最近10次读数

    private C(Context context) {
        this.b = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized C a(Context context) {
        if (a == null) {
            a = new C(context);
        }
        return a;
    }

    // 只取下一次读数
    public void a() {
        Sensor sensor = b.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        b.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                b.unregisterListener(this);
                synchronized (c) {
                    c.add(String.format(Locale.US, "%.1f,%.1f,%.1f", event.values[0], event.values[1], event.values[2]));
                    if (c.size() > 10) {
                        c.removeFirst();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public String b() {
        synchronized (c) {
            return TextUtils.join("|", c);
        }
    }
}
