/*
 * Builds the main screen: a banner ad, an interstitial ad, a navigation drawer tied to the
 * toolbar, and a tab strip over a ViewPager whose pages come from PagerAdapter. The four rows in
 * the drawer header open the download, wallpaper-interval, offline and settings screens. The
 * wallpaper and offline rows first try to show the interstitial through showMyIntersial. The
 * interstitial is requested again after each close, so a later tap can find one ready.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.video.videoderdownloader.Adapter.PagerAdapter;
import com.ixvoro.video.videoderdownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main2Activity extends AppCompatActivity {

    ViewPager viewPager;

    private AdView adview;
    private InterstitialAd mInterstitialAd;


    LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // The banner is created in code with the ad unit id from resources and added into
        // adLayout. adLayout is made visible only in onAdLoaded, so a failed load leaves it as the
        // layout declares it.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = findViewById(R.id.adLayout);

        adLayout.addView(adview);

        adview.loadAd(new AdRequest.Builder().build());

        adview.setAdListener(new AdListener(){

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

        // loadAd works asynchronously, so this shows the interstitial only if one is already
        // loaded at this moment.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();

        // A new interstitial is requested after each close, so showMyIntersial can find one loaded
        // on the next tap.
        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {

                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Best HD Wallpaper");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,
                R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
         viewPager = findViewById(R.id.viewPager);
         viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = findViewById(R.id.Tab);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(Color.WHITE, Color.parseColor("White"));
        // Needs PagerAdapter to supply at least three pages, because getTabAt returns null for an
        // index with no tab. The custom layouts replace the default tab labels.
        tabLayout.getTabAt(0).setCustomView(R.layout.custom_category);
        tabLayout.getTabAt(1).setCustomView(R.layout.custom_new);
        tabLayout.getTabAt(2).setCustomView(R.layout.custom_view);

        LinearLayout llDownload = headerView.findViewById(R.id.llDownload);
        LinearLayout llWallpaper = headerView.findViewById(R.id.llWallpaper);
        LinearLayout llOffline = headerView.findViewById(R.id.llOffline);
        LinearLayout llLock = headerView.findViewById(R.id.llLock);


        llDownload.setOnClickListener(v -> startActivity(new Intent(Main2Activity.this,Download.class)));

        llWallpaper.setOnClickListener(v -> {
            // The wallpaper screen starts whether or not an ad was shown.
            showMyIntersial();
            startActivity(new Intent(Main2Activity.this,ChangeWallpaperTime.class));
        });

        llOffline.setOnClickListener(v -> {
            showMyIntersial();
            startActivity(new Intent(Main2Activity.this,OfflineWallpapers.class));
        });

        llLock.setOnClickListener(v -> startActivity(new Intent(Main2Activity.this,SettingActivity.class)));

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only when the drawer is already closed does it leave
        // the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);

        else
            super.onBackPressed();

    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();



        mInterstitialAd.loadAd(adRequest);

    }


    /**
     * Shows the interstitial if it is loaded; otherwise it only requests one, so a tap made before
     * any load has finished shows no ad.
     */
    public void showMyIntersial(){


        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            requestNewInterstitial();
        }


    }

}
