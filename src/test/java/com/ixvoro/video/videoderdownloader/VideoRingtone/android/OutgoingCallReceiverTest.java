/*
 * Drives the incoming-call flow by broadcasting phone-state intents to the application and
 * checking which activity it starts. ring() sends a RINGING broadcast carrying a caller number,
 * advances the main looper 1.1 s, then takes the next started activity, or null if there is none.
 * With the incoming-call preference on, ConfirmIncoming shows the caller's number, a second ring
 * while it is open starts nothing, and the screen finishes on its close button or when the call
 * goes off-hook. With the preference off, nothing starts.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A ringing call from number, then the receiver's one-second delay. */
    private Intent ring(String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // 1100 ms is just past the one-second delay, so the delayed start has already run when it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getNextStartedActivity removes the intent it returns, so each later ring sees only what
        // it started itself.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withTheRingtoneOnARingingCallOpensTheScreenOnceAtATime() {
        PreferenceData.setIncomingCallConfirm(app, true);
        Intent started = ring("5550101");
        assertEquals(ConfirmIncoming.class.getName(), started.getComponent().getClassName());
        ActivityController<ConfirmIncoming> screen = Robolectric.buildActivity(ConfirmIncoming.class, started).setup();
        assertEquals("5550101", ConfirmIncoming.tvincomingCallerNumber.getText().toString());

        // A ring that arrives while the first screen is still open must start no second screen.
        assertNull(ring("5550102"));

        screen.get().findViewById(R.id.btnCloseIncoming).performClick();
        assertTrue(screen.get().isFinishing());
        // Takes the first screen through its full teardown before the next ring opens a new one.
        screen.pause().stop().destroy();

        started = ring("5550103");
        screen = Robolectric.buildActivity(ConfirmIncoming.class, started).setup();
        assertEquals("5550103", ConfirmIncoming.tvincomingCallerNumber.getText().toString());
        // answering the call closes the screen
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Runs the call-state change the shadow posted to the main looper before checking whether
        // the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void withTheRingtoneOffNothingOpens() {
        PreferenceData.setIncomingCallConfirm(app, false);
        assertNull(ring("5550101"));
    }
}
