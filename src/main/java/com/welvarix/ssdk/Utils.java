/*
 * runOnWorker posts a task to the SDK worker thread and silently drops it once the worker is
 * marked crashed. versionCode returns the app's version code, or 0 if the lookup throws.
 */
package com.welvarix.ssdk;

import android.content.Context;
import android.os.Handler;

public class Utils {
    // 在工作线程执行
    public static void runOnWorker(Runnable task) {
        Handler handler = Worker.get().handler();
        if (handler != null) {
            handler.post(task);
        }
    }

    // 应用版本号
    public static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }
}
