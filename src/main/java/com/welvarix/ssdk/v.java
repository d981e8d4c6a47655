package com.welvarix.ssdk;

import android.content.Context;

import com.welvarix.ssdk.ces.a_2;

/**
 * 上报设备环境信息
 */
public class v {
    private static Context a = null;

    public static void b(Context context) {
        a = context;
    }

    public static Context b() {
        return a;
    }

    public static void a(Context context) {
        com.welvarix.ssdk.ces.c sdk = com.welvarix.ssdk.ces.c.f();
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

    public static void a() {
        Utils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                a(b());
            }
        });
    }
}
