package com.ixvoro.video.videoderdownloader.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvoro.video.videoderdownloader.views.Categories;
import com.ixvoro.video.videoderdownloader.views.New;
import com.ixvoro.video.videoderdownloader.views.Paid;

/**
 * The three tabs of the wallpaper home: category tiles, New (free) and Paid wallpapers, in the
 * order of the tab views custom_category, custom_new and custom_view.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new New();
            case 2:
                return new Paid();
            default:
                return new Categories();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
