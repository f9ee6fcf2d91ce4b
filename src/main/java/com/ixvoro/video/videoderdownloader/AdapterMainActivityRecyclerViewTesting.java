/*
 * Shows the same paged video records as a list, with a simpler row behaviour: every row is built
 * from the video layout. Tapping the thumbnail or the play icon passes that record's URLs and
 * title to MainActivity.openMyVideo. The add, remove and footer methods keep arrayList and the
 * view's notifications matched index by index. ViewHolderAdMob is a separate banner holder that
 * requests its ad as soon as it is constructed.
 */
package com.ixvoro.video.videoderdownloader;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.VideoDownloaderPostedRecord;
import com.ixvoro.video.videoderdownloader.paginate.PaginationAdapterCallback;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AdapterMainActivityRecyclerViewTesting extends RecyclerView.Adapter<AdapterMainActivityRecyclerViewTesting.RecyclerViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    Context context;
    ArrayList<VideoDownloaderPostedRecord> arrayList;

    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    private String errorMsg;
    private PaginationAdapterCallback mCallback;

    public AdapterMainActivityRecyclerViewTesting(Context context) {
        // The context has to be a MainActivity that implements PaginationAdapterCallback. The cast
        // fails otherwise, and the click handlers cast it to MainActivity as well.
        this.mCallback = (PaginationAdapterCallback) context;
        this.context = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row, the footer included, gets the title, thumbnail and
        // play views that bindView and the listeners need.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_main_adapter, viewGroup, false);

        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        holder.bindView(position);
        ((MainActivity) context).getMyPositionAdapter(position);
        // The row's current position is read at click time, so a removal before a rebind does not
        // shift the handler to another record.
        holder.img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String videoUrl = arrayList.get(position).getVideoUrl();
                String downloadingUrl = arrayList.get(position).getDownloadingUrl();
                String title = arrayList.get(position).getTitle();

                ((MainActivity) context).openMyVideo(videoUrl, downloadingUrl, title);
            }
        });

        // A thumbnail tap does exactly what a play tap does. Neither counts the click nor plays
        // the video inline.
        holder.thumnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String videoUrl = arrayList.get(position).getVideoUrl();
                String downloadingUrl = arrayList.get(position).getDownloadingUrl();
                String title = arrayList.get(position).getTitle();

                ((MainActivity) context).openMyVideo(videoUrl, downloadingUrl, title);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position only while isLoadingAdded is set. For example, with 3
        // entries and a footer, position 2 is LOADING.
        return (position == arrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // This count includes the footer record, so the footer is bound like any other video row.
        return arrayList == null ? 0 : arrayList.size();
    }

    public void add(VideoDownloaderPostedRecord r) {
        arrayList.add(r);
        notifyItemInserted(arrayList.size() - 1);
    }

    public void addAll(ArrayList<VideoDownloaderPostedRecord> records) {
        for (VideoDownloaderPostedRecord record : records) {
            add(record);
        }
    }

    public void remove(VideoDownloaderPostedRecord r) {
        int position = arrayList.indexOf(r);
        if (position > -1) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, and the loop then keeps removing index 0 until the list is
        // empty, with each removal announced separately.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public VideoDownloaderPostedRecord getItem(int position) {
        return arrayList.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the empty record is appended, so its position already reports
        // LOADING.
        isLoadingAdded = true;
        add(new VideoDownloaderPostedRecord());
    }

    public void removeLoadingFooter() {
        // This removes the last entry whatever it is, so it belongs after addLoadingFooter. On an
        // empty list it throws IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = arrayList.size() - 1;
        VideoDownloaderPostedRecord result = getItem(position);

        if (result != null) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void showRetry(boolean show, @Nullable String errorMsg) {
        // This only records the flag and refreshes the last row. A null message leaves the stored
        // errorMsg as it was.
        retryPageLoad = show;
        notifyItemChanged(arrayList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vid_title;
        ImageView thumnail, img_play;
        public RecyclerViewHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {

            thumnail = view.findViewById(R.id.thumnail);
            img_play = view.findViewById(R.id.img_play);
            txt_vid_title = view.findViewById(R.id.txt_vid_title);
        }

        public void bindView(int position) {
            VideoDownloaderPostedRecord record = arrayList.get(position);
            try {
                txt_vid_title.setText(record.getTitle());
                Log.d("Testing", "test bindview");
                String imgLoad = record.getThumbnail();
                // Pairs of single quotes are removed, so "''b.png''" becomes "b.png". Any
                // exception, such as a null thumbnail, is printed, and the title stays set.
                imgLoad = imgLoad.replaceAll("''", "");
                Glide.with(context).load(imgLoad).into(thumnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The class is static, so it holds no adapter reference. It loads its ad in the constructor,
     * so the view passed in must contain an adView.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;
        public ViewHolderAdMob(View view) {
            super(view);
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(adRequest);
        }

    }



}
