/*
 * Runs a full-screen lock overlay as a started service. When the stored "ISLOCK" flag is on,
 * onStartCommand calls initState, initView and attachLockScreenView in that order to build window
 * parameters, inflate the layout and add it through WindowManager. settingLockView, which needs
 * the added view, picks a background from Base64 strings in several SharedPreferences files and
 * from a static bitmap list filled through Glide. It then wires the unlock method the preferences
 * select: pattern, PIN pad, or fingerprint through Reprint with a PIN fallback. A correct
 * credential hides the view and clears the list, while an edge drag with no credential set slides
 * the foreground away, removes the window and stops the service.
 */
package com.ixvoro.video.videoderdownloader.service;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ixvoro.video.videoderdownloader.LockScreen.LockscreenUtil;
import com.ixvoro.video.videoderdownloader.LockScreen.OnSwipeTouchListener;
import com.ixvoro.video.videoderdownloader.LockScreen.PermissionActivity;
import com.ixvoro.video.videoderdownloader.LockScreen.SharedPreferencesUtil;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.MOdels.Off_Models;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Owns the overlay window and every view reference inside it. initState, initView and
 * settingLockView fill the fields, and the touch, swipe and unlock listeners then read them on the
 * main thread.
 */
public class LockscreenViewService extends Service {
    /**
     * Bitmaps the left swipe cycles through as wallpapers. The list is static, so a new service
     * instance in the same process sees the old entries until something clears it: a successful
     * unlock, onDestroy, or setBackGroundLockView when the standard keyguard is off.
     */
    private static ArrayList<Off_Models> modeList = new ArrayList<>();
    /**
     * Replaced wholesale by the Gson result in settingLockView, so the empty list created here
     * only matters before the first call.
     */
    private static ArrayList<Model> modeListOn = new ArrayList<>();
    /**
     * Pixel width of the strip at the left edge of the foreground layout where a touch must start
     * to arm the drag. event.getX is relative to that layout, so a touch at x = 30 arms it and one
     * at x = 80 does not.
     */
    private final int LOCK_OPEN_OFFSET_VALUE = 50;
    /**
     * Receives the bitmap Glide loads from the stored wallpaper string in the branch taken when no
     * PIN is configured.
     */
    Bitmap img;
    /**
     * Copies of the "j" index from the "Back" preferences. The credential branches in
     * settingLockView write wallpaperIndex, and their else branches write fallbackWallpaperIndex.
     */
    int wallpaperIndex = 0, fallbackWallpaperIndex = 0;
    private EditText etPin;
    /**
     * Digit buttons of the PIN pad. Each one appends its digit to etPin, and the fingerprint
     * failure path can later rebind them to a different stored PIN.
     */
    private Button bt0, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9;
    private Context mContext = null;
    private ImageView mBAckGround;
    private LayoutInflater mInflater = null;
    private View mLockscreenView = null;
    private RelativeLayout mBackgroundInLayout = null;
    private RelativeLayout mForgroundLayout = null;
    private RelativeLayout mStatusBackgruondDummyView = null;
    private RelativeLayout mStatusForgruondDummyView = null;
    private ShimmerTextView mShimmerTextView;
    private ImageView mBackgroundLockImageView = null;
    private RelativeLayout patternLayout, pinLockLayout, fingerLayout;
    private PatternLockView mPatternLockView;
    private TextView mTime;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Result of isStandardKeyguardState, read once per start in initState. It chooses the window
     * type and flags, and later whether setBackGroundLockView shows the lock image or empties
     * modeList.
     */
    private boolean mIsLockEnable = false;
    /**
     * Starts false. While it stays false, initState on Lollipop and later takes the
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS branch.
     */
    private boolean mIsSoftkeyEnable = false;
    /**
     * Screen width in pixels from the resources' display metrics, set at the end of
     * settingLockView and compared against the drag position in changeBackGroundLockView.
     */
    private int mDeviceWidth = 0;
    /**
     * Half of mDeviceWidth using integer division, for example 1080 gives 540. It is the release
     * threshold in optimizeForground, the slide-out distance, and the start offset of the
     * background image.
     */
    private int mDevideDeviceWidth = 0;
    /**
     * Position handed from the drag listener to SendMassgeHandler. It is written just before each
     * message is sent, so the handler reads the value from the move that posted it.
     */
    private float mLastLayoutX = 0;
    /**
     * Start id passed to stopSelf when the overlay is detached.
     */
    private int mServiceStartId = 0;
    /**
     * Recreated on every onStartCommand. Each drag move sends it an empty message, so background
     * updates run as separate main-thread messages after the move handler returns.
     */
    private SendMassgeHandler mMainHandler = null;
    /**
     * Screen size from the default display, used to scale the bitmap handed to WallpaperManager to
     * exactly fill the screen.
     */
    int width, height;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Must run before onStartCommand, because isLockScreenAble reads the "ISLOCK" flag through
        // SharedPreferencesUtil.
        SharedPreferencesUtil.init(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mMainHandler = new SendMassgeHandler();
        // When the flag is off, nothing is attached, yet START_STICKY is still returned, so the
        // system may restart the service and check the flag again.
        if (isLockScreenAble()) {
            // On a repeat start the old window is torn down first. The getParent check skips
            // removeView for a view that is not in a window, since WindowManager throws for that.
            // All four fields are nulled so initState and initView build fresh objects instead of
            // reusing the lazily kept ones.
            if (null != mWindowManager) {
                if (null != mLockscreenView && null != mLockscreenView.getParent())
                    mWindowManager.removeView(mLockscreenView);
                mWindowManager = null;
                mParams = null;
                mInflater = null;
                mLockscreenView = null;
            }
            initState();
            initView();
            attachLockScreenView();
        }
        // START_STICKY asks the system to recreate the service if its process is killed. The
        // intent on such a restart is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both static lists means the next start rebuilds them from preferences instead
        // of stacking bitmaps onto the old ones.
        modeListOn.clear();
        modeList.clear();
        // Removes the window only if it is still attached; otherwise nothing is detached and
        // stopSelf is not called.
        dettachLockScreenView();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent restartServiceIntent = new Intent(getApplicationContext(), LockscreenViewService.class);
        PendingIntent.getService(getApplicationContext(), 0, restartServiceIntent, 0);
    }

    private void initState() {
        // With the standard keyguard active, the window is a TYPE_SYSTEM_ERROR overlay. Otherwise
        // it is a TYPE_PHONE window that also carries FLAG_SHOW_WHEN_LOCKED and
        // FLAG_DISMISS_KEYGUARD. Both cases use FLAG_NOT_FOCUSABLE, so the window takes no key
        // focus and the PIN is entered through the on-screen digit buttons, while touches are
        // still delivered.
        mIsLockEnable = LockscreenUtil.getInstance(mContext).isStandardKeyguardState();
        if (mIsLockEnable) {
            mParams = new WindowManager.LayoutParams
                    (WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams
                    (WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                            PixelFormat.TRANSLUCENT);
        }
        // Picks how the status bar area is drawn. The translucent-status flag is used before
        // Lollipop, or on Lollipop and later only when both the keyguard and soft-key flags are
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mIsLockEnable && mIsSoftkeyEnable)
                mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            else
                mParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        } else {
            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // Fetched only when null. onStartCommand nulls the field before calling this, so every
        // restart gets the manager again.
        if (mWindowManager == null)
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initView() {
        // The layout is inflated with a null parent, so its root gets its size from mParams when
        // addView attaches it.
        if (mInflater == null)
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mLockscreenView == null)
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen, null);
    }

    /**
     * Reads the boolean "ISLOCK" entry that gates the whole overlay.
     */
    private boolean isLockScreenAble() {
        return SharedPreferencesUtil.get("ISLOCK");
    }

    private void attachLockScreenView() {
        // From Marshmallow on, an overlay window needs the draw-over-other-apps grant. Without it,
        // PermissionActivity is started, which a Service must do with FLAG_ACTIVITY_NEW_TASK. The
        // view is added only when LockscreenUtil's permission subject emits, and the emitted
        // Boolean is ignored, so any emission calls addLockScreenView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// marshmallow permission
            if (!Settings.canDrawOverlays(mContext)) {
                Intent intent = new Intent(mContext, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                LockscreenUtil.getInstance(mContext).getPermissionCheckSubject()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                addLockScreenView();
                            }
                        });
            } else {
                addLockScreenView();
            }
        } else {
            addLockScreenView();
        }
    }

    private void addLockScreenView() {
        // Adds the view only when the manager, view and params all exist and the view is not
        // already in a window. Repeated subject emissions or calls therefore cannot add it twice.
        if (mWindowManager != null && mLockscreenView != null && mParams != null && mLockscreenView.getParent() == null) {
            // Returning false leaves every touch to the child views and their own listeners.
            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // The view is added before settingLockView runs, so all finding of child views and
            // wiring of listeners happens on the attached overlay.
            mWindowManager.addView(mLockscreenView, mParams);
            settingLockView();
        }
    }

    /**
     * Returns true only when it actually removed the window. It then drops the view and manager so
     * the next start builds new ones, and asks the service to stop using mServiceStartId.
     */
    private boolean dettachLockScreenView() {
        boolean isReturn = false;
        if (mWindowManager != null && mLockscreenView != null && isAttachedToWindow()) {
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
            isReturn = true;
        }
        return isReturn;
    }

    /**
     * Reports whether the lock view is currently in a window. It dereferences mLockscreenView, so
     * callers must check it for null first, as dettachLockScreenView does.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isAttachedToWindow() {
        return mLockscreenView.isAttachedToWindow();
    }

    /**
     * Runs once per attach. It finds child views, fills modeList, then chooses the background
     * through a chain of preference checks where each later match overwrites the image set by an
     * earlier one. Next it wires the pattern, PIN and fingerprint paths, the swipe listener on the
     * background and the drag listener on the foreground, and finally sizes the status bar
     * placeholders.
     */
    private void settingLockView() {

        mBackgroundInLayout = mLockscreenView.findViewById(R.id.lockscreen_background_in_layout);
        mBackgroundLockImageView = mLockscreenView.findViewById(R.id.lockscreen_background_image);
        mTime = mLockscreenView.findViewById(R.id.time);
        etPin = mLockscreenView.findViewById(R.id.etPin);

        bt1 = mLockscreenView.findViewById(R.id.text1);
        bt2 = mLockscreenView.findViewById(R.id.text2);
        bt3 = mLockscreenView.findViewById(R.id.text3);
        bt4 = mLockscreenView.findViewById(R.id.text4);
        bt5 = mLockscreenView.findViewById(R.id.text5);
        bt6 = mLockscreenView.findViewById(R.id.text6);
        bt7 = mLockscreenView.findViewById(R.id.text7);
        bt8 = mLockscreenView.findViewById(R.id.text8);
        bt9 = mLockscreenView.findViewById(R.id.text9);
        bt0 = mLockscreenView.findViewById(R.id.text0);

        mBAckGround = mLockscreenView.findViewById(R.id.backImage);

        patternLayout = mLockscreenView.findViewById(R.id.pattern_layout);
        mPatternLockView = mLockscreenView.findViewById(R.id.lock_Pattern);
        pinLockLayout = mLockscreenView.findViewById(R.id.pinLockLayout);
        fingerLayout = mLockscreenView.findViewById(R.id.finger_layout);

        /*** Custom view for shimmer animation /*/
        mShimmerTextView = mLockscreenView.findViewById(R.id.shimmer_tv);
        // Starts the shimmer animation on the hint text. Later branches only toggle its
        // visibility.
        Shimmer shimmer = new Shimmer();
        shimmer.start(mShimmerTextView);

        /*** get the height and width of the screen and set the image accordingly. So it cover the whole screen */
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen size is read from the default display, and only the wallpaper-setting branch
        // below uses it.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        /***Array list to store the wallpaper from online*/

        SharedPreferences sharedPrefArrayOn = getApplicationContext().getSharedPreferences("ArrayOn", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The stored JSON array of Model entries defaults to "[]", which parses to an empty list.
        // The null check below also covers a stored value that parses to null.
        String json = sharedPrefArrayOn.getString("sArrayOn", "[]");
        Type type = new TypeToken<ArrayList<Model>>() {
        }.getType();
        modeListOn = gson.fromJson(json, type);
        // With no online entries, the bundled bg drawable becomes the only wallpaper, so modeList
        // always has an index 0 for the code below.
        if (modeListOn == null || modeListOn.size() == 0) {

            Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(),
                    R.drawable.bg);
            Off_Models offline = new Off_Models(bitmap, "free");
            modeList.add(offline);

        } else {
            // Each online model's image is loaded by Glide at full size off the calling path, and
            // its bitmap is appended when ready. The appended order follows load completion, not
            // the order of modeListOn.
            for (int g = 0; g < modeListOn.size(); g++) {

                Model model = modeListOn.get(g);
                Glide.with(getApplicationContext())
                        .load(model.getImage())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                Off_Models offline = new Off_Models(resource, "free");
                                modeList.add(offline);
                            }
                        });

                // Glide results arrive after this loop, so on a fresh start modeList is still
                // empty on the first pass and gets the bundled bg. Later passes see one entry and
                // add nothing. For example, three online models give [bg] now and up to four
                // entries once all loads finish.
                if (modeList.size() <= 0) {

                    /***Setting default picture if no image has been loaded yet*/

                    Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(),
                            R.drawable.bg);
                    Off_Models offline = new Off_Models(bitmap, "free");
                    modeList.add(offline);
                }
            }
        }


        SharedPreferences pref = getApplicationContext().getSharedPreferences("SharedB", Context.MODE_PRIVATE);
        String givenValue = pref.getString("checked", null);

        // Taken only when "SharedB" holds "CheckedB" and "Back" has a stored wallpaper. The image
        // is then shown and also installed as the system wallpaper.
        if (givenValue != null && TextUtils.equals(pref.getString("checked", null), "CheckedB")
                && getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE).getString("wallpaper", null) != null) {

            WallpaperManager myWallpaperManager = WallpaperManager
                    .getInstance(getApplicationContext());

            SharedPreferences prefBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
            // Removing "checked" from "Back" here means the branches below that need "checked" to
            // equal "Back" are skipped until a left swipe writes that value again.
            prefBack.edit().remove("checked").commit();
            String encoded = (prefBack.getString("wallpaper", null));
            // convert String to byte[]
            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
            Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

            mBAckGround.setImageBitmap(savedWallpaper);
            mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Shuffling reorders modeList, which the saved "j" index walks through on left swipes.
            Collections.shuffle(modeList);

            Bitmap bitmap = null;

            try {
                /*** convert byte[] to a bitmap scaled to the screen and set it as wallpaper /*/
                bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                // The bitmap is stretched to the exact screen size, for example 1080 by 1920,
                // without keeping its aspect ratio, with filtering on. An IOException from
                // setBitmap is only logged, so the lock view still shows the image.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                myWallpaperManager.setBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            // Without the SharedB match, an image stored under "Offline" takes priority. After
            // that comes the "Back" wallpaper, and last the first entry of modeList.
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
            if (sharedPref.getString("Offline", null) != null) {

                Bitmap myBitmap;

                String encoded = (sharedPref.getString("Offline", null));
                // convert String to byte[]
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                myBitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBAckGround.setImageBitmap(myBitmap);
            } else {


                SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

                if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                    // j defaults to 0 here and is only compared with the list size. Either branch
                    // shows the stored "Back" wallpaper.
                    int j = sharedPreferencesBack.getInt("j", 0);

                    String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                    // convert String to byte[]
                    byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                    if (j >= modeList.size()) {
                        Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                        mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mBAckGround.setImageBitmap(savedWallpaper);
                    } else {
                        Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                        mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mBAckGround.setImageBitmap(savedWallpaper);
                    }

                } else {
                    // modeList holds at least the bundled bg by this point, because both fill
                    // paths above add it when the list is empty, so index 0 exists.
                    Off_Models offline = modeList.get(0);
                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(offline.getImage());
                }
            }
        }


        // Runs after the whole block above, so a stored "Offline" image overrides whatever
        // background that block chose, including the SharedB case.
        SharedPreferences sharedPrefUrl = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
        if (sharedPrefUrl.getString("Offline", null) != null) {

            Bitmap myBitmap;

            String encoded = (sharedPrefUrl.getString("Offline", null));
            // convert String to byte[]
            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

            myBitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mBAckGround.setImageBitmap(myBitmap);

        }

        // The pattern path is used when a "pat" string exists and "checked" equals "SharedPat".
        // The hint shows and the pattern grid stays hidden until a right swipe reveals it.
        SharedPreferences sharedPrefPattern = getApplicationContext().getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
        if (sharedPrefPattern.getString("pat", null) != null
                && TextUtils.equals(sharedPrefPattern.getString("checked", null), "SharedPat")) {
            mShimmerTextView.setVisibility(View.VISIBLE);
            patternLayout.setVisibility(View.INVISIBLE);

            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                // Here j defaults to 1, unlike the 0 used in the earlier "Back" check. Either
                // branch shows the stored wallpaper again.
                int j = sharedPreferencesBack.getInt("j", 1);
                wallpaperIndex = sharedPreferencesBack.getInt("j", 1);

                String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                // convert String to byte[]
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }

            // The listener is attached whenever this branch runs, even though the grid becomes
            // visible only after a right swipe.
            mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onProgress(List<PatternLockView.Dot> progressPattern) {

                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {

                    // The drawn dots become a string through PatternLockUtils. It is compared with
                    // the value under "pat" in Paper's default book, not with the "SharedPat"
                    // preference that gates this branch.
                    String drawnPattern = PatternLockUtils.patternToString(mPatternLockView, pattern);

                    // Paper.init runs before Paper.book on every completed pattern, so the read
                    // works even if nothing else initialized Paper earlier.
                    Paper.init(getApplicationContext());
                    if (TextUtils.equals(drawnPattern, Paper.book().read("pat"))) {

                        // A match hides the overlay with GONE and empties modeList. The window
                        // stays added, and the service keeps running.
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else {
                        // A wrong pattern only shows a toast. The drawn pattern is not cleared by
                        // this code.
                        Toast.makeText(mContext, "Incorrect Password", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onCleared() {

                }
            });


        } else {

            // Without a pattern, the "Back" wallpaper is applied again when it is flagged, and the
            // pattern grid is kept hidden.
            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                int j = sharedPreferencesBack.getInt("j", 1);

                fallbackWallpaperIndex = sharedPreferencesBack.getInt("j", 1);

                String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }
            mShimmerTextView.setVisibility(View.VISIBLE);
            patternLayout.setVisibility(View.INVISIBLE);


        }

        // The PIN path is used when a "pin" string exists and "checked" equals "SharedP". The pad
        // stays hidden until a right swipe. Because this runs after the pattern block, its shimmer
        // visibility wins when both are configured.
        SharedPreferences sharedPrefPin = getApplicationContext().getSharedPreferences("SharedP", Context.MODE_PRIVATE);

        if (sharedPrefPin.getString("pin", null) != null && TextUtils.equals(sharedPrefPin.getString("checked", null), "SharedP")) {

            mShimmerTextView.setVisibility(View.VISIBLE);
            pinLockLayout.setVisibility(View.INVISIBLE);

            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                int j = sharedPreferencesBack.getInt("j", 1);
                wallpaperIndex = sharedPreferencesBack.getInt("j", 1);

                String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }

            // The stored PIN is read once and captured by all ten digit handlers. A change to the
            // preference takes effect only after settingLockView runs again.
            final String PIN = sharedPrefPin.getString("pin", null);

            // Each digit handler appends its digit, trims the text and compares it with PIN. A
            // match unlocks. A non-matching entry is cleared when it reaches four characters. With
            // PIN "1234", taps 1, 2 and 3 keep "123" and tap 4 unlocks, while "1235" is wiped at
            // its fourth digit. So only a stored PIN of one to four digits can ever match.
            bt0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "0");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);

                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "1");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);

                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "2");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "3");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "4");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "5");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "6");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);

                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "7");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);


                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            bt8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "8");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

            // Last of ten handlers that differ only in the digit appended. A change to the
            // matching rule has to be repeated in all ten, and again in the ten rebound on
            // fingerprint failure.
            bt9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = etPin.getText().toString();
                    etPin.setText(str + "9");
                    String pin = etPin.getText().toString().trim();

                    if (TextUtils.equals(PIN, pin)) {
                        mLockscreenView.setVisibility(View.GONE);
                        modeList.clear();
                    } else if (pin.length() == 4) {
                        etPin.setText("");
                    }
                }
            });

        } else {

            // Without a PIN, the "Back" wallpaper is still handled when "checked" equals "Back".
            // fallbackWallpaperIndex records the saved "j" index.
            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                int j = sharedPreferencesBack.getInt("j", 1);
                fallbackWallpaperIndex = sharedPreferencesBack.getInt("j", 1);
                String encoded = (sharedPreferencesBack.getString("wallpaper", null));

                byte[] decoded = new byte[0];
                try {
                    decoded = encoded.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Glide.with(getApplicationContext())
                        .load(encoded)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                img = resource;
                            }
                        });
                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }
            // With no PIN configured, the pad stays hidden and the hint text shows.
            mShimmerTextView.setVisibility(View.VISIBLE);
            pinLockLayout.setVisibility(View.INVISIBLE);


        }

        // The fingerprint path needs only "checked" to equal "SharedFinger". It shows the
        // fingerprint layout right away and hides the hint, because it runs last and overrides the
        // visibility set by earlier blocks.
        SharedPreferences sharedPrefFinger = getApplicationContext().getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
        if (sharedPrefFinger.getString("checked", null) != null
                && TextUtils.equals(sharedPrefFinger.getString("checked", null), "SharedFinger")) {

            mShimmerTextView.setVisibility(View.INVISIBLE);
            fingerLayout.setVisibility(View.VISIBLE);

            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                int j = sharedPreferencesBack.getInt("j", 1);
                wallpaperIndex = sharedPreferencesBack.getInt("j", 1);

                mShimmerTextView.setVisibility(View.INVISIBLE);

                String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }

            // Reprint starts listening as soon as the view is set up. Success unlocks the same way
            // the PIN and pattern do: the view is hidden and modeList is cleared.
            Reprint.authenticate(new AuthenticationListener() {
                @Override
                public void onSuccess(int moduleTag) {
                    mLockscreenView.setVisibility(View.GONE);

                    modeList.clear();
                }


                @Override
                public void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode) {
                    // After a failure, the fingerprint prompt is swapped for the PIN pad.
                    fingerLayout.setVisibility(View.INVISIBLE);
                    pinLockLayout.setVisibility(View.VISIBLE);

                    SharedPreferences sharedPrefFinPin = getApplicationContext().getSharedPreferences("SharedFinPin", Context.MODE_PRIVATE);

                    // The fallback PIN comes from the separate "SharedFinPin" file. When it is
                    // absent, pinF is null, TextUtils.equals never matches, and entries just clear
                    // at four digits.
                    final String pinF = sharedPrefFinPin.getString("pin", null);

                    // setOnClickListener replaces the handlers the PIN branch may have set, so
                    // after a failure the pad checks pinF instead of the "SharedP" PIN. Every
                    // further failure callback binds a new set of ten.
                    bt0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "0");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);

                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "1");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);

                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "2");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "3");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "4");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "5");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "6");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);

                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "7");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "8");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                    bt9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = etPin.getText().toString();
                            etPin.setText(str + "9");
                            String pin = etPin.getText().toString().trim();

                            if (TextUtils.equals(pinF, pin)) {
                                mLockscreenView.setVisibility(View.GONE);
                                modeList.clear();
                            } else if (pin.length() == 4) {
                                etPin.setText("");
                            }
                        }
                    });

                }
            });

        } else {

            // Without fingerprint, the "Back" wallpaper is applied again when "checked" equals
            // "Back", in the same way as the other else branches.
            SharedPreferences sharedPreferencesBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

            if (sharedPreferencesBack.getString("checked", null) != null && TextUtils.equals(sharedPreferencesBack.getString("checked", null), "Back")) {

                int j = sharedPreferencesBack.getInt("j", 1);
                fallbackWallpaperIndex = sharedPreferencesBack.getInt("j", 1);

                String encoded = (sharedPreferencesBack.getString("wallpaper", null));
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);

                if (j >= modeList.size()) {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                } else {

                    Bitmap savedWallpaper = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(savedWallpaper);

                }
            }
        }


        /** ---------------------ONTouch---------------- */
        mBAckGround.setOnTouchListener(new OnSwipeTouchListener(LockscreenViewService.this) {

            // Reveals exactly one unlock method with the banner animation, checked in the order
            // PIN, pattern, fingerprint. So when several are configured, a right swipe shows only
            // the PIN pad. With none configured, the swipe itself unlocks by hiding the view and
            // clearing modeList.
            @Override
            public void onSwipeRight() {

                SharedPreferences sharedPrefFinger = getApplicationContext().getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
                SharedPreferences sharedPrefPin = getApplicationContext().getSharedPreferences("SharedP", Context.MODE_PRIVATE);
                SharedPreferences sharedPrefPattern = getApplicationContext().getSharedPreferences("SharedPat", Context.MODE_PRIVATE);


                if (sharedPrefPin.getString("pin", null) != null && TextUtils.equals(sharedPrefPin.getString("checked", null), "SharedP")) {

                    mShimmerTextView.setVisibility(View.INVISIBLE);
                    Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.banner);
                    pinLockLayout.setVisibility(View.VISIBLE);
                    pinLockLayout.setAnimation(bottomTopAnim);

                } else if (sharedPrefPattern.getString("pat", null) != null && TextUtils.equals(sharedPrefPattern.getString("checked", null), "SharedPat")) {

                    mShimmerTextView.setVisibility(View.INVISIBLE);
                    Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.banner);
                    patternLayout.setVisibility(View.VISIBLE);
                    patternLayout.setAnimation(bottomTopAnim);

                } else if (sharedPrefFinger.getString("checked", null) != null && TextUtils.equals(sharedPrefFinger.getString("checked", null), "SharedFinger")) {

                    mShimmerTextView.setVisibility(View.INVISIBLE);
                    Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.banner);
                    fingerLayout.setVisibility(View.VISIBLE);
                    fingerLayout.setAnimation(bottomTopAnim);

                } else {

                    mLockscreenView.setVisibility(View.GONE);
                    modeList.clear();
                }
            }

            @Override
            public void onSwipeLeft() {
                // Nothing to show while no picture is in the list (setBackGroundLockView empties it).
                if (modeList.isEmpty()) return;

                // Dropping "Offline" stops that image from overriding the chosen wallpaper the
                // next time settingLockView runs.
                SharedPreferences offlinePref = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                offlinePref.edit().remove("Offline").commit();


                SharedPreferences pref = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);

                // i is the index of the wallpaper shown last, defaulting to 0 when none was saved.
                int i = pref.getInt("j", 0);

                // Wraps to index 0 when i is at or past the last index. With three wallpapers, i =
                // 0 gives 1, i = 1 gives 2, and i = 2 wraps to 0. With only one wallpaper, every
                // swipe stays on index 0.
                if (i >= modeList.size() - 1) {
                    // The separate commits delete the old keys synchronously. The new editor then
                    // writes "checked", "wallpaper" and "j" together with an asynchronous apply.
                    pref.edit().remove("j").commit();
                    pref.edit().remove("Back").commit();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("checked", "Back");
                    Off_Models offline = modeList.get(0);


                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is stored as lossless PNG, where the quality argument has no
                    // effect. It is Base64-encoded with DEFAULT, the same flag the decode calls in
                    // settingLockView use.
                    offline.getImage().compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    editor.putString("wallpaper", encodedImage);
                    editor.putInt("j", 0);
                    editor.apply();

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(offline.getImage());


                } else {

                    // Advances to the next wallpaper and saves its index, so the next left swipe,
                    // or the next settingLockView, continues from it.
                    int j = i + 1;
                    Off_Models offline = modeList.get(j);


                    pref.edit().remove("j").commit();
                    pref.edit().remove("checked").commit();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("checked", "Back");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    offline.getImage().compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    editor.putString("wallpaper", encodedImage);
                    editor.putInt("j", j);
                    editor.apply();

                    mBAckGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBAckGround.setImageBitmap(offline.getImage());

                }

            }

            // Vertical swipes on the background do nothing.
            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeUp() {
            }

        });
        /** ---------------------ONTouch--end-------------- */

        mForgroundLayout = mLockscreenView.findViewById(R.id.lockscreen_forground_layout);
        // Edge drags on the foreground layer go to mViewTouchListener, separate from the swipe
        // handling on the background image.
        mForgroundLayout.setOnTouchListener(mViewTouchListener);
        mStatusBackgruondDummyView = mLockscreenView.findViewById(R.id.lockscreen_background_status_dummy);
        mStatusForgruondDummyView = mLockscreenView.findViewById(R.id.lockscreen_forground_status_dummy);
        // Runs after modeList was filled. When the standard keyguard is off, the list is emptied
        // here, although Glide loads still in flight can append to it afterwards.
        setBackGroundLockView();
        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mDevideDeviceWidth = mDeviceWidth / 2;
        // The background lock image starts shifted left by half the screen width, for example to x
        // = -540 on a 1080-pixel screen. The drag then moves it right at a slower rate than the
        // foreground.
        mBackgroundLockImageView.setX(mDevideDeviceWidth * -1);

        // From KitKat on, both status bar placeholder views take the status bar height. The
        // foreground one is dimmed to 50% alpha by a zero-length AlphaAnimation whose fillAfter
        // keeps that alpha after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeightValue = LockscreenUtil.getInstance(mContext).getStatusBarHeight();
            RelativeLayout.LayoutParams forgroundParam = (RelativeLayout.LayoutParams) mStatusForgruondDummyView.getLayoutParams();
            forgroundParam.height = statusHeightValue;
            mStatusForgruondDummyView.setLayoutParams(forgroundParam);
            AlphaAnimation temp = new AlphaAnimation((float) 0.5, (float) 0.5);
            temp.setDuration(0);
            temp.setFillAfter(true);
            mStatusForgruondDummyView.startAnimation(temp);

            RelativeLayout.LayoutParams backgroundParam = (RelativeLayout.LayoutParams) mStatusBackgruondDummyView.getLayoutParams();
            backgroundParam.height = statusHeightValue;
            mStatusBackgruondDummyView.setLayoutParams(backgroundParam);
        }
    }

    /**
     * With the standard keyguard active, a solid lock color and the lock image are shown.
     * Otherwise the background is transparent, the image is removed from layout, and modeList is
     * emptied.
     */
    private void setBackGroundLockView() {
        if (mIsLockEnable) {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(R.color.lock_background_color));
            mBackgroundLockImageView.setVisibility(View.VISIBLE);
        } else {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mBackgroundLockImageView.setVisibility(View.GONE);
            modeList.clear();
        }
    }

    /**
     * Called for every drag move through the handler. It sets the load drawable as the image
     * background whatever the position, using setBackground from Jelly Bean on and
     * setBackgroundDrawable before it.
     */
    private void changeBackGroundLockView(float layoutPostionX) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (layoutPostionX < mDeviceWidth)
                mBackgroundLockImageView.setBackground(getResources().getDrawable(R.drawable.load));
            else
                mBackgroundLockImageView.setBackground(getResources().getDrawable(R.drawable.load));
        } else {
            if (layoutPostionX < mDeviceWidth)
                mBackgroundLockImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.load));
            else
                mBackgroundLockImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.load));
        }
    }

    /**
     * True when any unlock method is configured. PIN and pattern use the same two-part checks as
     * settingLockView, while fingerprint needs only its "checked" value.
     */
    private boolean hasUnlockCredential() {
        SharedPreferences sharedPrefPin = getApplicationContext().getSharedPreferences("SharedP", Context.MODE_PRIVATE);
        SharedPreferences sharedPrefPattern = getApplicationContext().getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
        SharedPreferences sharedPrefFinger = getApplicationContext().getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
        return (sharedPrefPin.getString("pin", null) != null && TextUtils.equals(sharedPrefPin.getString("checked", null), "SharedP"))
                || (sharedPrefPattern.getString("pat", null) != null && TextUtils.equals(sharedPrefPattern.getString("checked", null), "SharedPat"))
                || TextUtils.equals(sharedPrefFinger.getString("checked", null), "SharedFinger");
    }

    private void optimizeForground(float layoutPostionX) {
        // When the layer is released before half the width, or any credential is set, it snaps
        // back. The loop's last assignment leaves it at x = 0. So with a PIN configured, the edge
        // drag can never dismiss the lock.
        if (layoutPostionX < mDevideDeviceWidth || hasUnlockCredential()) {
            for (int i = mDevideDeviceWidth; i >= 0; --i) {
                mForgroundLayout.setX(i);
            }
        } else {
            // Otherwise it slides half a screen further over 300 ms. When the animation ends, the
            // layer is pinned at half the width and the window is detached, which also stops the
            // service. On a 1080-pixel screen, releasing at 600 with no credential dismisses,
            // while releasing at 400 snaps back.
            TranslateAnimation slideOut = new TranslateAnimation(0, mDevideDeviceWidth, 0, 0);
            slideOut.setDuration(300);
            slideOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mForgroundLayout.setX(mDevideDeviceWidth);
                    mForgroundLayout.setY(0);
                    dettachLockScreenView();
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
            mForgroundLayout.startAnimation(slideOut);
        }
    }

    /**
     * Tracks one drag of the foreground layer. Its fields keep the start positions and the armed
     * state between events, and they are reset on every ACTION_UP.
     */
    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
        private float firstTouchX = 0;
        private float layoutPrevX = 0;
        private float lastLayoutX = 0;
        private float layoutInPrevX = 0;
        private boolean isLockOpen = false;
        private int touchMoveX = 0;
        private int touchInMoveX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The start positions of the touch, the foreground layer and the background
                    // image are recorded, and the drag is armed only inside the left-edge strip.
                    // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this
                    // listener.
                    firstTouchX = event.getX();
                    layoutPrevX = mForgroundLayout.getX();
                    layoutInPrevX = mBackgroundLockImageView.getX();
                    if (firstTouchX <= LOCK_OPEN_OFFSET_VALUE)
                        isLockOpen = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    break;
                case MotionEvent.ACTION_UP:
                    // When armed, the layer is placed at the last dragged position, and
                    // optimizeForground decides between snapping back and dismissing. The reset
                    // below runs in every case, so each drag starts fresh.
                    if (isLockOpen) {
                        mForgroundLayout.setX(lastLayoutX);
                        mForgroundLayout.setY(0);
                        optimizeForground(lastLayoutX);
                    }
                    isLockOpen = false;
                    firstTouchX = 0;
                    layoutPrevX = 0;
                    layoutInPrevX = 0;
                    touchMoveX = 0;
                    lastLayoutX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isLockOpen) {
                        // The offset is the raw touch x minus the start x. The foreground moves by
                        // the full offset and the background image by the offset divided by 1.8,
                        // for example 360 and 200.
                        touchMoveX = (int) (event.getRawX() - firstTouchX);
                        if (mForgroundLayout.getX() >= 0) {
                            mForgroundLayout.setX((int) (layoutPrevX + touchMoveX));
                            mBackgroundLockImageView.setX((int) (layoutInPrevX + touchMoveX / 1.8));
                            // mLastLayoutX takes lastLayoutX before it is refreshed below, so the
                            // handler sees the position from the previous move.
                            mLastLayoutX = lastLayoutX;
                            mMainHandler.sendEmptyMessage(0);
                            // A leftward drag is clamped at x = 0, so the layer never moves past
                            // its resting place and lastLayoutX stays zero or more.
                            if (mForgroundLayout.getX() < 0)
                                mForgroundLayout.setX(0);
                            lastLayoutX = mForgroundLayout.getX();
                        }
                    } else {
                        // An unarmed move returns false, so moves from touches outside the edge
                        // strip are not consumed.
                        return false;
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Created in onStartCommand, so it runs on the main looper. Each message refreshes the lock
     * image background from mLastLayoutX after the move event that sent it.
     */
    private class SendMassgeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeBackGroundLockView(mLastLayoutX);
        }
    }
}
