/*
 * Shows a full-screen incoming-call view over the lock screen: the caller number from the IncNum
 * extra and, when the ringtone file exists, that video on a loop. A call-state listener registered
 * in onCreate closes the screen once the call is answered (off-hook) or ends (idle). onDestroy
 * then unregisters the listener, stops the video and clears the static number view and the
 * Constant flag.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvoro.video.videoderdownloader.R;

import java.io.File;

/**
 * Incoming-call screen: plays the downloaded ringtone video over the lock screen with the caller's
 * number. Closes when the call is answered or ends, or on the close button.
 */
public class ConfirmIncoming extends AppCompatActivity {

    /**
     * Static and public, so other classes can reach the number view while this screen exists; set
     * back to null in onDestroy.
     */
    public static TextView tvincomingCallerNumber;
    VideoView videoView;
    TelephonyManager telephonyManager;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_IDLE) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_confirm_incoming);

        tvincomingCallerNumber = findViewById(R.id.tvIncomingNumber);
        // Concatenating with an empty string turns a missing extra into the text null instead of
        // throwing.
        tvincomingCallerNumber.setText("" + getIntent().getStringExtra("IncNum"));

        videoView = findViewById(R.id.videoRingtone);
        // A fixed file in the VideoRingtones subfolder of the download folder; without it the
        // screen shows only the number and the buttons.
        File file = new File(Environment.getExternalStorageDirectory() + "/UltraVideoDownloaderPro/VideoRingtones/" + "rintoneabc" + ".mp4");
        if (file.exists()) {
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set on the prepared MediaPlayer because VideoView has no looping
                    // setter of its own.
                    mp.setLooping(true);
                }
            });
            videoView.start();
        }

        Button close = findViewById(R.id.btnCloseIncoming);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        // LISTEN_NONE stops call-state callbacks to this closing activity.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        videoView.stopPlayback();
        tvincomingCallerNumber = null;
        Constant.bIncomingActivitylaunched = false;
        super.onDestroy();
    }
}
