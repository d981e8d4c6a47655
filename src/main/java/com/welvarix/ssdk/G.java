package com.welvarix.ssdk;

import android.os.Handler;

/**
 * 崩溃监控
 */
public class G {
    private static boolean a = false;

    public static synchronized void b() {
        if (a) {
            return;
        }
        a = true;
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Handler handler = L.a().c();
                if (handler != null && handler.getLooper().getThread() == thread) {
                    L.a().b = true; // 工作线程崩溃
                }
                if (old != null) {
                    old.uncaughtException(thread, e);
                }
            }
        });
    }
}
