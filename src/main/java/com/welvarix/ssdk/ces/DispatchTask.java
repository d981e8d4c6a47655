/*
 * Runnable that hands its dispatch id and Context to the native core under code 132 when run.
 */
package com.welvarix.ssdk.ces;

import android.content.Context;

/**
 * 调度任务
 */
public class DispatchTask implements Runnable {
    private Context context;
    private String dispatchId;

    public DispatchTask(Context context, String dispatchId) {
        this.context = context;
        this.dispatchId = dispatchId;
    }

    @Override
    public void run() {
        a_2.meta(132, context, dispatchId);
    }
}
