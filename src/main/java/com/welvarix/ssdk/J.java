/*
 * Loads a native library by name. It returns null on success, or an object whose field is 4 when
 * loading throws anything; the Context is not read.
 */
package com.welvarix.ssdk;

import android.content.Context;

/**
 * 加载本地库
 */
public class J {

    public static class a_2 {
        public int a;
    }

    // 加载成功返回 null
    public static a_2 a(Context context, String name) {
        try {
            System.loadLibrary(name);
            return null;
        } catch (Throwable t) {
            a_2 helper = new a_2();
            helper.a = 4; // 初始化失败
            return helper;
        }
    }
}
