/*
 * Binds a list of file path strings to the wallpaper grid. Each cell inflates card_wallpaper and
 * loads the file at its path with Glide. On tap, the cell starts image_set_all with the path as
 * "img" plus the "hide" and "category" extras. The list is held by reference from the constructor
 * and read by position.
 */
package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.Activities.image_set_all;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the downloaded wallpapers (absolute file paths). A tap opens image_set_all on the file
 * with the download icon hidden ("hide" = "abc") and an empty category, so no view count is sent.
 */
public class AdaptarDownload extends RecyclerView.Adapter<AdaptarDownload.ViewHolder> {
    /**
     * Each entry is a path on the device, not a URL.
     */
    ArrayList<String> modelList;
    private LayoutInflater mInflater;
    Context context;

    public AdaptarDownload(Context context, ArrayList<String> modelList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.card_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener sends this row's path, not one bound later to a recycled
        // holder.
        final String path = modelList.get(position);
        // FIT_XY stretches the picture to fill the cell whatever its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Wrapping the string in a File makes Glide load it as a local file.
        Glide.with(context).load(new File(path)).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, image_set_all.class);
                intent.putExtra("img", path);
                intent.putExtra("hide", "abc");
                intent.putExtra("category", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is exactly the number of paths; there is no extra row.
        return this.modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the view.
            imageView = itemView.findViewById(R.id.imgWallpaper);
        }
    }
}
