/*
 * Holds the session token. start() stores the Context and key and issues a random UUID. renew()
 * replaces the token, but only after start(). Until then token() returns "".
 */
package com.welvarix.ssdk;

import android.content.Context;

import java.util.UUID;

/**
 * 会话
 */
public class Session {
    private static Context context = null;
    private static String appKey = null;
    /**
     * Volatile so a token replaced on one thread is seen by readers on others.
     */
    private static volatile String token = "";

    public static void start(Context context, String appKey) {
        Session.context = context;
        Session.appKey = appKey;
        renew();
    }

    // 更新会话令牌
    public static void renew() {
        if (context == null) {
            return;
        }
        token = UUID.randomUUID().toString();
    }

    public static String token() {
        return token;
    }
}
