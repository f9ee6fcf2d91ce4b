/*
 * Rotates the device wallpaper through a saved set of images, switching every seven days of
 * uptime. onCreate reads the image list stored as JSON, queues a Glide load for each entry and
 * starts a timer loop on the main-thread Handler; each finished load appends a bitmap to the
 * static modeList that the loop reads. With no saved list, a bundled drawable is added instead and
 * no loop starts. onTaskRemoved schedules a restart a second later, and onDestroy stops the loop
 * and empties modeList.
 */
package com.ixvoro.video.videoderdownloader.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.MOdels.Off_Models;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Week_service extends Service {
    View view;
    int width, height;
    /**
     * i is the index of the next image to show and day is the uptime-day threshold for the next
     * switch; day starts at 7 and grows by 7 after each switch.
     */
    int i = 0, minutes = 1, day = 7;
    ImageView imageView;
    LayoutInflater inflater;
    long updatedTime = 0L;
    private static ArrayList<Model> modeListOn = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this service; images arrive in the order their
     * loads finish, which need not match the saved order.
     */
    private static ArrayList<Off_Models> modeList = new ArrayList<>();
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    int mins;

    @Override
    public void onCreate() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ArrayOn", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("sArrayOn", null);
        modeListOn = gson.fromJson(json,
                new TypeToken<ArrayList<Model>>() {
        }.getType());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_locokscreen, null);
        if (modeListOn == null || modeListOn.size() == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bg);
            Off_Models off_models = new Off_Models(bitmap, "free");
            modeList.add(off_models);
        } else {
            for (int i = 0; i < modeListOn.size(); i++) {
                Model model = modeListOn.get(i);
                Glide.with(getApplicationContext()).load(model.getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Off_Models off_models = new Off_Models(bitmap, "free");
                        modeList.add(off_models);
                    }
                });
            }
            // The clock starts after the loads are queued, so the first switch comes seven uptime
            // days after onCreate.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);
        }
    }

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            updatedTime = SystemClock.uptimeMillis() - startTime;
            // Whole days of uptime, rounded down; uptimeMillis excludes deep sleep. With two
            // images: at 604800 s daysComplete is 7, equal to day, so image 0 is shown, day
            // becomes 14 and i becomes 1; at day 14 image 1 is shown and i becomes 2; at day 21
            // the wrap branch shows image 0 again.
            int secs = (int) (updatedTime / 1000);
            int daysComplete = (int) TimeUnit.SECONDS.toDays(secs);

            // With no image loaded yet there is nothing to show, so no switch is made.
            if (day == daysComplete && !modeList.isEmpty()) {

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                // After the last image the index wraps to 0 and the first image is shown again.
                if (i == modeList.size()) {
                    i = 0;
                    day = day + 7;
                    Off_Models off_model = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(off_model.getImage());
                    try {
                        // The same bitmap goes to the lock-screen view's ImageView and, scaled to
                        // the screen size, to the system wallpaper; a failed wallpaper write is
                        // only printed, and the index still advances.
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(off_model.getImage(), width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    i = i + 1;
                } else {
                    Off_Models off_model = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(off_model.getImage());
                    try {
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(off_model.getImage(), width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    day = day + 7;
                    i = i + 1;
                }
            }
            // Re-posting with no delay makes the check run again whenever the main looper is free,
            // until onDestroy removes the callback.
            customHandler.postDelayed(this, 0);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), Week_service.class);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, restartServiceIntent, 0);
        restartServiceIntent.setPackage(getPackageName());
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so if it is asleep the restart waits until it
        // next wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);
    }

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        customHandler.removeCallbacks(updateTimerThread);
        // Clearing the static list keeps a restarted instance from adding its images on top of
        // this one's.
        modeList.clear();
    }

}
