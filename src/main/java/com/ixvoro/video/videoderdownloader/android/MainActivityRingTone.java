/*
 * Lists video ringtones fetched from a web endpoint and lets the user turn the incoming-call video
 * on or off. onCreate first asks for any missing phone-state, call-log and storage permissions. It
 * then binds the switch to the stored incoming-call setting, shows a progress dialog and starts
 * the request. The response becomes a URL list wrapped in a new AdaptarVideo. onDestroy casts
 * whatever adapter is set to AdaptarVideo and releases it, so any other adapter type placed on the
 * list would make that cast throw.
 */
package com.ixvoro.video.videoderdownloader.android;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference.PreferenceData;
import com.ixvoro.video.videoderdownloader.android.adapter.AdaptarVideo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Ringtone videos from the "Video Ringtones" array shown with AdaptarVideo, and the switch that
 * turns the incoming-call video on or off.
 */
public class MainActivityRingTone extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; no result callback is overridden here, so the
     * user's answer is never read.
     */
    private static final int MY_PERMISSIONS_REQUEST_RINGTONE = 0;
    RecyclerView recyclerView;
    Switch switchRingtone;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ring_tone);
        // The permission dialog is asynchronous, so the switch and the list load whether or not
        // anything is granted.
        requestRingtonePermissions();

        switchRingtone = findViewById(R.id.switchRingtone);
        // The stored state is set before the listener is attached, so opening the screen does not
        // write the value back.
        switchRingtone.setChecked(PreferenceData.getIncomingCallConfirm(this));
        switchRingtone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written to preferences at once; no save step is needed.
                PreferenceData.setIncomingCallConfirm(MainActivityRingTone.this, isChecked);
            }
        });

        recyclerView = findViewById(R.id.recyclerRingtone);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        getVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An adapter is set only after a successful parse; after an error, or when the screen
        // closes before the response, it is null and release is skipped.
        if (recyclerView.getAdapter() != null) {
            ((AdaptarVideo) recyclerView.getAdapter()).release();
        }
    }

    private void getVideos() {
        StringRequest request = new StringRequest("http://videos.example/App/wp-content/apis/video-ringtones/", response -> {
            try {
                // The array key is the literal "Video Ringtones", and each element needs a guid
                // string; a missing key throws JSONException and leads to the network toast.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("Video Ringtones");
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    urls.add(jsonArray.getJSONObject(i).getString("guid"));
                }
                recyclerView.setAdapter(new AdaptarVideo(this, urls));
                progressDialog.dismiss();
            } catch (JSONException e) {
                Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }, error -> {
            Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        });

        // A new queue for each call; one 60-second attempt with zero retries, then the error
        // toast.
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Phone state and call log for the caller's number, storage for the downloaded video.
     */
    private void requestRingtonePermissions() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> missing = new ArrayList<>();
        // Only permissions not yet granted are collected, so no dialog appears when all three are
        // already held.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), MY_PERMISSIONS_REQUEST_RINGTONE);
        }
    }
}
