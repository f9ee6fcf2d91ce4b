/*
 * Saves a typed PIN and makes it the active lock mode. After a non-empty entry the handler turns
 * the global lock flag on, stores the PIN with its marker in SharedP, and removes the SharedSL,
 * SharedPat and SharedFinger markers and the stored pattern. It then starts the lock-screen
 * service and opens settings.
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

public class PinLockActivity extends AppCompatActivity {

    EditText etPin;
    Button btPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);

        // Initialises the preferences helper with this activity before the click handler calls
        // setBoolean on it.
        SharedPreferencesUtil.init(PinLockActivity.this);

        etPin = findViewById(R.id.editTextPIN);
        btPin = findViewById(R.id.ButtonPIN);

        btPin.setOnClickListener(view -> {

            String pin = etPin.getText().toString();

            // Only emptiness is checked, so any non-empty text is saved as the PIN.
            if (TextUtils.isEmpty(pin)) {
                Toast.makeText(PinLockActivity.this, "Please Enter PIN 4 Digit Code", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                SharedPreferences pref = PinLockActivity.this.getSharedPreferences("SharedP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pin", pin);
                // The "checked" entry naming SharedP marks this file as holding the active mode.
                editor.putString("checked", "SharedP");
                editor.apply();

                Toast.makeText(PinLockActivity.this, "Pin Code set Successfully", Toast.LENGTH_SHORT).show();

                //SharedPreferences
                SharedPreferences prefSl = PinLockActivity.this.getSharedPreferences("SharedSL", Context.MODE_PRIVATE);
                // Each removal commits synchronously on a fresh editor, so the other markers are
                // gone before the service is started.
                prefSl.edit().remove("checked").commit();

                //Shared Pattern
                SharedPreferences pattern_remove = PinLockActivity.this.getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
                pattern_remove.edit().remove("checked").commit();
                pattern_remove.edit().remove("pat").commit();

                // finger SharedPreferences
                SharedPreferences prefFinger = PinLockActivity.this.getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
                prefFinger.edit().remove("checked").commit();

                Lockscreen.getInstance(getApplicationContext()).startLockscreenService();
                // Settings still opens after finish(), which only schedules this activity's
                // removal.
                finish();
                startActivity(new Intent(PinLockActivity.this, SettingActivity.class));
            }
        });
    }
}
