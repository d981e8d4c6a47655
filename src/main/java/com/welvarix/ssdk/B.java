package com.welvarix.ssdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONArray;

import java.util.LinkedList;

/**
 * 电量采集
 */
public class B {
    private static B a = null;
    private Context b;
    private final LinkedList<Integer> c = new LinkedList<Integer>(); // 最近10次电量

    private B(Context context) {
        this.b = context;
    }

    public static synchronized B a(Context context) {
        if (a == null) {
            a = new B(context);
        }
        return a;
    }

    public synchronized void a() {
        Intent intent = b.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        c.add(level * 100 / scale);
        if (c.size() > 10) {
            c.removeFirst();
        }
    }

    public synchronized String b() {
        return c.isEmpty() ? "-1" : String.valueOf(c.getLast());
    }

    public synchronized String c() {
        return new JSONArray(c).toString();
    }
}
