package com.welvarix.ssdk;

import android.content.Context;
import android.os.Handler;

public class c {
    // 在工作线程执行
    public static void a(Runnable task) {
        Handler handler = L.a().c();
        if (handler != null) {
            handler.post(task);
        }
    }

    // 应用版本号
    public static int a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }
}
