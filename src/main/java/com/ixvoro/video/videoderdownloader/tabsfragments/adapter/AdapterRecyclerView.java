/*
 * Binds each ModelFilmYouTube in the given list to one row. Glide loads the thumbnail, and a tap
 * listener builds a YouTube watch address from the video id and starts BrowseBeTube with it under
 * "opensite". The list is held by reference, so rows change only after its owner edits the list
 * and notifies the adapter.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvoro.video.videoderdownloader.BrowseBeTube;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.tabsfragments.model.ModelFilmYouTube;

import java.util.ArrayList;

/**
 * Rows of TwoFragment's YouTube list: thumbnail, title, duration and views. A tap opens the video's
 * page in BrowseBeTube.
 */
public class AdapterRecyclerView extends RecyclerView.Adapter<AdapterRecyclerView.RecyclerViewHolder> {

    private final ArrayList<ModelFilmYouTube> arrayList;
    private final Context context;

    public AdapterRecyclerView(ArrayList<ModelFilmYouTube> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_youtube_video, viewGroup, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Final so that the click listener captures this row's model; a recycled holder gets a new
        // listener on every bind, replacing the one for its earlier row.
        final ModelFilmYouTube model = arrayList.get(position);
        holder.title.setText(model.getTitle());
        // Duration and view count are shown exactly as stored, with no formatting here.
        holder.duration.setText(model.getDuration());
        holder.views.setText(model.getView());
        // The image is loaded with the adapter's own context, not the row's view, so Glide ties
        // the request to that context's lifecycle.
        Glide.with(context).load(model.getThumnail()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowseBeTube.class);
                // The id is appended to the watch address without any encoding.
                intent.putExtra("opensite", "https://www.youtube.com/watch?v=" + model.getVid_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return arrayList == null ? 0 : arrayList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title, duration, views;

        public RecyclerViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.youtube_thumbnail);
            title = view.findViewById(R.id.youtube_title);
            duration = view.findViewById(R.id.youtube_duration);
            views = view.findViewById(R.id.youtube_views);
        }
    }
}
