/*
 * Rotates the device wallpaper through a stored list of images, one step per whole day of device
 * uptime. onCreate reads a JSON list of image models from shared preferences and asks Glide to
 * load each one as a full-size bitmap into the static modeList. It then starts a Runnable that
 * reposts itself on the main-thread Handler with no delay. Each run compares the whole days since
 * startTime with the target day and, on a match, shows the next bitmap in an inflated ImageView,
 * sets it as the wallpaper, and advances the index and the target. onTaskRemoved schedules a
 * restart one second later, and onDestroy stops the loop and empties the list.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Day_service extends Service {

    LayoutInflater inflater;
    View view;

    /**
     * i is the index of the next image to show.
     */
    int i = 0, minutes = 1;
    /**
     * Target count of whole uptime days for the next switch, so the first wallpaper is set one day
     * after the loop starts.
     */
    int day = 1;

    /**
     * Filled by Glide callbacks in the order the loads finish. Being static, it is shared by every
     * instance of this class and is emptied in onDestroy.
     */
    private static ArrayList<Off_Models> modeList = new ArrayList<>();
    private static ArrayList<Model> modeListOn = new ArrayList<>();
    ImageView imageView;
    /**
     * Size of the default display, used to scale the bitmap when the rotation wraps.
     */
    int width, height, mins;

    long updatedTime = 0l;
    /**
     * Uptime reference for the day count; SystemClock.uptimeMillis stops during deep sleep, so
     * only awake time counts.
     */
    private long startTime = 0L;
    /**
     * Created with no looper argument, it binds to the thread constructing the service, so the
     * Runnable can update the ImageView.
     */
    private Handler customHandler = new Handler();
    // Polls continuously and switches the wallpaper each time the elapsed days reach the target day
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            updatedTime = SystemClock.uptimeMillis() - startTime;

            int secs = (int) (updatedTime / 1000);


            // Both divisions truncate: 86,399 s is 0 days and 86,400 s is 1 day.
            int daysComplete = (int) TimeUnit.SECONDS.toDays(secs);


            // day starts at 1 and grows by one per switch, so switches fall at 1, 2, 3... days of
            // uptime.
            // With no image loaded yet there is nothing to show, so no switch is made.
            if (day == daysComplete && !modeList.isEmpty())
            {

                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());

                // With two images: day 1 shows image 0, and day 2 shows image 1. On day 3, i
                // equals 2, so this branch shows image 0 again and leaves i at 1.
                if (i == modeList.size()){
                    i = 0;
                    day++;
                    Off_Models modelOn = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(modelOn.getImage());
                    try {
                        // This branch scales the bitmap to the display size, while the other
                        // branch passes it unscaled.
                        wallpaperManager.setBitmap(Bitmap.createScaledBitmap(modelOn.getImage(),width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    i++;

                }else {
                    Off_Models modelOn = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(modelOn.getImage());
                    try {
                        wallpaperManager.setBitmap(modelOn.getImage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                     day = day + 1;
                    i++;

                }
            }


            // A zero delay keeps the check running on the main thread until onDestroy removes the
            // callback.
            customHandler.postDelayed(this, 0);
        }
    };


    @Override
    public void onCreate() {
        SharedPreferences prfs = getApplicationContext().getSharedPreferences(
                "ArrayOn", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prfs.getString("sArrayOn", null);
        Type type = new TypeToken<ArrayList<Model>>() {
        }.getType();
        // The null check below covers the case where nothing was stored under the key.
        modeListOn = gson.fromJson(json, type);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent and is not added to a window here; it only holds the
        // ImageView that run updates.
        view = inflater.inflate(R.layout.view_locokscreen, null);


        // Only this branch starts the polling loop; without stored models, the default bitmap is
        // added but no rotation runs.
        if (modeListOn != null && modeListOn.size()!=0) {
            for (int i = 0; i < modeListOn.size(); i++) {
                Model model = modeListOn.get(i);
                // Loads are asynchronous, so the loop may run before any bitmap arrives; the
                // isEmpty check in run handles that.
                Glide.with(getApplicationContext()).load(model.getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        Off_Models models = new Off_Models(bitmap, "free");
                        modeList.add(models);
                    }
                });
            }


            // The day count begins here, after the loads have been requested.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);


        }

        else {
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bg);
            Off_Models model = new Off_Models(bitmap,"free");
            modeList.add(model);
        }


    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(
                getApplicationContext(),
                Day_service.class);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, restartServiceIntent, 0);
        restartServiceIntent.setPackage(getPackageName());

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; when the alarm fires, the service starts
        // again and onCreate rebuilds its state from preferences.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the Runnable would keep reposting itself after the service is gone.
        customHandler.removeCallbacks(updateTimerThread);
        // Clearing the static list stops a later instance from adding its reloaded bitmaps on top
        // of old ones.
        modeList.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY makes the system recreate the service after killing it; the new onCreate
        // restarts the day count from zero.
        return START_STICKY;
    }
}
