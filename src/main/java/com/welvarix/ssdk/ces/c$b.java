package com.welvarix.ssdk.ces;

import com.welvarix.ssdk.B;
import com.welvarix.ssdk.C;

/**
 * 采集电量与加速度
 */
public class c$b implements Runnable {
    private c a;

    public c$b(c sdk) {
        this.a = sdk;
    }

    @Override
    public void run() {
        B.a(a.a).a();
        C.a(a.a).a();
    }
}
