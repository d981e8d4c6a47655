/*
 * Installs, at most once, a process-wide uncaught-exception handler. When the dying thread is the
 * worker's looper thread, it marks Worker as crashed, and it always hands the exception on to the
 * previously set handler if there was one. Once the worker is marked, Worker.handler() returns
 * null, and tasks sent through Utils.runOnWorker are dropped.
 */
package com.welvarix.ssdk;

import android.os.Handler;

/**
 * 崩溃监控
 */
public class CrashMonitor {
    private static boolean installed = false;

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Handler handler = Worker.get().handler();
                if (handler != null && handler.getLooper().getThread() == thread) {
                    Worker.get().crashed = true; // 工作线程崩溃
                }
                if (old != null) {
                    old.uncaughtException(thread, e);
                }
            }
        });
    }
}
