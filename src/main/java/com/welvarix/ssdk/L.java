package com.welvarix.ssdk;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * SDK 工作线程
 */
public class L {
    private static final L a = new L();
    volatile boolean b = false; // 工作线程已崩溃
    private Handler d = null;

    public static L a() {
        return a;
    }

    public synchronized Handler c() {
        if (b) {
            return null;
        }
        if (d == null) {
            HandlerThread thread = new HandlerThread("ssdk-worker");
            thread.start();
            d = new Handler(thread.getLooper());
        }
        return d;
    }
}
