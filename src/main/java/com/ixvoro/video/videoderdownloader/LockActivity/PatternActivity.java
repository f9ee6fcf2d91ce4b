/*
 * Lets the user draw an unlock pattern and makes it the active lock mode. The view's listener
 * keeps the latest completed drawing in final_pattern; the button then turns the global lock flag
 * on and writes the pattern both to Paper storage and to the SharedPat preferences with its
 * marker. It also clears the markers in SharedSL, SharedP and SharedFinger plus the stored PIN,
 * starts the lock-screen service and returns to settings.
 */
package com.ixvoro.video.videoderdownloader.LockActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ixvoro.video.videoderdownloader.Activities.SettingActivity;
import com.ixvoro.video.videoderdownloader.LockScreen.Lockscreen;
import com.ixvoro.video.videoderdownloader.LockScreen.SharedPreferencesUtil;
import com.ixvoro.video.videoderdownloader.R;

import io.paperdb.Paper;

import java.util.List;

public class PatternActivity extends AppCompatActivity {

    Button button;

    String save_pattern_key = "Pattern Key";

    String final_pattern;
    PatternLockView patternLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        button = findViewById(R.id.btPattern);
        patternLockView = findViewById(R.id.pattern_lock);

        // Only onComplete acts; start, progress and clear events are ignored, so clearing the view
        // leaves the last completed pattern in place.
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Each completed drawing overwrites the previous one. The button saves whatever is
                // held at click time; it saves nothing until a pattern was completed.
                final_pattern = PatternLockUtils.patternToString(patternLockView, pattern);

            }

            @Override
            public void onCleared() {

            }
        });

        button.setOnClickListener(view -> {
            // Returns early when nothing has been drawn, so no flag, storage or service is
            // changed.
            if (final_pattern == null) {
                Toast.makeText(PatternActivity.this, "Please Draw a Pattern", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferencesUtil.setBoolean("ISLOCK", true);
            // Paper must be initialised with a context before book() is used; the pattern goes
            // into its default book under "pat".
            Paper.init(getApplicationContext());
            Paper.book().write("pat", final_pattern);


            SharedPreferences preferences = getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The same string is also kept in preferences, where the "checked" entry marks
            // SharedPat as the chosen mode.
            editor.putString("pat", final_pattern);
            editor.putString("checked", "SharedPat");
            editor.apply();

            Toast.makeText(PatternActivity.this, "Pattern Set Successfully", Toast.LENGTH_SHORT).show();

            // Shared SL
            SharedPreferences pref = getSharedPreferences("SharedSL", Context.MODE_PRIVATE);
            // Synchronous commits drop the other files' markers and the stored PIN; the
            // SharedFinPin file is left as it is.
            pref.edit().remove("checked").commit();

            //Shared Pin
            SharedPreferences prefPin = getSharedPreferences("SharedP", Context.MODE_PRIVATE);
            prefPin.edit().remove("checked").commit();
            prefPin.edit().remove("pin").commit();

            // Shared Finger
            SharedPreferences pref_fin = getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
            pref_fin.edit().remove("checked").commit();

            Lockscreen.getInstance(getApplicationContext()).startLockscreenService();
            // finish() does not stop this lambda, so settings still opens, with this screen off
            // the back stack.
            finish();
            startActivity(new Intent(PatternActivity.this, SettingActivity.class));
        });
    }
}
