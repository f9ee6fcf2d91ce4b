package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.Context;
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
 * Horizontal "top" list of catalog items: the picture of "guid" and the package name of
 * "post_content". A tap opens the item's store page (market://details?id=package).
 */
public class AdaptarHorizontal extends RecyclerView.Adapter<AdaptarHorizontal.ViewHolder> {
    ArrayList<APK_Model> modelList;
    private LayoutInflater mInflater;
    Context context;

    public AdaptarHorizontal(Context context, ArrayList<APK_Model> modelList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.card_apk_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final APK_Model model = modelList.get(position);
        holder.textView.setText(model.getPostContent());
        Glide.with(context).load(model.getGuid()).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdaptarAllApk.openStore(context, model.getPostContent());
            }
        });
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
            imageView = itemView.findViewById(R.id.imgApk);
            textView = itemView.findViewById(R.id.tvApk);
        }
    }
}
