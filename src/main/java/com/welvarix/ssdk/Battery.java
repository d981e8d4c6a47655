/*
 * Records battery charge as an integer percentage and keeps the last ten values. sample() reads
 * the sticky battery broadcast. level() returns the newest value, or "-1" before any sample.
 * recent() returns all kept values as a JSON array such as "[50]". Every method synchronizes on
 * the instance.
 */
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
public class Battery {
    private static Battery instance = null;
    private Context context;
    private final LinkedList<Integer> levels = new LinkedList<Integer>(); // 最近10次电量

    private Battery(Context context) {
        this.context = context;
    }

    public static synchronized Battery get(Context context) {
        if (instance == null) {
            instance = new Battery(context);
        }
        return instance;
    }

    public synchronized void sample() {
        // A null receiver only returns the current sticky intent without registering anything.
        // Null here means no such broadcast exists yet, and nothing is recorded.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division: level 40 on scale 80 gives 50.
        levels.add(level * 100 / scale);
        if (levels.size() > 10) {
            levels.removeFirst();
        }
    }

    public synchronized String level() {
        return levels.isEmpty() ? "-1" : String.valueOf(levels.getLast());
    }

    public synchronized String recent() {
        return new JSONArray(levels).toString();
    }
}
