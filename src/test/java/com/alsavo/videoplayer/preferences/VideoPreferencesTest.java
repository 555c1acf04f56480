/*
 * Checks VideoPreferences across two getInstance calls. Values saved through one instance are seen
 * by the next. remove drops only its key. clear brings back the defaults: "" for a missing string,
 * 0 for a missing int, null for a missing object, and true for the first-expand flag.
 */
package com.alsavo.videoplayer.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoPreferencesTest {

    @Test
    public void keepsValuesAcrossInstancesUntilRemovedOrCleared() {
        VideoPreferences prefs = VideoPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isFirstExpandVideo());
        // After this call isFirstExpandVideo reports false, until clear resets it.
        prefs.saveFirstExpandEnable();
        prefs.save("quality", "hd");
        prefs.save("volume", 7);
        // A list is saved as an object and read back with its class.
        prefs.saveObject("history", new ArrayList<>(Arrays.asList("a", "b")));

        VideoPreferences again = VideoPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(again.isFirstExpandVideo());
        assertEquals("hd", again.getString("quality"));
        assertEquals(7, again.getInt("volume"));
        assertEquals(Arrays.asList("a", "b"), again.getObject("history", ArrayList.class));

        again.remove("quality");
        assertEquals("", again.getString("quality"));
        assertEquals(7, again.getInt("volume"));
        again.clear();
        assertEquals(0, again.getInt("volume"));
        assertNull(again.getObject("history", ArrayList.class));
        assertTrue(again.isFirstExpandVideo());
    }
}
