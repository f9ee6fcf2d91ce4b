/*
 * Binds APK_Model entries to rows whose layout is chosen at construction. The public constructor
 * uses card_apk, and the package-private one lets a subclass pass another row layout. Each bind
 * shows the post content in the TextView and loads the guid image with Glide. It also makes the
 * whole row call openStore with the post content as the package name.
 */
package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.video.videoderdownloader.MOdels.APK_Model;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Three-column grid of catalog items: the picture of "guid" and the package name of
 * "post_content". A tap opens the item's store page (market://details?id=package).
 */
public class AdaptarAllApk extends RecyclerView.Adapter<AdaptarAllApk.ViewHolder> {
    ArrayList<APK_Model> modelList;
    private LayoutInflater mInflater;
    Context context;
    /**
     * Fixed at construction; onCreateViewHolder inflates it for every row whatever the viewType.
     */
    private final int rowLayout;

    public AdaptarAllApk(Context context, ArrayList<APK_Model> modelList) {
        // Delegates so both constructors share one setup path.
        this(context, modelList, R.layout.card_apk);
    }

    AdaptarAllApk(Context context, ArrayList<APK_Model> modelList, int rowLayout) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.modelList = modelList;
        this.rowLayout = rowLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final APK_Model model = modelList.get(position);
        // The same string is shown as the label and used as the package id when the row is tapped.
        holder.textView.setText(model.getPostContent());
        Glide.with(context).load(model.getGuid()).into(holder.imageView);

        // The listener is on itemView, so a tap anywhere on the row counts, not only on the
        // picture.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, model.getPostContent());
            }
        });
    }

    /**
     * Opens the store page of a package; without a store app nothing opens.
     */
    static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Any row layout passed to the constructor must contain imgApk and tvApk, or these
            // lookups return null and onBindViewHolder throws when it sets the text.
            imageView = itemView.findViewById(R.id.imgApk);
            textView = itemView.findViewById(R.id.tvApk);
        }
    }
}
