/*
 * Keeps the Context used by other collectors and pushes device values into the native core.
 * report() asks the sdk instance for each code from 120 to 146, skipping 132, and then for 201,
 * passing each answer to a_2.meta. reportOnWorker() does the same on the worker thread, using the
 * Context stored at the time the task runs.
 */
package com.welvarix.ssdk;

import android.content.Context;

import com.welvarix.ssdk.ces.a_2;
import com.welvarix.ssdk.ces.c;

/**
 * 上报设备环境信息
 */
public class EnvironmentReport {
    private static Context context = null;

    public static void setContext(Context context) {
        EnvironmentReport.context = context;
    }

    public static Context context() {
        return context;
    }

    public static void report(Context context) {
        c sdk = c.f();
        if (context == null || sdk == null) {
            return;
        }
        for (int code = 120; code <= 146; code++) {
            if (code == 132) { // 调度，不上报
                continue;
            }
            a_2.meta(code, context, sdk.a(code, null));
        }
        a_2.meta(201, context, sdk.a(201, null));
    }

    public static void reportOnWorker() {
        Utils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                report(context());
            }
        });
    }
}
