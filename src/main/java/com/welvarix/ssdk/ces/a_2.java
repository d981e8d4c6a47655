/*
 * Single entry point into the native core; the tests read a code's value back by passing null
 * context and value.
 */
package com.welvarix.ssdk.ces;

import android.content.Context;

public class a_2 {
    public static native Object meta(int code, Context context, Object value);
}
