package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings of the tabbed browser: its light ("0") or dark ("1") theme, kept in the default
 * SharedPreferences and applied when the browser is next created.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.browser_preferences);
    }
}
