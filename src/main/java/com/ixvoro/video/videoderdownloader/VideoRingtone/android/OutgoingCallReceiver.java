/*
 * Shows a confirmation screen for incoming calls when the phone starts ringing. On a ringing
 * broadcast with a caller number, it first checks the incoming-confirmation preference. If that is
 * on, it stores the number and schedules a runnable one second later. The runnable starts
 * ConfirmIncoming with the number, unless the static flag in Constant is already set. The off-hook
 * and idle states are only logged, and any exception is caught and printed.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference.PreferenceData;

public class OutgoingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        mIntent = intent;
        try {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // If the state extra is missing, state is null and equals throws a
            // NullPointerException, which the catch below absorbs.
            if ((state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {

                Log.e("" + getClass(), "EXTRA_STATE_RINGING");
                if (incomingNumber != null) {
                    if (PreferenceData.getIncomingCallConfirm(mContext)) {
                        this.incomingNum = incomingNumber;
                        // The number is kept in a field because the runnable reads it when it
                        // runs, not when it is posted.
                        mHandler.postDelayed(startIncomingActivityWithDelay, 1000);
                    }
                }
            }
            if ((state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))) {
                Log.e("" + getClass(), "EXTRA_STATE_OFFHOOK");

            }
            if ((state.equals(TelephonyManager.EXTRA_STATE_IDLE))) {
                Log.e("" + getClass(), "EXTRA_STATE_IDLE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context mContext;
    private Intent mIntent;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this receiver, so the
     * delayed runnable runs on that thread.
     */
    Handler mHandler = new Handler();
    String incomingNum;
    public Runnable startIncomingActivityWithDelay = new Runnable() {
        public void run() {
            // The flag is static and is set to true before the launch, so any later run sees it
            // and starts nothing more.
            if (!Constant.bIncomingActivitylaunched) {
                if (incomingNum != null) {
                    Constant.bIncomingActivitylaunched = true;
                    Intent dialogIntent = new Intent(mContext, ConfirmIncoming.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver's context rather than from an activity.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    dialogIntent.putExtra("IncNum", incomingNum);
                    mContext.startActivity(dialogIntent);
                    // This writes the number straight onto the static view when one is already
                    // set, besides passing it as the IncNum extra.
                    if (ConfirmIncoming.tvincomingCallerNumber != null)
                        ConfirmIncoming.tvincomingCallerNumber.setText("" + incomingNum);
                }
            }
        }
    };
}
