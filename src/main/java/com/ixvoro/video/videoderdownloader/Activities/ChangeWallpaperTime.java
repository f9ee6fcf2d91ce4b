/*
 * Lets the user pick one of four wallpaper-change intervals (hour, day, week, month) with toggle
 * buttons. Each toggle is backed by its own SharedPreferences file under the key "checked".
 * onCreate restores the four toggles through shared() before it attaches any listener, so
 * restoring them starts or stops nothing. Turning a toggle on saves its marker, switches the other
 * three toggles off, stops their services and starts its own; turning it off clears its marker and
 * stops its service. Calling setChecked(false) on a toggle that was on fires that toggle's
 * listener, so switching one interval on also runs the off branch of the interval that was active
 * before.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.service.Day_service;
import com.ixvoro.video.videoderdownloader.service.Hour_service;
import com.ixvoro.video.videoderdownloader.service.Month_service;
import com.ixvoro.video.videoderdownloader.service.Week_service;

public class ChangeWallpaperTime extends AppCompatActivity {



    /**
     * Null until onCreate binds them from the layout. Each handler reaches across to the other
     * three toggles so that, through the UI, at most one stays switched on.
     */
    private ToggleButton mWallpaperHour = null,mWallpaperDay=null,mWallpaperWeek=null,mWallpaperMonth=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_wallpaper_time);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mWallpaperHour = findViewById(R.id.switch_Wallpaper);
        mWallpaperDay = findViewById(R.id.switch_WallpaperDay);
        mWallpaperWeek = findViewById(R.id.switch_WallpaperWeek);
        mWallpaperMonth = findViewById(R.id.switch_WallpaperMonth);


        // This runs before the listeners below are attached, so the setChecked calls in shared()
        // only set the visual state and never start or stop a service.
        shared();

        mWallpaperHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wallpaperServiceH(isChecked);
            }
        });

        mWallpaperDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wallpaperServiceD(isChecked);

            }
        });

        mWallpaperWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wallpaperServiceW(isChecked);

            }
        });

        mWallpaperMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wallpaperServiceM(isChecked);

            }
        });

    }

    /**
     * A toggle is on only when its own file's "checked" value equals its exact marker, for example
     * "CheckedD" in "SharedD". A missing key reads as null and leaves the toggle off, as does any
     * other value such as "UnCheckedD".
     */
    private void shared(){

        SharedPreferences sharedH = getSharedPreferences("SharedH", Context.MODE_PRIVATE);
        SharedPreferences sharedD = getSharedPreferences("SharedD", Context.MODE_PRIVATE);
        SharedPreferences sharedW = getSharedPreferences("SharedW", Context.MODE_PRIVATE);
        SharedPreferences sharedM = getSharedPreferences("SharedM", Context.MODE_PRIVATE);

        if (sharedH.getString("checked", null) != null && TextUtils.equals(sharedH.getString("checked", null), "CheckedH")){

            mWallpaperHour.setChecked(true);

        }else {

            mWallpaperHour.setChecked(false);

        }

        if (sharedD.getString("checked", null) != null && TextUtils.equals(sharedD.getString("checked", null), "CheckedD")){

            mWallpaperDay.setChecked(true);

        }else {

            mWallpaperDay.setChecked(false);


        }

        if (sharedW.getString("checked", null) != null && TextUtils.equals(sharedW.getString("checked", null), "CheckedW")){

            mWallpaperWeek.setChecked(true);

        }else {

            mWallpaperWeek.setChecked(false);


        }

        if (sharedM.getString("checked", null) != null && TextUtils.equals(sharedM.getString("checked", null), "CheckedM")){

            mWallpaperMonth.setChecked(true);

        }else {

            mWallpaperMonth.setChecked(false);


        }
    }

    /**
     * Hour handler. On, it stores "CheckedH", unchecks the other three toggles, stops the day,
     * week and month services and starts Hour_service. Off, it removes the key and stops
     * Hour_service. Unlike the other three handlers, its off branch writes no "UnChecked" marker,
     * but shared() reads a missing key and an "UnChecked" value alike as off.
     */
    private void wallpaperServiceH(boolean isChecked) {
        if (isChecked) {

            SharedPreferences sharedH = getSharedPreferences("SharedH", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedH.edit();
            editor.putString("checked", "CheckedH");
            editor.apply();

            // If the day toggle was on, for example, unchecking it here runs
            // wallpaperServiceD(false), which writes "UnCheckedD", stops Day_service and shows
            // "Day Stop" before the explicit stops below. Toggles that are already off fire no
            // listener.
            mWallpaperDay.setChecked(false);
            mWallpaperWeek.setChecked(false);
            mWallpaperMonth.setChecked(false);

            stopService(new Intent(this, Day_service.class));
            stopService(new Intent(this, Week_service.class));
            stopService(new Intent(this, Month_service.class));

            startService(new Intent(this, Hour_service.class));

            // Each handler's on branch clears the "checked" key in the "SharedB" preferences;
            // commit() writes it synchronously before the toast.
            getSharedPreferences("SharedB", Context.MODE_PRIVATE).edit().remove("checked").commit();


            Toast.makeText(this, "Hour Start", Toast.LENGTH_SHORT).show();

        } else {

            getSharedPreferences("SharedH", Context.MODE_PRIVATE).edit().remove("checked").commit();

            stopService(new Intent(this, Hour_service.class));

            Toast.makeText(this, "Hour Stop", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Same pattern as wallpaperServiceH for the day interval, with Day_service as the service
     * started and "CheckedD" as the on marker.
     */
    private void wallpaperServiceD(boolean isChecked) {
        if (isChecked) {

            SharedPreferences sharedD = getSharedPreferences("SharedD", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedD.edit();
            editor.putString("checked", "CheckedD");
            editor.apply();

            mWallpaperHour.setChecked(false);
            mWallpaperWeek.setChecked(false);
            mWallpaperMonth.setChecked(false);

            stopService(new Intent(this, Hour_service.class));
            stopService(new Intent(this, Week_service.class));
            stopService(new Intent(this, Month_service.class));

            startService(new Intent(this, Day_service.class));

            getSharedPreferences("SharedB", Context.MODE_PRIVATE).edit().remove("checked").commit();


            Toast.makeText(this, "Day Start", Toast.LENGTH_SHORT).show();

        } else {

            SharedPreferences sharedD = getSharedPreferences("SharedD", Context.MODE_PRIVATE);

            // The key is first removed with commit() and then set with apply(), so the stored
            // value ends as "UnCheckedD", which shared() treats as off.
            sharedD.edit().remove("checked").commit();

            SharedPreferences.Editor editor = sharedD.edit();
            editor.putString("checked", "UnCheckedD");
            editor.apply();

            stopService(new Intent(this, Day_service.class));

            Toast.makeText(this, "Day Stop", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Week counterpart of the other handlers: on marker "CheckedW", service Week_service, off
     * marker "UnCheckedW".
     */
    private void wallpaperServiceW(boolean isChecked) {
        if (isChecked) {

            SharedPreferences sharedW = getSharedPreferences("SharedW", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedW.edit();
            editor.putString("checked", "CheckedW");
            editor.apply();

            mWallpaperDay.setChecked(false);
            mWallpaperHour.setChecked(false);
            mWallpaperMonth.setChecked(false);

            stopService(new Intent(this, Hour_service.class));
            stopService(new Intent(this, Day_service.class));
            stopService(new Intent(this, Month_service.class));

            startService(new Intent(this, Week_service.class));

            getSharedPreferences("SharedB", Context.MODE_PRIVATE).edit().remove("checked").commit();


            Toast.makeText(this, "Week Start", Toast.LENGTH_SHORT).show();

        } else {
            SharedPreferences sharedW = getSharedPreferences("SharedW", Context.MODE_PRIVATE);

            sharedW.edit().remove("checked").commit();

            SharedPreferences.Editor editor = sharedW.edit();
            editor.putString("checked", "UnCheckedW");
            editor.apply();

            stopService(new Intent(this, Week_service.class));

            Toast.makeText(this, "Week Stop", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Month counterpart of the other handlers: on marker "CheckedM", service Month_service, off
     * marker "UnCheckedM".
     */
    private void wallpaperServiceM(boolean isChecked) {
        if (isChecked) {

            SharedPreferences sharedM = getSharedPreferences("SharedM", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedM.edit();
            editor.putString("checked", "CheckedM");
            editor.apply();

            mWallpaperDay.setChecked(false);
            mWallpaperWeek.setChecked(false);
            mWallpaperHour.setChecked(false);


            stopService(new Intent(this, Day_service.class));
            stopService(new Intent(this, Week_service.class));
            stopService(new Intent(this, Hour_service.class));

            startService(new Intent(this, Month_service.class));

            getSharedPreferences("SharedB", Context.MODE_PRIVATE).edit().remove("checked").commit();


            Toast.makeText(this, "Month Start", Toast.LENGTH_SHORT).show();

        } else {

            SharedPreferences sharedM = getSharedPreferences("SharedM", Context.MODE_PRIVATE);

            sharedM.edit().remove("checked").commit();

            SharedPreferences.Editor editor = sharedM.edit();
            editor.putString("checked", "UnCheckedM");
            editor.apply();
            stopService(new Intent(this, Month_service.class));

            Toast.makeText(this, "Month Stop", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen. Every
     * item is still passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id=item.getItemId();

        if (id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

}
