/*
 * Robolectric tests that drive the SDK facade c through numbered codes and check what reaches the
 * native core. Tasks posted to the worker only execute when a test idles its looper, so many
 * checks follow runWorker() or idleFor(). Because the singleton and the core's values persist
 * between tests, a test first overwrites a code with a marker before asserting on it.
 */
package com.welvarix.ssdk.ces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvarix.ssdk.E;
import com.welvarix.ssdk.Preferences;
import com.welvarix.ssdk.Worker;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

// c's singleton and the core's values live across tests: each test reads back what it set.
@RunWith(RobolectricTestRunner.class)
public class cTest {

    /**
     * Fixed arguments. Calls after the first return the instance created first, as the first test
     * asserts.
     */
    private static c sdk() {
        return c.a(RuntimeEnvironment.getApplication(), "key", 1, 2, 0);
    }

    /**
     * Null context and value read back what the core currently holds for the code.
     */
    private static Object core(int code) {
        return a_2.meta(code, null, null);
    }

    /**
     * Runs only the worker tasks already due; delayed tasks need idleFor.
     */
    private static void runWorker() {
        shadowOf(Worker.get().handler().getLooper()).idle();
    }

    /**
     * Initialisation should set E.a from the first number, give the core 2 under 114 from the
     * second, and keep the third for c.e(). It should also push the key, the test app's version
     * string and package name, and the stored "iid" preference.
     */
    @Test
    public void initialiseHandsAppFactsToCore() {
        c sdk = sdk();
        assertSame(sdk, sdk());
        assertEquals(0, c.e());
        assertEquals("key", c.c());
        assertEquals(1, E.a);
        assertEquals("key", core(102));
        assertEquals(2, core(114));
        assertEquals("97253", core(105));
        assertEquals("com.games.bus.arrival", core(106));
        assertEquals(Preferences.get(sdk.a).getString("iid", null), core(104));

        // Checked after running the worker, where the queued report executes. The core's 121
        // should then match what the SDK answers directly.
        runWorker();
        assertEquals(sdk.a(121, null), core(121));
    }

    /**
     * Starting with ids should store them under 113, 103, 112 and 111 and issue a non-empty token
     * under 131. The first dispatch waits ten seconds.
     */
    @Test
    public void startWithIdsDispatchesFirstAfterTenSeconds() {
        c sdk = sdk();
        // A marker under 132 lets the test see when the scheduled dispatch overwrites it.
        a_2.meta(132, null, "before");
        sdk.a("i", "dev", "sec", "adv");
        assertEquals("i", core(113));
        assertEquals("dev", core(103));
        assertEquals("sec", core(112));
        assertEquals("adv", core(111));
        assertNotEquals("", sdk.a(131, null));

        // idleFor advances the looper clock. At nine seconds the marker remains, and one more
        // second triggers the dispatch.
        shadowOf(Worker.get().handler().getLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("before", core(132));
        shadowOf(Worker.get().handler().getLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("CZL-L1st", core(132));
    }

    /**
     * Changing an id should update the core and renew the token. An empty id or the current value
     * should leave the token unchanged.
     */
    @Test
    public void changeIdsRenewsTokenOnlyWhenChanged() {
        c sdk = sdk();
        sdk.a("i", "dev", "sec", "adv");
        shadowOf(Worker.get().handler().getLooper()).idleFor(Duration.ofSeconds(10));
        Object token = sdk.a(131, null);

        sdk.b("dev2");
        assertEquals("dev2", core(103));
        assertEquals("dev2", c.d());
        assertNotEquals(token, sdk.a(131, null));
        token = sdk.a(131, null);
        // Had the empty id been stored, setting dev2 again would count as a change and renew the
        // token. The equal token shows that both calls were ignored.
        sdk.b("");
        sdk.b("dev2");
        assertEquals(token, sdk.a(131, null));

        sdk.d("sec2");
        assertEquals("sec2", core(112));
        assertNotEquals(token, sdk.a(131, null));
        sdk.c("adv2");
        assertEquals("adv2", core(111));
    }

    @Test
    public void dispatchSamplesBatteryAndAccelerometer() {
        c sdk = sdk();
        // Level 40 on scale 80 is expected back as "50" under 144 and "[50]" under 140.
        sdk.a.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) sdk.a.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        // The stale value shows whether the dispatch pushed a fresh 121.
        a_2.meta(121, null, "stale");

        sdk.a(132, "X");
        runWorker();
        assertEquals("X", core(132));
        assertEquals("50", sdk.a(144, null));
        assertEquals("[50]", sdk.a(140, null));
        assertEquals(sdk.a(121, null), core(121));

        // Feeds the one-shot listener that the dispatch left registered.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2.25f, 9.8f}).build());
        // endsWith because readings from earlier tests may come before this one; 2.25 formats as
        // 2.3.
        assertTrue(((String) sdk.a(134, null)).endsWith("1.0,2.3,9.8"));
    }

    /**
     * Custom params should be echoed as JSON under 133, with null turned into "". After sdk.b(),
     * the "//"-separated class names should be filtered to those that load and reported under 159.
     */
    @Test
    public void customParamsReportLoadableClasses() throws Exception {
        c sdk = sdk();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("check_clz", "java.lang.String//no.such.Clz");
        params.put("empty", null);
        sdk.a(params);
        sdk.b();
        assertEquals("[java.lang.String]", core(159));
        JSONObject info = new JSONObject((String) sdk.a(133, null));
        assertEquals("java.lang.String//no.such.Clz", info.getString("check_clz"));
        assertEquals("", info.getString("empty"));
    }

    /**
     * Each code should answer from the state prepared above; the "fr" qualifier sets the locale
     * reported under 121.
     */
    @Test
    @Config(qualifiers = "fr")
    public void deviceInfoAnswersEachCode() throws Exception {
        c sdk = sdk();
        Context context = sdk.a;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        // Lets code 236 show that it reads the property named by its argument.
        ShadowSystemProperties.override("ro.ssdk.test", "on");
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        // A known signature gives code 135 a fixed expected value.
        pi.signatures = new Signature[] {new Signature(new byte[] {1, 2})};
        shadowOf(pm).installPackage(pi);
        // Reads the APK separately so that code 146 can be compared with an independently computed
        // MD5.
        byte[] apk = Files.readAllBytes(Paths.get(context.getPackageResourcePath()));
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a", "x86_64"});
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 123456789L;
        ShadowActivityManager activity = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        activity.setMemoryInfo(memory);

        assertEquals("aid-1", sdk.a(201, null));
        assertEquals("fr", sdk.a(121, null));
        assertEquals("on", sdk.a(236, "ro.ssdk.test"));
        // Expected after wifi was turned off and the SIM set ready above.
        assertEquals("01", sdk.a(145, null));
        assertEquals("0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D", sdk.a(135, null));
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk)), sdk.a(146, null));
        JSONObject cpu = new JSONObject((String) sdk.a(120, null));
        assertEquals(Runtime.getRuntime().availableProcessors(), cpu.getInt("core"));
        assertEquals("arm64-v8a,x86_64", cpu.getString("abi"));
        assertEquals("123456789", sdk.a(126, null));
        assertEquals("160,320,470", sdk.a(129, null));
        // Unknown codes answer null.
        assertNull(sdk.a(999, null));
    }

    /**
     * Code 123 follows the active network's type and 143 its link properties, giving "{}" without
     * properties and "none" once no network is active.
     */
    @Test
    public void networkInfoFollowsActiveNetwork() throws Exception {
        c sdk = sdk();
        ConnectivityManager cm = (ConnectivityManager) sdk.a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", sdk.a(123, null));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), null);
        assertEquals("{}", sdk.a(143, null));

        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("192.0.2.5/24"));
        link.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName("192.0.2.1")));
        link.setDnsServers(Collections.singletonList(InetAddress.getByName("192.0.2.53")));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        assertEquals("{\"ip\":[\"192.0.2.5\"],\"gateway\":[\"192.0.2.1\"],\"dns\":[\"192.0.2.53\"]}", sdk.a(143, null));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("none", sdk.a(123, null));
    }
}
