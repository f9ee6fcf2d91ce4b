/*
 * Shows a wallpaper image bundled with the app, whose resource id arrives as a string extra, and
 * applies it as the home wallpaper, as the lock-screen image, or as both. onCreate sets up a
 * banner and an interstitial ad, reads the display size used to scale the wallpaper, inflates a
 * separate lock-screen layout whose ImageView receives the chosen image, and has Glide load the
 * resource into the preview. The lock-screen path saves the preview bitmap as a Base64 PNG string
 * under "Offline" and clears the "checked" flag in the "Back" and "SharedB" preference files.
 * After the interstitial is closed, a new one is requested so that a loaded ad is ready next time.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class image_set_activity extends AppCompatActivity {
    Bitmap bitmap;

    ImageView img;
    ImageView lockImage;
    Button btWallpaper;
    Button btLockScreen;

    Button btBoth;
    View view;

    /**
     * Display size in pixels, read once in onCreate; every home wallpaper set here is scaled to
     * exactly width by height.
     */
    int height;
    int width;

    /**
     * Holds the banner ad and is made visible only when the banner reports a load.
     */
    LinearLayout adLayout;
    private AdView adview;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set_activity);
        adview = new AdView(this);
        // SMART_BANNER lets the ad SDK choose the banner height from the screen size instead of a
        // fixed size.
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // Only onAdLoaded does more than the default here, by revealing adLayout; a failed load
        // leaves the layout as the XML declares it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);

            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();
        // Reloading on close means each shown interstitial is followed by a fresh request, so a
        // later showMyIntersial can find a loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // The lock-screen layout is inflated with no parent, and lockImage is taken from it rather
        // than from this screen's content view.
        view = getLayoutInflater().inflate(R.layout.view_locokscreen, null);
        lockImage = view.findViewById(R.id.backImage);
        Bundle bundle = getIntent().getExtras();
        // The "img" extra must be a decimal string holding a drawable resource id; a missing or
        // non-numeric value throws NumberFormatException, and missing extras make bundle null, so
        // onCreate stops here in either case.
        final Integer imageResId = Integer.valueOf(bundle.getString("img"));
        img = findViewById(R.id.displayImg);
        // FIT_XY stretches the image to fill the view on both axes, ignoring its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        btWallpaper = findViewById(R.id.btAsWallpaperset);
        btLockScreen = findViewById(R.id.btAsLockScreenset);
        btBoth = findViewById(R.id.btForBothset);
        // Glide loads the resource asynchronously, so img stays empty for a moment; the
        // lock-screen and both buttons read their bitmap from img afterwards.
        Glide.with(this).load(imageResId).asBitmap().into(img);
        btWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageResId == null) {
                    Toast.makeText(image_set_activity.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // The bitmap is decoded again from resources rather than taken from img,
                        // so this button works before Glide finishes. The cast requires a bitmap
                        // resource. Scaling with filtering forces the exact display size, so on a
                        // 1080 by 1920 display any source becomes 1080 by 1920. An IOException is
                        // only logged and no toast is shown.
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(imageResId)).getBitmap(), width, height, true));
                        Toast.makeText(getApplicationContext(), "Successfully Set", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        btLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever Glide has put into img, so the load started in onCreate must have
                // finished (until then it asks for an image). The cast also requires that drawable
                // to be a BitmapDrawable.
                Drawable dr = img.getDrawable();
                Bitmap bitmap = dr == null ? null : ((BitmapDrawable) dr).getBitmap();
                if (imageResId == null || bitmap == null) {
                    Toast.makeText(image_set_activity.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {
                    // The lock-screen view gets the original resource, while the stored copy below
                    // comes from the preview bitmap.
                    lockImage.setImageResource(imageResId);
                    Toast.makeText(image_set_activity.this, "Successfully Set", Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                    SharedPreferences setOffline = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                    SharedPreferences sharedB= getApplicationContext().getSharedPreferences("SharedB",Context.MODE_PRIVATE);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    // DEFAULT Base64 inserts line breaks into the string; anything decoding it has
                    // to accept them.
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    SharedPreferences.Editor editor = setOffline.edit();
                    // apply writes in the background, while the two removals below use commit and
                    // write before returning.
                    editor.putString("Offline", encodedImage);
                    editor.apply();
                    sharedBack.edit().remove("checked").commit();
                    sharedB.edit().remove("checked").commit();
                }
            }
        });
        btBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable dr = img.getDrawable();
                Bitmap bitmap = dr == null ? null : ((BitmapDrawable) dr).getBitmap();
                if (imageResId == null || bitmap == null) {
                    Toast.makeText(image_set_activity.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {
                    // The home wallpaper is set exactly as the wallpaper button does, followed by
                    // the same storing steps as the lock-screen button. A failed wallpaper change
                    // leaves both as they were.
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(imageResId)).getBitmap(), width, height, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    lockImage.setImageResource(imageResId);
                    SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                    SharedPreferences setOffline = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                    SharedPreferences sharedB=getApplicationContext().getSharedPreferences("SharedB",Context.MODE_PRIVATE);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    SharedPreferences.Editor editor = setOffline.edit();
                    editor.putString("Offline", encodedImage);
                    editor.apply();
                    sharedBack.edit().remove("checked").commit();
                    sharedB.edit().remove("checked").commit();

                    // The toast appears only after both the wallpaper change and the storing have
                    // completed.
                    Toast.makeText(image_set_activity.this, "Successfully Set", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an empty request and starts loading the interstitial; the result is checked later
     * through isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * If no interstitial has finished loading, this call only starts a new load, and nothing is
     * shown for it.
     */
    public void showMyIntersial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }



}
