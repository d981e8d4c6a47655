package com.welvarix.ssdk;

import android.content.Context;

import java.util.UUID;

/**
 * 会话
 */
public class Q {
    private static Context a = null;
    private static String b = null;
    private static volatile String c = "";

    public static void a(Context context, String appKey) {
        a = context;
        b = appKey;
        c();
    }

    // 更新会话令牌
    public static void c() {
        if (a == null) {
            return;
        }
        c = UUID.randomUUID().toString();
    }

    public static String a() {
        return c;
    }
}
