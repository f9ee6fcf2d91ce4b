/*
 * Rotates the device wallpaper through stored images on a minute schedule measured in device
 * uptime. The first switch comes at 60 minutes and later ones come 5 minutes apart, with a
 * 60-minute step added each time the index wraps. onCreate decodes the stored JSON list of image
 * models, starts a Glide load for each, and starts a self-reposting Runnable on the main-thread
 * Handler. Glide callbacks fill the static modeList. Each run derives elapsed whole minutes since
 * startTime, and on a match it shows the indexed bitmap in an inflated ImageView, sets the
 * wallpaper, and moves the index and the target on. onTaskRemoved schedules a restart and
 * onDestroy stops the loop.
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

public class Hour_service extends Service {
    LayoutInflater inflater;
    View view;

    /**
     * i indexes the next image to show; minutes is the elapsed-minute count that triggers the next
     * switch, starting at 60.
     */
    int i = 0, minutes = 60;

    /**
     * Static, so it is shared by every instance of this class; Glide callbacks append to it and
     * onDestroy empties it.
     */
    private static ArrayList<Off_Models> modeList = new ArrayList<>();
    private static ArrayList<Model> modeListOn = new ArrayList<>();
    ImageView imageView;
    /**
     * width and height hold the display size used for scaling; mins holds the elapsed whole
     * minutes from the latest run.
     */
    int width, height, mins;

    long updatedTime = 0l;
    /**
     * Uptime reference set when the loop starts; deep sleep is not counted by
     * SystemClock.uptimeMillis.
     */
    private long startTime = 0L;
    /**
     * Bound to the thread that constructs the service, so run executes on the main thread and may
     * update the ImageView.
     */
    private Handler customHandler = new Handler();
    // Polls continuously and switches the wallpaper each time the elapsed minutes reach the target
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            updatedTime = SystemClock.uptimeMillis() - startTime;
            int secs = (int) (updatedTime / 1000);

            // Integer division truncates: 3,599 s gives 59 minutes and 3,600 s gives 60.
            mins = secs / 60;


            // An exact match is enough because the loop polls far more often than once a minute.
            // With no image loaded yet there is nothing to show, so no switch is made.
            if (mins == minutes && !modeList.isEmpty())
            {

                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());

                // With three images, the switches at 60, 65 and 70 minutes show images 0 to 2. At
                // 75, i equals the size, so the first image is shown again and the next switch is
                // at 135.
                if (i >= modeList.size()){
                    i = 0;
                    minutes = minutes + 60;
                    Off_Models modelOn = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(modelOn.getImage());
                    try {
                        // Only the wrap branch scales the bitmap to the display size.
                        wallpaperManager.setBitmap(Bitmap.createScaledBitmap(modelOn.getImage(),width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // i becomes 1, so the switch after a wrap shows the second image.
                    i++;

                }else {
                    Off_Models modelOn = modeList.get(i);
                    imageView = view.findViewById(R.id.backImage);
                    imageView.setImageBitmap(modelOn.getImage());
                    try {
                        // This branch passes the bitmap at its loaded size.
                        wallpaperManager.setBitmap(modelOn.getImage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Each switch inside a cycle moves the target 5 minutes on, so after the
                    // switch at 60 the next match is at 65.
                    minutes = minutes + 5;
                    i++;

                }
            }


            // A zero delay makes the check run again at once, repeating until onDestroy removes
            // the callback.
            customHandler.postDelayed(this, 0);
        }
    };


    @Override
    public void onCreate() {
        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_locokscreen, null);


        // The image model list is stored as JSON under the key sArrayOn.
        SharedPreferences prfs = getApplicationContext().getSharedPreferences(
                "ArrayOn", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prfs.getString("sArrayOn", null);
        Type type = new TypeToken<ArrayList<Model>>() {
        }.getType();

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        // The null check below covers the case where nothing was stored.
        modeListOn = gson.fromJson(json, type);

        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_locokscreen, null);


        // Only this branch starts the polling loop; with no stored models, the default bitmap is
        // added and no rotation runs.
        if (modeListOn != null && modeListOn.size()!=0) {
            for (int i = 0; i < modeListOn.size(); i++) {
                Model model = modeListOn.get(i);
                // SIZE_ORIGINAL asks for the full-resolution bitmap; loads finish asynchronously,
                // so the list may still be empty when the loop first runs.
                Glide.with(getApplicationContext()).load(model.getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        Off_Models models = new Off_Models(bitmap, "free");
                        modeList.add(models);
                    }
                });
            }


            // The minute count starts here, after every load has been requested.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);


        }

        else {
            // Default image from the app resources, used when no stored list exists.
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bg);
            Off_Models model = new Off_Models(bitmap,"free");
            modeList.add(model);
        }





    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(
                getApplicationContext(),
                Hour_service.class);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, restartServiceIntent, 0);
        restartServiceIntent.setPackage(getPackageName());

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME fires about a second after the task is removed, but does not wake a
        // sleeping device.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting loop; without it, run would keep firing
        // after destruction.
        customHandler.removeCallbacks(updateTimerThread);
        // Clearing the static list stops the next instance from holding old bitmaps next to
        // reloaded ones.
        modeList.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // START_STICKY lets the system recreate the service after killing it; onCreate then resets
        // the schedule to 60 minutes from that point.
        return START_STICKY;

    }


}
