/*
 * Builds a hand-written JSON string with the core count and the supported ABIs joined by commas,
 * e.g. {"core":8,"abi":"arm64-v8a,x86_64"}.
 */
package com.welvarix.ssdk;

import android.os.Build;
import android.text.TextUtils;

/**
 * CPU 信息
 */
public class Cpu {
    public static String info() {
        return "{\"core\":" + Runtime.getRuntime().availableProcessors()
                + ",\"abi\":\"" + TextUtils.join(",", Build.SUPPORTED_ABIS) + "\"}";
    }
}
