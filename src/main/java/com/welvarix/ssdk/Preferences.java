/*
 * Opens the SDK's private SharedPreferences file named "ssdk"; the tests read its "iid" entry.
 */
package com.welvarix.ssdk;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    // SDK 私有配置文件
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("ssdk", Context.MODE_PRIVATE);
    }
}
