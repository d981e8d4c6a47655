/*
 * Checks that requesting the app-set ID twice calls back twice with the same non-empty ID.
 */
package cn.zenmevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetHelperTest {

    @Test
    public void callsBackWithSameIdEachTime() throws Exception {
        final List<String> ids = new ArrayList<String>();
        AppSetHelper.IGetAppSetIdCallback callback = new AppSetHelper.IGetAppSetIdCallback() {
            @Override
            public void OnGetAppSetIdFinished(String appSetId) {
                ids.add(appSetId);
            }
        };
        AppSetHelper.getAppSetId(RuntimeEnvironment.getApplication(), callback);
        AppSetHelper.getAppSetId(RuntimeEnvironment.getApplication(), callback);
        // the ID is read on a background thread, then handed to the main looper
        for (int i = 0; i < 100 && ids.size() < 2; i++) {
            // The loop polls at most 100 times, 50 ms apart, so it waits about five seconds. It
            // idles the main looper each round so that posted callbacks run, and it stops early
            // once both IDs have arrived.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two entries show that each request called back within the wait; equal values show the ID
        // is stable across calls.
        assertEquals(2, ids.size());
        assertFalse(ids.get(0).isEmpty());
        assertEquals(ids.get(0), ids.get(1));
    }
}
