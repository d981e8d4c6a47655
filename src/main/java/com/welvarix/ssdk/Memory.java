/*
 * Reports the device's total memory in bytes as a decimal string, e.g. "123456789".
 */
package com.welvarix.ssdk;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存信息
 */
public class Memory {
    // 总内存字节数
    public static String total(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }
}
