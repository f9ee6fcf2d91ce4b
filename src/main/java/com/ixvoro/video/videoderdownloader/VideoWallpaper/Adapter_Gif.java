/*
 * Shows GIF URLs as animated previews, each row with a button that either prompts for a reward
 * video or starts a download. The click compares the point count captured at construction against
 * 5. Below it, saveMyDialog opens; otherwise the hosting MainActivityGif shows an interstitial and
 * delete passes the URL on to a DownloadTask. The context must be a MainActivityGif, since both
 * paths cast it.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Gif extends RecyclerView.Adapter<Adapter_Gif.ViewHolder> {
    ArrayList<String> modelList;
    private LayoutInflater mInflater;
    Context context;
    /**
     * Point balance from the caller, read on every click but not updated here, so a changed
     * balance needs a new adapter.
     */
    int point;

    public Adapter_Gif(Context context, ArrayList<String> modelList, int point) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.modelList = modelList;
        this.point = point;
    }

    public Adapter_Gif.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.card_all_gif, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // SOURCE disk caching keeps the original GIF bytes, so rebinding a row can reload it
        // without the network.
        Glide.with(context)
                .load(modelList.get(position))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(holder.imageView);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 4 points opens the reward dialog and the toast, while 5 or more goes to
                // the interstitial and the download.
                if (point < 5) {
                    saveMyDialog();
                    Toast.makeText(context, "You have no more points please watch video", Toast.LENGTH_SHORT).show();
                }else {
                    ((MainActivityGif)context).showMyIntersial();
                    delete(modelList.get(position));

                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return this.modelList.size();
    }


    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        Button button;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageWallpaper);
            this.button = itemView.findViewById(R.id.setWallpaper);
        }
    }
    /**
     * Removes any earlier abc.gif in DCIM/Wallpapers, the path DownloadTask writes to, then starts
     * the download whether or not that file existed.
     */
    public void delete(String item){

        final File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Wallpapers/abc.gif");
        if(file.exists()){
            file.delete();
            new DownloadTask(context).execute(item);
        }
        else {
            new DownloadTask(context).execute(item);
        }

    }
    /**
     * Watching hands off to showRewardedVideo and closes the dialog; skipping only closes it.
     */
    public void saveMyDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoguebox_video_reward);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView imgWatch = dialog.findViewById(R.id.img_watch);
        ImageView imgSkip = dialog.findViewById(R.id.img_skip);

        dialog.show();
        imgWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityGif)context).showRewardedVideo();
                dialog.dismiss();
            }
        });
        imgSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
