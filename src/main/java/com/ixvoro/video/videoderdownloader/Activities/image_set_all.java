/*
 * Shows a wallpaper fetched from a URL passed as the "img" extra, together with "category" and
 * "hide" extras. From this screen the image can be downloaded, set as the home wallpaper, set as
 * the lock-screen image, or both. For category "paid" the set controls are hidden and the download
 * icon only records the URL as a purchase item. onCreate increments a counter in the "Name"
 * preferences that later names the downloaded file. It loads the preview with Glide and, for
 * categories other than "", "paid" and "free", posts a view count through a shared Volley queue.
 * Downloads need the storage permission, and when that permission is granted from the dialog,
 * onRequestPermissionsResult resumes the download.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class image_set_all extends AppCompatActivity {
    ImageView img;
    Bitmap bitmap;
    Button btWallpaper;
    Button btLockScreen;
    ImageView imgDownload;
    /**
     * Request code for the storage permission dialog; onRequestPermissionsResult acts only on this
     * value.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 0;
    /**
     * Starts at 1 and is set once in onCreate from the stored counter, so every download from one
     * opening of this screen uses the same file name.
     */
    int fileNumber = 1;
    ImageView lockImage;
    Button btBoth;
    View view;
    LinearLayout llbuy;
    LinearLayout llone;
    LinearLayout lltwo;
    LinearLayout llthree;
    /**
     * Display size in pixels; both wallpaper paths scale the full-size image to exactly width by
     * height.
     */
    int height;
    int width;
    /**
     * URL from the "img" extra, used for the preview, the wallpaper loads, the download, the count
     * request and the stored purchase item.
     */
    String imageUrl;
    LinearLayout adLayout;
    private AdView adview;
    String category;
    ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;
    /**
     * Static, so one queue is shared by every instance of this screen; sendcount creates it on
     * first use.
     */
    private static RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set_all);
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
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

        // The dialog is dismissed right after the Glide load has been started, not when the image
        // arrives, because the load runs asynchronously.
        progressDialog = new ProgressDialog(image_set_all.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // Running counter stored in prefs; used as the file name of downloaded wallpapers
        final SharedPreferences shared_pref_name =getApplicationContext().getSharedPreferences("Name",Context.MODE_PRIVATE);
        // The stored counter is read and bumped every time this screen opens, whether or not a
        // download follows. Example: stored "4" gives fileNumber 5, "5" is saved, and a later
        // download is written as 5.jpg. With nothing stored, fileNumber stays 1. A stored value
        // that is not a whole number throws here.
        if(shared_pref_name.getString("name",null)!=null) {
            String name_getter = shared_pref_name.getString("name", null);
            fileNumber += Integer.valueOf(name_getter);
            SharedPreferences.Editor edit = shared_pref_name.edit();
            edit.putString("name",String.valueOf(fileNumber));
            edit.apply();
            edit.commit();
        } else {
            SharedPreferences.Editor edit = shared_pref_name.edit();
            edit.putString("name",String.valueOf(fileNumber));
            edit.apply();
            edit.commit();
        }



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        view = getLayoutInflater().inflate(R.layout.view_locokscreen, null);
        lockImage = view.findViewById(R.id.backImage);

        imgDownload = findViewById(R.id.img_Download);
        Bundle bundle = getIntent().getExtras();
        // Missing extras make bundle null and end onCreate here; missing keys simply give null
        // strings.
        imageUrl = bundle.getString("img");
        category = bundle.getString("category");
        String download_status = bundle.getString("hide");
        llone = findViewById(R.id.llone);
        lltwo = findViewById(R.id.lltwo);
        llthree = findViewById(R.id.llthree);
        llbuy = findViewById(R.id.llbuy);
        btWallpaper = findViewById(R.id.btAsWallpaperset);
        btLockScreen = findViewById(R.id.btAsLockScreenset);
        btBoth = findViewById(R.id.btForBothset);
        // A "hide" value of "abc" hides the download icon; INVISIBLE keeps its space in the
        // layout.
        if(TextUtils.equals(download_status,"abc")){
            imgDownload.setVisibility(View.INVISIBLE);
        }
        // For "paid" items the three set buttons and their rows are hidden and the buy row is
        // shown, so only the download icon remains as an action.
        if (TextUtils.equals(category, "paid")) {

            btWallpaper.setVisibility(View.INVISIBLE);
            btLockScreen.setVisibility(View.INVISIBLE);
            btBoth.setVisibility(View.INVISIBLE);
            llone.setVisibility(View.INVISIBLE);
            lltwo.setVisibility(View.INVISIBLE);
            llthree.setVisibility(View.INVISIBLE);
            llbuy.setVisibility(View.VISIBLE);
        }


        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For paid items the click records the URL under "item" in "BuyItem" and downloads
                // nothing; String.valueOf turns a null URL into the text "null".
                if (TextUtils.equals(category, "paid")) {
                    SharedPreferences buy = getApplicationContext().getSharedPreferences("BuyItem", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = buy.edit();
                    editor.putString("item", String.valueOf(imageUrl));
                    editor.apply();
                    editor.commit();
                    Toast.makeText(image_set_all.this, "Buy", Toast.LENGTH_SHORT).show();
                } else {
        // With permission already granted, the interstitial is attempted before the download
        // starts. Otherwise the system dialog is opened, and a later grant downloads through
        // onRequestPermissionsResult without any ad.
        if (ActivityCompat.checkSelfPermission(image_set_all.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            showMyIntersial();
            downloadFile(imageUrl);
        }
        else {
            requestStoragePermission();
        }

                }
            }
        });

        img = findViewById(R.id.displayImg);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(this).load(imageUrl).asBitmap().into(img);
        progressDialog.dismiss();
        // TextUtils.equals treats null as different from "", so a missing category also sends a
        // count. For example, "nature" sends one, while "free" and "paid" do not.
        if (!TextUtils.equals(category, "") && !TextUtils.equals(category, "paid") && !TextUtils.equals(category, "free")) {
            sendcount();
        }

        btWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrl == null) {
                    Toast.makeText(image_set_all.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {
                    final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    // SIZE_ORIGINAL asks Glide for the full-resolution bitmap, which is then
                    // stretched to the display size without filtering. onResourceReady runs later,
                    // and its toast appears only once setBitmap has succeeded.
                    Glide.with(image_set_all.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(ViewTarget.SIZE_ORIGINAL, ViewTarget.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(resource, width, height, false));
                                Toast.makeText(getApplicationContext(), "Successfully Set", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // This runs as soon as the load has been started, so the ad can appear before
                    // the wallpaper has been set.
                    showMyIntersial();
                }

            }
        });
        btLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the image loaded into img by onCreate (until then it asks for an image), and
                // the cast requires a BitmapDrawable.
                Drawable dr = img.getDrawable();
                Bitmap bitmap = dr == null ? null : ((BitmapDrawable) dr).getBitmap();
                if (imageUrl == null || bitmap == null) {
                    Toast.makeText(image_set_all.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {

                    // The lock-screen view gets a fresh load by URL, while the stored PNG below is
                    // made from the bitmap already shown in img.
                    Glide.with(image_set_all.this).load(imageUrl).asBitmap().into(lockImage);
                    // The ad and the success toast come before the image is stored; the storing
                    // steps below match the other wallpaper screen.
                    showMyIntersial();
                    Toast.makeText(image_set_all.this, "Successfully Set", Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                    SharedPreferences setOffline = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                    SharedPreferences sharedB= getApplicationContext().getSharedPreferences("SharedB",Context.MODE_PRIVATE);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The stored image is the bitmap shown in img, not a full-size download.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    SharedPreferences.Editor editor = setOffline.edit();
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
                if (imageUrl == null || bitmap == null) {
                    Toast.makeText(image_set_all.this,"Please Select an Image",Toast.LENGTH_SHORT).show();
                } else {

                    // The home wallpaper is set from a fresh full-size load. Only once setBitmap has
                    // succeeded are the same storing steps as the lock-screen button taken, so a
                    // failed wallpaper change leaves both as they were.
                    Glide.with(image_set_all.this).load(imageUrl).asBitmap().into(lockImage);
                    showMyIntersial();

                    final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        Glide.with(image_set_all.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(ViewTarget.SIZE_ORIGINAL, ViewTarget.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                try {
                                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(resource, width, height, false));
                                    Toast.makeText(image_set_all.this, "Successfully Set", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(image_set_all.this, "Set Successfully", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                                SharedPreferences setOffline = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                                SharedPreferences sharedB=getApplicationContext().getSharedPreferences("SharedB",Context.MODE_PRIVATE);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // bitmap is the preview bitmap captured when the button was
                                // tapped, used here inside the later Glide callback.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] byteArrayImage = baos.toByteArray();
                                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                                SharedPreferences.Editor editor = setOffline.edit();
                                editor.putString("Offline", encodedImage);
                                editor.apply();
                                sharedBack.edit().remove("checked").commit();
                                sharedB.edit().remove("checked").commit();
                            }
                        });

                }
            }
        });
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 0 whether or not a rationale should be
     * shown; no explanation is shown, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(image_set_all.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(image_set_all.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            ActivityCompat.requestPermissions(image_set_all.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }

    /**
     * Creates the target folder under external storage and hands the URL to the system
     * DownloadManager. The download is allowed over Wi-Fi or mobile data but not while roaming. It
     * is saved as the current fileNumber plus ".jpg", so fileNumber 5 gives "DCIM/HD
     * Wallpapers/5.jpg". The toast reports only that the download was queued, and the id returned
     * by enqueue is not kept.
     */
    public void downloadFile(String url) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/DCIM/HD Wallpapers");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Downloading Wallpaper")
                .setDescription("Your Wallpaper is Downloading...")
                .setDestinationInExternalPublicDir("/DCIM/HD Wallpapers", String.valueOf(fileNumber) + ".jpg");

        mgr.enqueue(request);
        Toast.makeText(this, "Downloading Start...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile(imageUrl);
                }
                return;
        }
    }

    /**
     * Posts the image URL and category as form fields, through one request queue kept for all calls.
     * Any response containing "success" counts as success.
     */
    public void sendcount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/get-url-for-count/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any other reply body shows nothing.
                        if (response.contains("success")) {
                            Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, such as no network, a timeout or an error status, shows
                // "failed".
                Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // imageUrl and category are read when Volley builds the request body, not when
                // the request object is created.
                params.put("url", imageUrl);
                params.put("category_name", category);

                return params;
            }

        };

        // The queue is built on the application context, so the static field does not hold on to
        // this activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // After the default back handling, only the "checked" flag in "BuyItem" is removed; the
        // "item" URL saved by the download icon stays.
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("BuyItem", MODE_PRIVATE);
        preferences.edit().remove("checked").commit();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
    /**
     * Called from onCreate, after each interstitial closes, and whenever showMyIntersial finds no
     * loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Called on download and on each set action; if no ad has loaded yet, that tap only starts a
     * new load and shows nothing.
     */
    public void showMyIntersial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

}
