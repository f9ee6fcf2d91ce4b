/*
 * A settings screen whose five toggles switch PIN, pattern and fingerprint locking, the
 * lock-screen service and a change-background option, each saved as a "checked" string in its own
 * SharedPreferences file. onCreate restores every toggle from storage in shared() before attaching
 * the listeners, so restoring fires no handlers; each listener then passes the new state to one
 * helper. Turning PIN, pattern or fingerprint on closes this screen and opens that mode's setup
 * activity. Turning one off deletes its stored keys, sets ISLOCK false and stops the Lockscreen
 * service. lockService is the one path that sets ISLOCK true and starts the service, and
 * backGround shares the "SharedB" and "Offline" preferences with OfflineWallpapers.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixvoro.video.videoderdownloader.LockActivity.FingerPinLock;
import com.ixvoro.video.videoderdownloader.LockActivity.PatternActivity;
import com.ixvoro.video.videoderdownloader.LockActivity.PinLockActivity;
import com.ixvoro.video.videoderdownloader.LockScreen.Lockscreen;
import com.ixvoro.video.videoderdownloader.LockScreen.SharedPreferencesUtil;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.service.Day_service;
import com.ixvoro.video.videoderdownloader.service.Hour_service;
import com.ixvoro.video.videoderdownloader.service.Month_service;
import com.ixvoro.video.videoderdownloader.service.Week_service;

public class SettingActivity extends AppCompatActivity {

    private ToggleButton mPinLock;
    private ToggleButton mPattern;
    private ToggleButton mFingerPrint;
    private ToggleButton mLockScreen;
    private ToggleButton mChangeBackground;

    /**
     * Application context, set in onCreate before any listener can fire. The toasts and
     * Lockscreen.getInstance calls use it instead of the activity.
     */
    private Context mContext =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        //init.
        mContext = getApplicationContext();
        //initialised sharepreferances
        SharedPreferencesUtil.init(mContext);

        //Switch buttons.
        mPinLock = findViewById(R.id.switch_pin);
        mPattern = findViewById(R.id.switch_pattern);
        mFingerPrint = findViewById(R.id.switch_fingerPrint);
        mLockScreen = findViewById(R.id.switch_locksetting);
        mChangeBackground = findViewById(R.id.switch_ChangeBack);

        //--> sharedpreferance
        shared();
        //pattern lock
        mPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //call pattern Lock
                patternLock(isChecked);
            }
        });
        //fingerprint lock
        mFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //call fingerprint Lock
                fingerPrintLock(isChecked);
            }
        });
        //pin lock
        mPinLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //call pin lock
                pinLock(isChecked);
            }
        });
        //lock service.
        mLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //call serve lock
                lockService(isChecked);
            }
        });

        mChangeBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                backGround(isChecked);
            }
        });

    }

    //shared preferance
    private void shared(){
        SharedPreferences sharedFinger = getSharedPreferences("SharedFinger", Context.MODE_PRIVATE);
        SharedPreferences sharedPat = getSharedPreferences("SharedPat", Context.MODE_PRIVATE);
        SharedPreferences sharedSL = getSharedPreferences("SharedSL", Context.MODE_PRIVATE);
        SharedPreferences sharedP = getSharedPreferences("SharedP", Context.MODE_PRIVATE);
        SharedPreferences sharedB = getSharedPreferences("SharedB", Context.MODE_PRIVATE);

        // Fingerprint, lock screen and background count as on only for one exact stored value. For
        // example, "checked" = "CheckedSL" in SharedSL turns mLockScreen on, and any other string
        // leaves it off.
        if (sharedFinger.getString("checked",null)!=null){
            if (TextUtils.equals(sharedFinger.getString("checked",null),"SharedFinger")){
                mFingerPrint.setChecked(true);
            }else{
                mFingerPrint.setChecked(false);
            }
        }else {
            mFingerPrint.setChecked(false);
        }

        if (sharedSL.getString("checked",null)!=null){
            if (TextUtils.equals(sharedSL.getString("checked",null),"CheckedSL")){
                mLockScreen.setChecked(true);
            }else{
                mLockScreen.setChecked(false);
            }
        }else {
            mLockScreen.setChecked(false);
        }

        // PIN and pattern count as on for any non-null "checked" value; only its presence matters.
        if (sharedP.getString("checked",null)!=null){
            mPinLock.setChecked(true);
        }else {
            mPinLock.setChecked(false);
        }

        if (sharedPat.getString("checked",null)!=null){
            mPattern.setChecked(true);

        }else{
            mPattern.setChecked(false);
        }

        if (sharedB.getString("checked",null)!=null){
            if (TextUtils.equals(sharedB.getString("checked",null),"CheckedB")){
                mChangeBackground.setChecked(true);
            }else{
                mChangeBackground.setChecked(false);
            }
        }else{
            mChangeBackground.setChecked(false);
        }
    }

    //pin lock
    private void pinLock(boolean isChecked){
        // finish() only marks this activity to close, so the startActivity after it still runs.
        // Nothing is saved here, so if the setup screen stores no "checked" value, shared() shows
        // this toggle as off next time.
        if (isChecked){
            finish();
            startActivity(new Intent(SettingActivity.this, PinLockActivity.class));
        }else {
            SharedPreferences sharedP = getSharedPreferences("SharedP", Context.MODE_PRIVATE);
            // Each removal is its own blocking commit(). "checked" and "pin" are dropped together,
            // so no PIN is kept once the mode is off.
            sharedP.edit().remove("checked").commit();
            sharedP.edit().remove("pin").commit();

            // Turning this mode off also clears ISLOCK and stops the lockscreen service, whatever
            // the state of the lock-screen toggle.
            SharedPreferencesUtil.setBoolean("ISLOCK",false);
            Lockscreen.getInstance(mContext).stopLockscreenService();
        }
    }

    //finger print lock
    private void fingerPrintLock(boolean isChecked){
        if (isChecked){
            // Below API 23 (M), checking the toggle does nothing: no screen opens and nothing is
            // saved.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                FingerprintManager fingerprintManager = (FingerprintManager) getApplicationContext().getSystemService(Context.FINGERPRINT_SERVICE);
                // Without USE_FINGERPRINT granted, the method returns silently, leaving the toggle
                // checked with nothing stored.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // The checks run in order. With no sensor, a toast is shown. With a sensor but no
                // enrolled fingerprints, the system security settings open. Only when both are
                // present does FingerPinLock open.
                if (!fingerprintManager.isHardwareDetected()){
                    Toast.makeText(mContext, "Finger Print lock is't Supporting", Toast.LENGTH_SHORT).show();
                }else if (!fingerprintManager.hasEnrolledFingerprints()){
                    Toast.makeText(mContext, "Not enrolled", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    startActivityForResult(intent,0);
                }else{

                    finish();
                    startActivity(new Intent(SettingActivity.this, FingerPinLock.class));
                }
            }
        }else{

            // Turning fingerprint off clears the "SharedFinger" flag that shared() reads, as well
            // as the "SharedFinPin" flag and its pin.
            SharedPreferences sharedFinP = getSharedPreferences("SharedFinPin",Context.MODE_PRIVATE);
            SharedPreferences sharedFinger = getSharedPreferences("SharedFinger",Context.MODE_PRIVATE);

            sharedFinger.edit().remove("checked").commit();

            sharedFinP.edit().remove("checked").commit();
            sharedFinP.edit().remove("pin").commit();

            SharedPreferencesUtil.setBoolean("ISLOCK",false);
            Lockscreen.getInstance(mContext).stopLockscreenService();
        }
    }

    //pattern lock
    private void patternLock(boolean isChecked){
        if (isChecked){
            finish();
            startActivity(new Intent(SettingActivity.this, PatternActivity.class));
        }else {
            SharedPreferences sharedPat = getSharedPreferences("SharedPat",Context.MODE_PRIVATE);
            sharedPat.edit().remove("checked").commit();
            sharedPat.edit().remove("pat").commit();

            SharedPreferencesUtil.setBoolean("ISLOCK",false);
            Lockscreen.getInstance(mContext).stopLockscreenService();
        }
    }

    private void lockService(boolean isChecked){
        if (isChecked){
            // "CheckedSL" is the exact value shared() needs to show mLockScreen as on.
            SharedPreferences sharedSl = getSharedPreferences("SharedSL",Context.MODE_PRIVATE);

            SharedPreferences.Editor editor= sharedSl.edit();
            editor.putString("checked","CheckedSL");
            editor.apply();

            // The flags for PIN, pattern and fingerprint, plus the stored PIN and pattern, are
            // removed before the toggles are unchecked and the service starts.
            SharedPreferences sharedSlF = getSharedPreferences("SharedFinger",Context.MODE_PRIVATE);
            sharedSlF.edit().remove("checked").commit();

            SharedPreferences sharedSlP = getSharedPreferences("SharedP",Context.MODE_PRIVATE);
            sharedSlP.edit().remove("checked").commit();
            sharedSlP.edit().remove("pin").commit();

            SharedPreferences sharedSlPat = getSharedPreferences("SharedPat",Context.MODE_PRIVATE);
            sharedSlPat.edit().remove("checked").commit();
            sharedSlPat.edit().remove("pat").commit();

            // Unchecking these fires pinLock(false), patternLock(false) and fingerPrintLock(false),
            // which clear ISLOCK and stop the service. ISLOCK is set to true and the service started
            // only after these calls so they are not undone.
            mPinLock.setChecked(false);
            mPattern.setChecked(false);
            mFingerPrint.setChecked(false);

            SharedPreferencesUtil.setBoolean("ISLOCK",true);
            Lockscreen.getInstance(mContext).startLockscreenService();
        }else{
            // Turning this off only removes the flag and stops the service; ISLOCK keeps its
            // current value.
            SharedPreferences sharedSl = getSharedPreferences("SharedSL",Context.MODE_PRIVATE);
            sharedSl.edit().remove("checked").commit();

            Lockscreen.getInstance(mContext).stopLockscreenService();
        }

    }

    private void backGround(boolean isChecked){

        if (isChecked){

            SharedPreferences sharedB = getSharedPreferences("SharedB", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedB.edit();
            // "CheckedB" is the exact value shared() needs to show mChangeBackground as on;
            // OfflineWallpapers removes this key when it stores a lock-screen image.
            editor.putString("checked","CheckedB");
            editor.apply();

            SharedPreferences offlineWall = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
            // Enabling the change-background option discards the image OfflineWallpapers stored
            // under "Offline", so the two cannot both be set.
            offlineWall.edit().remove("Offline").commit();


            // Stopping all four timed services and clearing their "checked" flags below leaves
            // none of them running or marked as on. stopService on a service that is not running
            // just returns false.
            stopService(new Intent(this, Hour_service.class));
            stopService(new Intent(this, Day_service.class));
            stopService(new Intent(this, Week_service.class));
            stopService(new Intent(this, Month_service.class));

            SharedPreferences sharedH = getSharedPreferences("SharedH", Context.MODE_PRIVATE);
            SharedPreferences sharedD = getSharedPreferences("SharedD", Context.MODE_PRIVATE);
            SharedPreferences sharedW = getSharedPreferences("SharedW", Context.MODE_PRIVATE);
            SharedPreferences sharedM = getSharedPreferences("SharedM", Context.MODE_PRIVATE);

            sharedH.edit().remove("checked").commit();
            sharedD.edit().remove("checked").commit();
            sharedW.edit().remove("checked").commit();
            sharedM.edit().remove("checked").commit();

        }else{

            SharedPreferences sharedB = getSharedPreferences("SharedB", Context.MODE_PRIVATE);

            sharedB.edit().remove("checked").commit();

            SharedPreferences offlineWall = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
            // Turning the option off also deletes the stored offline image, so the image chosen in
            // OfflineWallpapers is removed in both branches.
            offlineWall.edit().remove("Offline").commit();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i=item.getItemId();
        // The up arrow closes this screen; the superclass still receives the item.
        if (i==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
