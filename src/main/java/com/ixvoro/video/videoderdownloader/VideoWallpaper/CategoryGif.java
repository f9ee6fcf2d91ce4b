/*
 * Category picker for GIF wallpapers. On creation it asks for external storage write permission if
 * it is not yet granted, then binds nine tiles. The downloads and the live wallpaper work with
 * files under DCIM/Wallpapers. Each tile's click opens MainActivityGif with a "category" string
 * extra naming the chosen set, and the tiles differ only in that string.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvoro.video.videoderdownloader.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CategoryGif extends AppCompatActivity {

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult to
     * tell this result apart from others.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 0;
    RelativeLayout nature, animated,smilies,cute,dark,color,fruits,abstractt,babes;
    LinearLayout adLayout;
    private InterstitialAd mInterstitialAd;
    private AdView adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_gif);
        // Asks only when the permission is missing, so a user who already granted it sees no
        // prompt.
        if (ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }

        // All nine tiles must exist in activity_category_gif, since each lookup is dereferenced
        // right away to set its listener.
        nature = findViewById(R.id.rlnature);
        animated = findViewById(R.id.rlanimated);
        smilies = findViewById(R.id.rlsmilies);
        cute = findViewById(R.id.rlcute);
        dark = findViewById(R.id.rldark);
        color = findViewById(R.id.rlcolor);
        fruits = findViewById(R.id.rlfruits);
        abstractt = findViewById(R.id.rlabstract);
        babes = findViewById(R.id.rlbabes);
        // Each tile builds a fresh explicit intent, so MainActivityGif opens on top of this screen
        // and back returns here.
        nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                // The "category" extra is the only value that differs between the nine tiles, so
                // it alone tells MainActivityGif which set was picked.
                i.putExtra("category","Live Nature wallpaper");
                startActivity(i);

            }
        });
        animated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Animated wallpaper");
                startActivity(i);
            }
        });
        smilies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Smilies wallpaper");
                startActivity(i);
            }
        });
        cute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Cute wallpaper");
                startActivity(i);
            }
        });

        dark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Dark wallpaper");
                startActivity(i);
            }
        });

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Color wallpaper");
                startActivity(i);
            }
        });
        fruits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Fruites wallpaper");
                startActivity(i);
            }
        });
        abstractt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Abstract wallpaper");
                startActivity(i);
            }
        });
        babes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( CategoryGif.this, MainActivityGif.class);
                i.putExtra("category","Live Babes wallpaper");
                startActivity(i);
            }
        });


    }


    private void requestStoragePermission() {
        // Both branches send the same request with the same code, so the rationale check does not
        // change what the user sees.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            ActivityCompat.requestPermissions( this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }


    /**
     * Matches the result by request code and looks for exactly one grant entry, the single
     * permission asked for in requestStoragePermission.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }
}
