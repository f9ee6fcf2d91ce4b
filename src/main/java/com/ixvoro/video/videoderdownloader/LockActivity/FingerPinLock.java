/*
 * Saves a user-entered PIN and records it, with a marker in a second preferences file, as the
 * active lock mode. On a non-empty entry the click handler turns the global lock flag on, writes
 * the PIN and a "checked" marker to SharedFinPin and a marker to SharedFinger, and removes the
 * markers and stored secrets from the SharedSL, SharedP and SharedPat files. It then starts the
 * lock-screen service and returns to settings.
 */
package com.ixvoro.video.videoderdownloader.LockActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.Activities.SettingActivity;
import com.ixvoro.video.videoderdownloader.LockScreen.Lockscreen;
import com.ixvoro.video.videoderdownloader.LockScreen.SharedPreferencesUtil;
import com.ixvoro.video.videoderdownloader.R;

public class FingerPinLock extends AppCompatActivity {

    EditText etPin;
    Button btPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_pin_lock);

        etPin = findViewById(R.id.editTextFingerPIN);
        btPin = findViewById(R.id.ButtonFingerPIN);

        // Only an empty entry is rejected; any other text, of any length or content, is stored as
        // the PIN.
        btPin.setOnClickListener(view -> {

            String pin = etPin.getText().toString();

            if (TextUtils.isEmpty(pin)) {
                Toast.makeText(FingerPinLock.this, "Please Enter PIN 4 Digit Code", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                SharedPreferences pref = FingerPinLock.this.getSharedPreferences("SharedFinPin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pin", pin);
                // Each mode's file keeps a "checked" entry naming that file; the entries written
                // here and removed below leave SharedFinPin and SharedFinger as the only marked
                // files among those this handler touches.
                editor.putString("checked", "SharedFinPin");
                editor.apply();

                SharedPreferences prefFin = FingerPinLock.this.getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorFin = prefFin.edit();
                editorFin.putString("checked", "SharedFinger");
                editorFin.apply();

                Toast.makeText(FingerPinLock.this, "Pattern Set Successfully", Toast.LENGTH_SHORT).show();

                //SharedPreferences
                SharedPreferences prefSl = FingerPinLock.this.getSharedPreferences("SharedSL", Context.MODE_PRIVATE);
                // commit() writes synchronously, so each removal is stored before the lock service
                // starts; each remove uses its own editor and its own commit.
                prefSl.edit().remove("checked").commit();

                //Shared Pin
                SharedPreferences pin_remove = FingerPinLock.this.getSharedPreferences("SharedP", Context.MODE_PRIVATE);
                pin_remove.edit().remove("checked").commit();
                pin_remove.edit().remove("pin").commit();

                //Shared Pattern
                SharedPreferences pattern_remove = FingerPinLock.this.getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
                pattern_remove.edit().remove("checked").commit();
                pattern_remove.edit().remove("pat").commit();

                Lockscreen.getInstance(getApplicationContext()).startLockscreenService();
                Lockscreen.getInstance(getApplicationContext()).startLockscreenService();
                // finish() only marks the activity to close, so startActivity below still runs and
                // settings opens without this screen left behind it on the back stack.
                finish();
                startActivity(new Intent(FingerPinLock.this, SettingActivity.class));
            }
        });
    }
}
