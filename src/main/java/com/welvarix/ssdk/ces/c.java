/*
 * Keeps one process-wide environment instance that pushes app and device metadata through
 * a_2.meta, remembers the current identifier values, and answers numbered info queries. The static
 * factory a(Context, String, int, int, int) creates the instance and sets the status that e()
 * reports. a(String, String, String, String) then records the identifiers, starts crash monitoring
 * and the session, and schedules dispatch. a(int, Object) maps each info code to a value taken
 * from system services, helper classes or the shared extension map j, which a(Map) replaces. The
 * setters c, d and b record only changed, non-empty identifiers and renew the session.
 */
package com.welvarix.ssdk.ces;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.Accelerometer;
import com.welvarix.ssdk.ApkDigest;
import com.welvarix.ssdk.Battery;
import com.welvarix.ssdk.Cpu;
import com.welvarix.ssdk.CrashMonitor;
import com.welvarix.ssdk.E;
import com.welvarix.ssdk.EnvironmentReport;
import com.welvarix.ssdk.J;
import com.welvarix.ssdk.Memory;
import com.welvarix.ssdk.NetworkState;
import com.welvarix.ssdk.Preferences;
import com.welvarix.ssdk.Screen;
import com.welvarix.ssdk.Session;
import com.welvarix.ssdk.Utils;
import com.welvarix.ssdk.Worker;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 
 * 设备环境信息类
 */
public class c {
    /**
     * Volatile so the double-checked locking in the factory publishes a fully built instance. It
     * stays null when J.a returns a helper, and then f(), c() and d() return null.
     */
    private volatile static c h = null;
    /**
     * Static and shared. It is set only through a(Map) and read by b() and by info code 133. It is
     * null until first set.
     */
    private static Map<String, Object> j; // 扩展参数
    /**
     * Starts at 1 and changes only inside the factory. When J.a returns a helper, the value is
     * copied from that helper's a field.
     */
    private static int k = 1; // 0:init ok; 1:need init; 4:init failed
    /**
     * Helper returned by J.a(context, "nms") when it is non-null, exposed through g().
     */
    private static J.a_2 l = null;
    /**
     * Makes a(Context) push its metadata once per process. It is set only after every call in that
     * method has completed.
     */
    private static boolean i = false;
    public Context a = null;
    private int channel;
    private int d;
    private String b = "";
    /**
     * e, f and g hold the last recorded device, secondary and advertising IDs so the setters can
     * skip repeats.
     */
    private String e = null;
    private String f = null;
    private String g = null;

    /**
     * Private, so the only way to create an instance is the static factory.
     */
    private c(Context context, String appkey) {
        this.a = context;
        this.b = appkey;
    }

    public static c f() {
        return h;
    }

    public static String c() {
        if (h != null) {
            return h.b;
        }
        return null;
    }

    public static String d() {
        if (h != null) {
            return h.e;
        }
        return null;
    }

    /**
     * Later calls return the existing instance and ignore their arguments. The instance is created
     * only when J.a returns null; otherwise k and l are taken from the helper, h stays null, and
     * null is returned.
     */
    public static c a(Context context, String appKey, int packageType, int channel, int mode) {
        if (h == null) {
            synchronized (c.class) {
                if (h == null) {
                    if (context == null) {// 使用反射取出 Application 的 context
                        Application app = null;
                        try {
                            // Any reflection failure is swallowed, leaving app null, so the next
                            // check sets k to 4.
                            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                            Method method = activityThreadClass.getMethod("currentApplication");
                            app = (Application) method.invoke(null, (Object[]) null);
                        } catch (Throwable e) {
                        }
                        if (app != null) {
                            context = app.getApplicationContext();
                        }
                    }

                    if (context == null) {
                        k = 4; // context 未初始化，无法进行初始化
                        return null;
                    }
                    E.a = packageType;

                    J.a_2 serviceHelper =  J.a(context, "nms");
                    if (serviceHelper == null) {
                         h = new c(context, appKey);
                         h.channel = channel;
                         h.d = mode;
                         // Pushes the package-level metadata before the instance ID is recorded.
                         h.a(context);
                        // 客户端实例ID
                        String id = "";
                        // Reuses the instance ID saved under "iid". If it is empty, a random UUID
                        // is generated and committed synchronously. When preferences are
                        // unavailable, a new UUID is made on every process start.
                        SharedPreferences prefs = Preferences.get(context);
                        if (prefs != null) {
                            id = prefs.getString("iid", "");
                        }
                        
                        if (TextUtils.isEmpty(id)) {
                            id = UUID.randomUUID().toString();
                            prefs = Preferences.get(context);
                            if (prefs != null) {
                                prefs.edit().putString("iid", id).commit();
                            }
                        }
                        if (!TextUtils.isEmpty(id)) {
                            a_2.meta(104, null, id);
                        }
                        EnvironmentReport.setContext(context);
                        // Success is marked before the environment report is queued, so e()
                        // already returns 0 while the report runs.
                        k = 0; // 初始化成功
                        Utils.runOnWorker(new Runnable() {
                            @Override
                            public void run() {
                                EnvironmentReport.report(EnvironmentReport.context());
                            }
                        });
                    } else {
                        k = serviceHelper.a;
                        l = serviceHelper;
                    }
                }
            }
        }
        return h;
    }

    public static int e() {
        return k;
    }

    public static J.a_2 g() {
        return l;
    }

    // 解析需要检查的类并进行上报
    public void b() {
        if (j != null) {
            Object object = j.get("check_clz");
            if (object instanceof String) {
                String clzs = (String) object;
                String[] clzArray = null;
                if (!TextUtils.isEmpty(clzs)) {
                    clzArray = clzs.split("//");
                }
                List<String> resultClzs = new ArrayList<String>();
                if (clzArray != null && clzArray.length > 0) {
                    for (String clz : clzArray) {
                        try {
                            Class.forName(clz);
                            resultClzs.add(clz);
                        } catch (ClassNotFoundException e) {

                        }
                    }
                }
                String value = null;
                if (!resultClzs.isEmpty()) {
                    value = resultClzs.toString();
                }
                if (!TextUtils.isEmpty(value)) {
                    a_2.meta(159, null, value);
                }
            }
        }
    }

    /**
     * Synchronized so the compare, record and store happen together. An empty ID or one equal to g
     * is ignored; otherwise it is recorded under 111, stored and the session is renewed.
     */
    public synchronized void c(String advertisingId) {
        if (TextUtils.isEmpty(advertisingId) || advertisingId.equals(this.g)) {
            return;
        }
        a_2.meta(111, null, advertisingId);
        this.g = advertisingId;
        Session.renew();
    }

    /**
     * Same pattern as c(String), comparing against f and recording under 112.
     */
    public synchronized void d(String secondaryId) {
        if (TextUtils.isEmpty(secondaryId) || secondaryId.equals(this.f)) {
            return;
        }
        a_2.meta(112, null, secondaryId);
        this.f = secondaryId;
        Session.renew();
    }

    /**
     * Same pattern, comparing against e and recording under 103. Here the session is renewed
     * before the new value is stored.
     */
    public synchronized void b(String id) {
        if (TextUtils.isEmpty(id) || id.equals(this.e)) {
            return;
        }
        a_2.meta(103, null, id);
        Session.renew();
        this.e = id;
    }

    /**
     * Each lookup has its own try, so a failing one records "" instead of skipping the rest. If
     * anything escapes to the outer catch, i stays false and the next call tries again.
     */
    private void a(Context context) {
        if (context == null) {
            return;
        }
        if (!i) {
            try {
                a_2.meta(101, null, "1");
                a_2.meta(102, null, b);
                // The channel is passed as an int, while the other values are strings.
                a_2.meta(114, null, channel);
                a_2.meta(105, null, Utils.versionCode(context) + "");
                // 获取应用包名
                String packageName = null;
                try {
                    packageName = context.getPackageName();
                } catch (Throwable e) {
                }
                a_2.meta(106, null, (packageName == null ? "" : packageName.trim()));
                // 获取私有存储文件路径
                String filesPath = null;
                try {
                    filesPath = context.getFilesDir().getAbsolutePath();
                } catch (Throwable e) {
                }
                a_2.meta(107, null, (filesPath == null ? "" : filesPath.trim()));
                // apk路径
                String sourceDir = null;
                try {
                    sourceDir = context.getApplicationInfo().sourceDir;
                } catch (Throwable e) {
                }
                a_2.meta(108, null, (sourceDir == null ? "" : sourceDir.trim()));
                // 获取存储卡路径
                String storagePath = null;
                try {
                    storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } catch (Throwable e) {
                }
                a_2.meta(109, null, (storagePath == null ? "" : storagePath.trim()));
                // 获取数据目录
                String systemPath = null;
                try {
                    systemPath = Environment.getDataDirectory().getPath();
                } catch (Throwable e) {
                }
                a_2.meta(110, null, (systemPath == null ? "" : systemPath.trim()));
                i = true;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Stores e and f directly and records all four values without the change checks or session
     * renewal that b() and d() perform. g is left unset, so a later c() call with the same
     * advertising ID still records it. Any failure in the startup steps is swallowed.
     */
    public void a(String id, String deviceId, String secondaryId, String advertisingId) {
        this.e = deviceId;
        this.f = secondaryId;
        a_2.meta(113, null, id);
        a_2.meta(112, null, secondaryId);
        a_2.meta(103, null, deviceId);
        a_2.meta(111, null, advertisingId);
        try {
            CrashMonitor.install();
            Session.start(a, b);
            a("CZL-L1st");
        } catch (Throwable ignored) {
        }
    }

    /**
     * 调度信息
     * 
     * @param dispatchId 调度ID
     */
    public void a(String dispatchId) {
        // "CZL-L1st" is dispatched after 10 seconds and any other ID immediately. If the worker
        // handler is null, the dispatch is dropped, but sampling and the environment report are
        // still queued on every call.
        try {
            long delayTime = 0;
            if ("CZL-L1st".equals(dispatchId)) {
                delayTime = 10 * 1000L; // 延时10秒执行
            }
            Handler handler = Worker.get().handler();
            if (handler != null) {
                handler.postDelayed(new DispatchTask(this.a, dispatchId), delayTime);
            }

            Utils.runOnWorker(new SampleTask(this));
            EnvironmentReport.reportOnWorker();
        } catch (Throwable t) {
        }
    }

    /**
     * 根据code获取对应的参数信息
     * 
     * @param infoCode 参数code
     * @param param    参数
     * @return
     */
    public Object a(int infoCode, Object param) {
        Object info = "";
        if (infoCode == 201) { // 获取 ANDROID_ID
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable t) {
            }
            if (androidId != null) {
                info = androidId.trim();
            }
        } else if (infoCode == 202) {
            info = "";
        } else if (infoCode == 130) {
            info = null;
        } else if (infoCode == 146) {
            try {
                info = ApkDigest.md5();
            } catch (Throwable t) {
                info = null;
            }
        } else if (infoCode == 145) { // 获取Wifi启用标记，和SIM卡准备状态
            info = "0";
            WifiManager wifiManager = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                info = (wifiManager.isWifiEnabled() ? "1" : "0");
            }
            TelephonyManager manager = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                info = info + (manager.getSimState() == TelephonyManager.SIM_STATE_READY ? "1" : "0");
            } else {
                info = info + "0";
            }
        } else if (infoCode == 236) { // 获取指定key 的系统属性
            // The cast is outside the try, so a param that is not a String throws a
            // ClassCastException to the caller.
            String key = (String) param;
            try {
                @SuppressLint("PrivateApi")
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getDeclaredMethod("get", String.class);
                info = method.invoke(null, key);
            } catch (Throwable t) {
                info = null;
            }
        } else if (infoCode == 121) { // 获取语言
            Locale mLocale = null;
            // From API level N on, the first entry of the default LocaleList is used instead of
            // Locale.getDefault().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLocale = LocaleList.getDefault().get(0);
            } else {
                mLocale = Locale.getDefault();
            }
            info = mLocale.getLanguage();
        } else if (infoCode == 122) { // 获取时区
            String timeZone = null;
            try {
                // Short standard-time name; daylight saving is ignored because the first argument
                // is false.
                timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            } catch (Throwable t) {
                timeZone = null;
            }
            info = (timeZone == null ? "" : timeZone.trim());
        } else if (infoCode == 123) {
            info = NetworkState.type(this.a);
        } else if (infoCode == 124) {
            info = "[]";
        } else if (infoCode == 125) {
            info = "";
        } else if (infoCode == 126) {
            info = Memory.total(this.a);
        } else if (infoCode == 128) {
            info = "";
        } else if (infoCode == 129) {
            info = Screen.metrics(this.a);
        } else if (infoCode == 141) { // 获取屏幕亮度
            // Stays -1 when the context is null, the setting is absent, or the lookup throws.
            int brightness = -1;
            if (a != null) {
                try {
                    brightness = Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                } catch (Throwable t) {
                }
            }
            info = String.valueOf(brightness);
        } else if (infoCode == 131) {
            info = Session.token();
        } else if (infoCode == 132) { // 调度
            // Runs the dispatch path as a side effect and returns null. A non-String param throws
            // because the cast is unguarded.
            String dispatchId = (String) param;
            a(dispatchId);
            info = null;
        } else if (infoCode == 133) { // 获取扩展参数
            // Serializes j to JSON, storing null values as "". When j is null the loop throws, the
            // exception is caught, and "{}" is returned.
            String keysStr = null;
            try {
                JSONObject keys = new JSONObject();
                for (Map.Entry<String, Object> entry : j.entrySet()) {
                    if (entry.getValue() == null) {
                        keys.put(entry.getKey(), "");
                    } else {
                        keys.put(entry.getKey(), entry.getValue());
                    }
                }
                keysStr = keys.toString();
            } catch (Throwable t) {
                keysStr = null;
            }
            info = keysStr == null ? "{}" : keysStr.trim();
        } else if (infoCode == 134) {
            info = Accelerometer.get(a).recent();
        } else if (infoCode == 135) { // 获取应用签名
            byte[] signatureBytes = null;
            try {
                // Hashes the first signature with SHA1 and joins the bytes as uppercase hex pairs
                // with colons. OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a
                // leading zero: the byte 0x0A becomes "10a" and then "0A".
                signatureBytes = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] publicKey = digest.digest(signatureBytes);
                    final StringBuilder hexString = new StringBuilder();
                    for (final byte b : publicKey) {
                        final String appendString = Integer.toHexString(0xFF & b | 0x100).substring(1, 3).toUpperCase();
                        hexString.append(appendString).append(":");
                    }
                    // Drops the trailing colon left by the loop.
                    info = hexString.substring(0, hexString.length() - 1);
                } else {
                    info = null;
                }
            } catch (Throwable t) {
                info = null;
            }
        } else if (infoCode == 136) { // 获取应用签名二进制数据
            try {
                // Raw bytes of the first signature; any failure gives null.
                info = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            } catch (Throwable t) {
                info = null;
            }
        } else if (infoCode == 140) {
            info = Battery.get(this.a).recent();
        } else if (infoCode == 144) {
            info = Battery.get(this.a).level();
        } else if (infoCode == 142) { // 获取APK位置
            String pkgLoc = null;
            try {
                pkgLoc = a.getPackageResourcePath();
            } catch (Throwable t) {
                pkgLoc = null;
            }
            // Returns "" rather than null when the resource path is unavailable.
            info = (pkgLoc == null ? "" : pkgLoc.trim());
        } else if (infoCode == 143) {
            info = NetworkState.addresses(a);
        } else if (infoCode == 120) {
            info = Cpu.info();
        } else {
            info = null;
        }
        return info;
    }

    /**
     * A null map is ignored and the previous one kept. Otherwise the static reference is replaced,
     * which affects b() and code 133.
     */
    public void a(Map<String, Object> params) {
        if (params != null) {
            j = params;
        }
    }

    /**
     * Queues one battery and accelerometer sample on the worker.
     */
    public void a() {
        Utils.runOnWorker(new SampleTask(this));
    }

    // 采集电量与加速度
    private static class SampleTask implements Runnable {
        private c sdk;

        SampleTask(c sdk) {
            this.sdk = sdk;
        }

        @Override
        public void run() {
            Battery.get(sdk.a).sample();
            Accelerometer.get(sdk.a).sample();
        }
    }

}
