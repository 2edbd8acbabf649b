/*
 * Checks HomeWatcher's mapping from broadcast reason to callback by recording each callback's name
 * in order. Four broadcasts go out: homekey, recentapps, an unmapped reason and one with no reason
 * extra. The main looper is idled after each, so the receiver runs before the next is sent, and
 * only the first two may leave a record.
 */
package com.dm.apps.wifi.hacker.prank.wifutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {

    @Test
    public void homekeyIsAPressRecentappsALongPressOtherReasonsNothing() {
        final List<String> calls = new ArrayList<>();
        HomeWatcher watcher = new HomeWatcher(RuntimeEnvironment.getApplication());
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                calls.add("press");
            }

            @Override
            public void onHomeLongPressed() {
                calls.add("long press");
            }
        });
        watcher.startWatch();

        for (String reason : new String[] {"homekey", "recentapps", "assist", null}) {
            Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            if (reason != null) {
                intent.putExtra("reason", reason);
            }
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A list, not a set, so a swapped mapping or a duplicate call also fails.
        assertEquals(Arrays.asList("press", "long press"), calls);
    }
}
