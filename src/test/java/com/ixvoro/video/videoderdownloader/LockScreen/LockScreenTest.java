/*
 * Exercises the lock screen end to end under Robolectric. Settings toggles open the PIN, pattern
 * or fingerprint setup screens, and a screen-off broadcast starts LockscreenViewService. The
 * service adds an overlay window, which the tests find through the shadow window manager and
 * unlock by touch, key presses or a faked fingerprint result. One service controller per test is
 * created on the first screen-off, reused after that, and destroyed in tearDown. Stored choices
 * are checked by reading preferences such as "SharedPat", "SharedFinPin", "ArrayOn" and "Back"
 * directly.
 */
package com.ixvoro.video.videoderdownloader.LockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.andrognito.patternlockview.PatternLockView;
import com.ixvoro.video.videoderdownloader.Activities.SettingActivity;
import com.ixvoro.video.videoderdownloader.LockActivity.FingerPinLock;
import com.ixvoro.video.videoderdownloader.LockActivity.PatternActivity;
import com.ixvoro.video.videoderdownloader.LockActivity.PinLockActivity;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.service.LockscreenViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Application app;
    /**
     * Null until the first screenOff or the permission test builds it; tearDown relies on that
     * null check.
     */
    private ServiceController<LockscreenViewService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed by default; the permission test turns it off before anything
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Any service a test built is destroyed here, so the next test starts with a fresh
            // controller.
            service.destroy();
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks a toggle in the settings screen and returns the screen it opens. */
    private Intent toggle(SettingActivity settings, int id) {
        // Returns null when the click starts no activity.
        settings.findViewById(id).performClick();
        idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Lock overlays in the window manager (activity windows left out). */
    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>();
        // The shadow lists every view added to the window manager. A view counts only when its
        // tree contains lockscreen_forground_layout.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.lockscreen_forground_layout) != null) {
                views.add(view);
            }
        }
        return views;
    }

    /** The screen goes off: the lock starts its service, which puts up the overlay. */
    private View screenOff() {
        // The broadcast must start exactly one service, and that service must be the lock service;
        // a second start fails the assertNull.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockscreenViewService.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        // Created once per test; later screen-offs reuse the controller and deliver the new intent
        // through startCommand.
        if (service == null) {
            service = Robolectric.buildService(LockscreenViewService.class, started).create();
        }
        // Uses flags 0 and start id 1 each time. theOverlay then requires exactly one overlay, so
        // a repeated screen-off must not add a second window.
        service.withIntent(started).startCommand(0, 1);
        idle();
        return theOverlay();
    }

    private View theOverlay() {
        List<View> views = overlays();
        assertEquals(1, views.size());
        return views.get(0);
    }

    private static void touch(View target, int action, float x, float y, long downTime, long time) {
        // Built with meta state 0 and recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A horizontal drag in steps, through the whole overlay. */
    private static void drag(View root, float fromX, float toX, float y) {
        // One down, four evenly spaced moves 10 ms apart, then an up at 50 ms. For example, 100 to
        // 300 passes through 150, 200, 250 and 300.
        long t = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, fromX, y, t, t);
        for (int i = 1; i <= 4; i++) {
            touch(root, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, t, t + 10 * i);
        }
        touch(root, MotionEvent.ACTION_UP, toX, y, t, t + 50);
        idle();
    }

    /** Draws through the given dots (0..8, row by row) on the grid. */
    private static void draw(PatternLockView grid, int... dots) {
        // Aims at the centre of each cell of a 3×3 split of the view, so the view must already be
        // laid out. Dot 5 is row 1, column 2, giving x = 2.5·cw and y = 1.5·ch.
        float cw = grid.getWidth() / 3f, ch = grid.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3) * cw + cw / 2, y = (dots[i] / 3) * ch + ch / 2;
            // The first dot is a down, the others are moves 10 ms apart, and an up follows 5 ms
            // after the last dot; a one-dot pattern gets just a down and an up.
            touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, t, t + 10 * i);
            if (i == dots.length - 1) {
                touch(grid, MotionEvent.ACTION_UP, x, y, t, t + 10 * i + 5);
            }
        }
        idle();
    }

    private static void press(View lock, int... keys) {
        // Maps digits 0–9 by index to the pad's key views, so press(lock, 1, 2, 3, 4) clicks text1
        // to text4; a key outside 0–9 throws.
        int[] ids = {R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6,
                R.id.text7, R.id.text8, R.id.text9};
        for (int key : keys) {
            lock.findViewById(ids[key]).performClick();
        }
    }

    private static void swipeRight(View lock) {
        drag(lock, 100, 300, 200);
    }

    private void enablePlainLock() {
        settings().findViewById(R.id.switch_locksetting).performClick();
        idle();
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void pinSetInSettingsLocksTheScreenAndOnlyThatPinUnlocks() {
        Intent setup = toggle(settings(), R.id.switch_pin);
        // The PIN toggle must open PinLockActivity, and saving "1234" must return to settings.
        assertEquals(PinLockActivity.class.getName(), setup.getComponent().getClassName());
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class, setup).setup().get();
        ((EditText) pin.findViewById(R.id.editTextPIN)).setText("1234");
        pin.findViewById(R.id.ButtonPIN).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());

        View lock = screenOff();
        View pad = lock.findViewById(R.id.pinLockLayout);
        // The PIN pad stays invisible until the lock is swiped right.
        assertEquals(View.INVISIBLE, pad.getVisibility());
        swipeRight(lock);
        assertEquals(View.VISIBLE, pad.getVisibility());

        // A wrong PIN clears the entry field and leaves the overlay visible; only the saved PIN
        // sets the overlay to GONE.
        press(lock, 1, 2, 3, 5);
        assertEquals("", ((EditText) lock.findViewById(R.id.etPin)).getText().toString());
        assertEquals(View.VISIBLE, lock.getVisibility());
        press(lock, 1, 2, 3, 4);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void drawnPatternIsTheOnlyOneThatUnlocks() {
        Intent setup = toggle(settings(), R.id.switch_pattern);
        PatternActivity patternScreen = Robolectric.buildActivity(PatternActivity.class, setup).setup().get();
        idle();
        patternScreen.findViewById(R.id.btPattern).performClick(); // nothing drawn yet: nothing is set
        assertFalse(patternScreen.isFinishing());
        assertNull(app.getSharedPreferences("SharedPat", 0).getString("checked", null));
        // Pattern 0-4-8-5 runs top-left, centre, bottom-right, then middle-right.
        draw((PatternLockView) patternScreen.findViewById(R.id.pattern_lock), 0, 4, 8, 5);
        patternScreen.findViewById(R.id.btPattern).performClick();
        idle();

        View lock = screenOff();
        swipeRight(lock);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pattern_layout).getVisibility());
        PatternLockView grid = lock.findViewById(R.id.lock_Pattern);
        // Both a different pattern and a prefix of the saved one (0-4-8) leave the lock up; only
        // the full 0-4-8-5 unlocks it.
        draw(grid, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(grid, 0, 4, 8);
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(grid, 0, 4, 8, 5);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void fingerprintUnlocksAndAfterAFailedOneTheBackupPinDoes() {
        // Hardware is present, one print is enrolled and the permission is granted, and with that
        // the toggle must open FingerPinLock.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);

        Intent setup = toggle(settings(), R.id.switch_fingerPrint);
        assertEquals(FingerPinLock.class.getName(), setup.getComponent().getClassName());
        FingerPinLock finger = Robolectric.buildActivity(FingerPinLock.class, setup).setup().get();
        ((EditText) finger.findViewById(R.id.editTextFingerPIN)).setText("2468");
        finger.findViewById(R.id.ButtonFingerPIN).performClick();
        idle();
        // The backup PIN is stored in "SharedFinPin" under "pin".
        assertEquals("2468", app.getSharedPreferences("SharedFinPin", 0).getString("pin", null));

        View lock = screenOff();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.finger_layout).getVisibility());
        // A faked successful match hides the overlay. After a failed match on a new overlay, the
        // PIN pad shows and only the backup PIN "2468" unlocks.
        fingerprints.authenticationSucceeds();
        idle();
        assertEquals(View.GONE, lock.getVisibility());

        lock = screenOff();
        fingerprints.authenticationFails();
        idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pinLockLayout).getVisibility());
        press(lock, 1, 1, 1, 1);
        assertEquals(View.VISIBLE, lock.getVisibility());
        press(lock, 2, 4, 6, 8);
        assertEquals(View.GONE, lock.getVisibility());

        // the plain lock takes the fingerprint lock's place, its toggle included
        SettingActivity screen = settings();
        // Turning the plain lock on must uncheck the fingerprint toggle and set the "ISLOCK" flag
        // read through SharedPreferencesUtil.
        screen.findViewById(R.id.switch_locksetting).performClick();
        idle();
        assertFalse(((ToggleButton) screen.findViewById(R.id.switch_fingerPrint)).isChecked());
        assertTrue(SharedPreferencesUtil.get("ISLOCK"));
    }

    @Test
    public void plainLockOpensByTheEdgeDragAndSwitchingItOffStopsTheLock() {
        enablePlainLock();
        View lock = screenOff();
        // A drag from x 10, near the left edge, to 300 dismisses the overlay. The removal can land
        // after some looper time, so the loop idles up to 100 × 10 ms before the check.
        drag(lock, 10, 300, 200);
        for (int i = 0; i < 100 && !overlays().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(overlays().isEmpty());

        screenOff();
        // With the lock enabled and an overlay up, switching the lock off must stop the lock
        // service; after destroy no overlay is left, and a further screen-off must start no
        // service.
        settings().findViewById(R.id.switch_locksetting).performClick();
        idle();
        assertEquals(LockscreenViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(overlays().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void swipeLeftShowsTheNextSavedImageAndChangeBackgroundSetsItAsHomeWallpaper() {
        standin.StandIn.start();
        // Two saved images are stored as a JSON array in "ArrayOn"; the lock is expected to fetch
        // them over the network.
        app.getSharedPreferences("ArrayOn", 0).edit().putString("sArrayOn",
                "[{\"image\":\"http://api.example/files/lock1.png\",\"category\":\"free\"},"
                        + "{\"image\":\"http://api.example/files/lock2.png\",\"category\":\"free\"}]").commit();
        enablePlainLock();
        View lock = screenOff();
        ImageView background = lock.findViewById(R.id.backImage);

        // the saved images arrive over the network; until then the list holds only the built-in one
        for (int i = 0; i < 200 && app.getSharedPreferences("Back", 0).getInt("j", 0) != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drag(lock, 300, 100, 200);
        }
        assertEquals(1, app.getSharedPreferences("Back", 0).getInt("j", 0));
        assertEquals(64, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, lock.getVisibility());

        // With Change Background turned on, the next screen-off must set a home wallpaper as wide
        // as the display.
        settings().findViewById(R.id.switch_ChangeBack).performClick();
        idle();
        screenOff();
        Bitmap home = ((ShadowWallpaperManager) Shadow.extract(WallpaperManager.getInstance(app))).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, home.getWidth());
    }

    // ---- rules the jobs rest on ------------------------------------------------------------

    @Test
    public void withoutOverlayPermissionTheLockAsksForItAndAppearsOnceGranted() {
        // Permission is withdrawn before the lock is enabled. Two start commands arrive, neither
        // adds an overlay, and the service instead starts PermissionActivity.
        ShadowSettings.setCanDrawOverlays(false);
        enablePlainLock();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        service = Robolectric.buildService(LockscreenViewService.class, shadowOf(app).getNextStartedService()).create();
        service.startCommand(0, 1);
        idle();
        service.startCommand(0, 2); // the screen goes off again before the answer
        idle();
        assertTrue(overlays().isEmpty());

        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        Intent settingsScreen = shadowOf(permission).getNextStartedActivity();
        // PermissionActivity must send the user straight to the system's overlay permission
        // screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsScreen.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The grant happens while the user is away and the result code is CANCELED, yet the
        // overlay appears, so the grant is judged from the permission and not from the code; the
        // permission screen then finishes.
        shadowOf(permission).receiveResult(settingsScreen, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(permission.isFinishing());
        assertEquals(View.VISIBLE, theOverlay().getVisibility());
    }

    @Test
    public void changeBackgroundBeforeAnyBackgroundIsStoredLeavesTheHomeWallpaperAlone() {
        // Change Background is turned on before any background is stored. The lock still shows a
        // drawable, but no home wallpaper may be set.
        settings().findViewById(R.id.switch_ChangeBack).performClick();
        enablePlainLock();
        View lock = screenOff();
        assertNotNull(((ImageView) lock.findViewById(R.id.backImage)).getDrawable());
        assertNull(((ShadowWallpaperManager) Shadow.extract(WallpaperManager.getInstance(app)))
                .getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
