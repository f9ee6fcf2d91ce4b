/*
 * Rotates the device wallpaper through stored images, one image per 30-day step of device uptime.
 * onCreate parses the JSON list of image models from shared preferences and starts a Glide load
 * for each. The callbacks add full-size bitmaps to the static modeList, and a Runnable reposts
 * itself on the main-thread Handler with no delay. Each run turns the uptime since startTime into
 * whole days; on a match it shows the indexed bitmap in an inflated ImageView, sets it as the
 * wallpaper scaled to the display, and advances the index. onTaskRemoved schedules a restart and
 * onDestroy stops the loop and clears the list.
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

public class Month_service extends Service {

    LayoutInflater inflater;
    View view;

    /**
     * i is the index of the next image to show.
     */
    int i = 0, minutes = 1;
    /**
     * Whole uptime days that trigger the next switch, so the first wallpaper is set 30 days after
     * the loop starts.
     */
    int day = 30;

    /**
     * Static, so every instance of this class shares it; Glide callbacks append and onDestroy
     * clears it.
     */
    private static ArrayList<Off_Models> modeList = new ArrayList<>();
    private static ArrayList<Model> modeListOn = new ArrayList<>();
    ImageView imageView;
    /**
     * width and height hold the default display size that every switch scales to.
     */
    int width, height, mins;

    long updatedTime = 0l;
    /**
     * SystemClock.uptimeMillis excludes deep sleep, so 30 days here means 30 days of awake time.
     */
    private long startTime = 0L;
    /**
     * Bound to the constructing thread's looper, so run can update the ImageView.
     */
    private Handler customHandler = new Handler();
    // Polls continuously and switches the wallpaper each time the elapsed days reach the target day
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            updatedTime = SystemClock.uptimeMillis() - startTime;

            int secs = (int) (updatedTime / 1000);


            // 30 days is 2,592,000 s, well within int range, and toDays truncates, so the match
            // holds for one full day of polling.
            int daysComplete = (int) TimeUnit.SECONDS.toDays(secs);


            // day advances by 30 in both branches, giving switches at 30, 60, 90... days.
            // With no image loaded yet there is nothing to show, so no switch is made.
            if (day == daysComplete && !modeList.isEmpty())
            {

                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());

                // After the last image, i equals the list size and rotation returns to the first
                // image.
                if (i == modeList.size()){
                    // With two images: day 30 shows image 0 and day 60 shows image 1. Day 90
                    // enters this branch and shows image 0, leaving i at 1.
                    i = 0;
                    day = day + 30;
                    Off_Models modelOn = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(modelOn.getImage());
                    try {
                        // Both branches scale the bitmap to the display size before setting it.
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
                        wallpaperManager.setBitmap(Bitmap.createScaledBitmap(modelOn.getImage(),width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    day = day + 30;
                    i++;

                }
            }


            // A zero delay keeps the check repeating on the main thread until onDestroy removes
            // the callback.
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
        // The null check below covers the case where nothing was stored under sArrayOn.
        modeListOn = gson.fromJson(json, type);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view has no parent and is not shown here; it only supplies the ImageView
        // that run updates.
        view = inflater.inflate(R.layout.view_locokscreen, null);


        // Only this branch starts the polling loop; with no stored models, the default bitmap is
        // added and no rotation runs.
        if (modeListOn != null && modeListOn.size()!=0) {
            for (int i = 0; i < modeListOn.size(); i++) {
                Model model = modeListOn.get(i);
                // Loads finish asynchronously and in any order, so the rotation follows the order
                // in which bitmaps arrive.
                Glide.with(getApplicationContext()).load(model.getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        Off_Models models = new Off_Models(bitmap, "free");
                        modeList.add(models);
                    }
                });
            }


            // The day count starts once every load has been requested.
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
                Month_service.class);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, restartServiceIntent, 0);
        restartServiceIntent.setPackage(getPackageName());

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The alarm starts the service about a second after the task is removed; the new instance
        // reloads everything in onCreate.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the loop; otherwise run would keep reposting after the
        // service is gone.
        customHandler.removeCallbacks(updateTimerThread);
        // Emptying the static list keeps a later instance from adding reloaded bitmaps beside old
        // ones.
        modeList.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY makes the system recreate the service after killing it, and onCreate
        // restarts the 30-day count from zero.
        return START_STICKY;
    }
}
