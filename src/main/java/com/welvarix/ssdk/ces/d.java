package com.welvarix.ssdk.ces;

import android.content.Context;

/**
 * 调度任务
 */
public class d implements Runnable {
    private Context a;
    private String b;

    public d(Context context, String dispatchId) {
        this.a = context;
        this.b = dispatchId;
    }

    @Override
    public void run() {
        a_2.meta(132, a, b);
    }
}
