/*
 * Checks that getmyvimeimodel, called on the Callingwebservices singleton, hands a Retrofit
 * Response that is not successful to ResponseChecker.onFail on the main looper, and that onSuccess
 * is never called.
 */
package com.ixvoro.video.videoderdownloader.Retrofit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import retrofit2.Response;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CallingwebservicesTest {

    /** An error status (an unknown Vimeo id) reaches onFail on the main thread, never onSuccess. */
    @Test
    public void anErrorStatusReachesOnFail() throws Exception {
        StandIn.start();
        // Slot 0 holds whatever onSuccess receives and slot 1 whatever onFail receives. An array
        // is used because the anonymous callback can only capture effectively final locals, but it
        // can still write into an array.
        final Object[] result = new Object[2];
        Callingwebservices.getInstance().getmyvimeimodel(RuntimeEnvironment.getApplication(), "999", new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {
                result[0] = object;
            }

            @Override
            public void onFail(Object object) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[1] = object;
            }
        });
        // Polls for at most 1000 rounds. Each round sleeps 5 ms of real time so the request can
        // finish on its own thread, then advances the paused main looper 10 ms so a posted
        // callback runs. The loop stops as soon as either slot is set.
        for (int i = 0; i < 1000 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNull(result[0]);
        // instanceof is false for null, so this also fails if onFail never ran.
        assertTrue(result[1] instanceof Response && !((Response<?>) result[1]).isSuccessful());
    }
}
