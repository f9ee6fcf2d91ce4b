/*
 * Pager adapter that makes one image page per URL. The inflated view itself is returned as the
 * page's key object, so isViewFromObject only compares views and destroyItem removes that same
 * view.
 */
package com.ixvoro.video.videoderdownloader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Slider pages: one ImageView per image URL, loaded with Glide.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;
    private final LayoutInflater inflater;

    public SlidingImage_Adapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the view is attached only once, by the addView call below.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.slidingimages_layout, container, false);
        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        // Adding the page to the container is the adapter's job here; destroyItem undoes it when
        // the pager drops the page.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returned the view itself as the key object.
        return view.equals(object);
    }
}
