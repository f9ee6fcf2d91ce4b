/*
 * Checks what starts after boot: boot() sends ACTION_BOOT_COMPLETED, idles the main looper so the
 * receiver runs, and returns the next service the app started, or null. Preferences written
 * earlier in the test stay in place, so the last boot sees both the week and the hour choices.
 */
package com.ixvoro.video.videoderdownloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWakefulReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric removes the start it returns here, so each boot() call reports only a start
        // that no earlier call has taken.
        return shadowOf(app).getNextStartedService();
    }

    /** After a boot the first checked interval's service starts again (hour before week); nothing checked starts none. */
    @Test
    public void bootRestartsTheCheckedIntervalService() {
        assertNull(boot());

        app.getSharedPreferences("SharedW", Context.MODE_PRIVATE).edit().putString("checked", "CheckedW").commit();
        assertEquals(Week_service.class.getName(), boot().getComponent().getClassName());

        app.getSharedPreferences("SharedH", Context.MODE_PRIVATE).edit().putString("checked", "CheckedH").commit();
        assertEquals(Hour_service.class.getName(), boot().getComponent().getClassName());
    }
}
