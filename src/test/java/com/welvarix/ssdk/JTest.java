/*
 * Checks that J.a returns null when the "nms" library loads, and returns an object with field 4
 * for a library that does not exist.
 */
package com.welvarix.ssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JTest {

    @Test
    public void loadsCoreAndReportsMissingLibrary() {
        assertNull(J.a(RuntimeEnvironment.getApplication(), "nms"));
        assertEquals(4, J.a(RuntimeEnvironment.getApplication(), "no-such-library").a);
    }
}
