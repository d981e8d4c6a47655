/*
 * Formats the display density and size as "dpi,width,height", e.g. "160,320,470".
 */
package com.welvarix.ssdk;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class Screen {
    public static String metrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi + "," + metrics.widthPixels + "," + metrics.heightPixels;
    }
}
