/*
 * Routes each received broadcast to at most one wallpaper service, chosen from six private
 * preference files that may each hold a "checked" marker string. The files are tested in a fixed
 * order (H, D, W, M, SL, P) and the first match wins, so when several are set only the earliest
 * one starts its service; SL and P both start Day_service. Each service is launched through
 * startWakefulService, which holds a partial wake lock while the service starts.
 */
package com.ixvoro.video.videoderdownloader.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

public class MyWakefulReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prHour = context.getSharedPreferences("SharedH", Context.MODE_PRIVATE);
        SharedPreferences prSl = context.getSharedPreferences("SharedSL", Context.MODE_PRIVATE);
        SharedPreferences prPin = context.getSharedPreferences("SharedP", Context.MODE_PRIVATE);
        SharedPreferences prDay = context.getSharedPreferences("SharedD", Context.MODE_PRIVATE);
        SharedPreferences prWeek = context.getSharedPreferences("SharedW", Context.MODE_PRIVATE);
        SharedPreferences prMonth = context.getSharedPreferences("SharedM", Context.MODE_PRIVATE);
        // TextUtils.equals yields false when the stored value is null, so a file without the key
        // falls through to the next test.
        if (prHour.getString("checked", null) != null && TextUtils.equals(prHour.getString("checked", null), "CheckedH")) {
            Intent service = new Intent(context, Hour_service.class);
            startWakefulService(context, service);
        } else if (prDay.getString("checked", null) != null && TextUtils.equals(prDay.getString("checked", null), "CheckedD")) {
            Intent service = new Intent(context, Day_service.class);
            startWakefulService(context, service);
        } else if (prWeek.getString("checked", null) != null && TextUtils.equals(prWeek.getString("checked", null), "CheckedW")) {
            Intent service = new Intent(context, Week_service.class);
            startWakefulService(context, service);
        } else if (prMonth.getString("checked", null) != null && TextUtils.equals(prMonth.getString("checked", null), "CheckedM")) {
            Intent service = new Intent(context, Month_service.class);
            startWakefulService(context, service);
        } else if (prSl.getString("checked", null) != null && TextUtils.equals(prSl.getString("checked", null), "CheckedSL")) {
            Intent service = new Intent(context, Day_service.class);
            startWakefulService(context, service);
        } else if (prPin.getString("checked", null) != null && TextUtils.equals(prPin.getString("checked", null), "SharedP")) {
            Intent service = new Intent(context, Day_service.class);
            startWakefulService(context, service);
        } else {
            // When no marker matches, no service is started; a new partial wake lock is created
            // and released here, and any exception from that release is only logged.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyWakelockTag");
            try {
                wakeLock.release();
            } catch (Exception e) {
                Log.e("Release", e.getMessage());
            }
        }
    }
}
