/*
 * Owns the SDK's single background thread. handler() starts a HandlerThread named "ssdk-worker" on
 * first use and returns its Handler. After CrashMonitor sets crashed, it returns null for good.
 */
package com.welvarix.ssdk;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * SDK 工作线程
 */
public class Worker {
    private static final Worker instance = new Worker();
    /**
     * Volatile because it is set from the crashing thread without taking the lock.
     */
    volatile boolean crashed = false; // 工作线程已崩溃
    private Handler handler = null;

    public static Worker get() {
        return instance;
    }

    public synchronized Handler handler() {
        if (crashed) {
            return null;
        }
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ssdk-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
