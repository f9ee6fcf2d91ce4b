/*
 * Feeds MainActivity's paged video list to a RecyclerView and can also show a placeholder footer
 * while the next page loads. The add, remove and footer methods change arrayList and tell the view
 * exactly which index changed. Holders look up their views and bind according to the static
 * viewtypeinit that onCreateViewHolder sets. Taps are passed to the hosting MainActivity, which
 * opens, downloads and shares videos. For Dailymotion links the video instead plays inline in the
 * row's player.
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
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AdapterMainActivityRecyclerView extends RecyclerView.Adapter<AdapterMainActivityRecyclerView.RecyclerViewHolder> {

    /**
     * These are the view-type codes from getItemViewType, and the holder checks the same values
     * through viewtypeinit. LOADING selects the video row and its controls, and ITEM selects the
     * ad banner row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int isfirstlay = 1;
    Context context;
    ArrayList<VideoDownloaderPostedRecord> arrayList;
    /**
     * This field is static, so every adapter and holder shares it. It holds the type last picked
     * in onCreateViewHolder, and holder init and bind read it instead of keeping a type of their
     * own.
     */
    private static int viewtypeinit;
    /**
     * This flag is true while an empty footer record sits at the end of arrayList, and both
     * getItemViewType and getItemCount depend on it.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private String errorMsg;
    private PaginationAdapterCallback mCallback;

    /**
     * The context must be a MainActivity that also implements PaginationAdapterCallback. This cast
     * throws ClassCastException otherwise, and the casts made at bind time rely on the same
     * object.
     */
    public AdapterMainActivityRecyclerView(Context context) {
        this.mCallback = (PaginationAdapterCallback) context;
        this.context = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewtypeinit = viewType;
        View v = null;
// viewtypeinit for binding the layout
        viewtypeinit = LOADING;

        if (viewtypeinit == ITEM)
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclor_banner_add, viewGroup, false);
        if (viewtypeinit == LOADING)
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_main_adapter, viewGroup, false);

        // viewtypeinit must be set before the holder is built, because the constructor calls init,
        // and init uses it to choose which views to look up.
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The row is filled first, and only then is the bound position reported to MainActivity.
        holder.bindView(position);
        ((MainActivity) context).getMyPositionAdapter(position);
        if (viewtypeinit == LOADING) {
            holder.img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handlers look up the record by the position captured when the row was
                    // bound. Each tap is counted in MainActivity before the code decides how to
                    // play the video.
                    String videoUrl = arrayList.get(position).getVideoUrl();
                    String downloadingUrl = arrayList.get(position).getDownloadingUrl();
                    String title = arrayList.get(position).getTitle();
                    ((MainActivity) context).increaseMYClick();

                    // For a Dailymotion page link, the URL is split on '/' and '?' and the token
                    // after "video" is the id; for example, ".../video/x7abc?autoplay=1" gives
                    // "x7abc". The thumbnail and play icon are hidden so the inline player shows.
                    // Any other link goes to openMyVideo.
                    if (videoUrl.contains("www.dailymotion.com/video")) {
                        String[] result = videoUrl.split("[/?]");
                        for (int i = 0; i < result.length; i++) {
                            if (result[i].equals("video")) {
                                holder.thumnail.setVisibility(View.GONE);
                                holder.img_play.setVisibility(View.GONE);
                                String dailyId = result[i + 1];
                                // A literal backslash-r-backslash-n is four characters, so four
                                // are cut from the end. A real CR LF pair is two characters, so
                                // two are cut, which turns "x7abc" plus CR LF into "x7abc".
                                if (result[i + 1].contains("\\r\\n")) {
                                    dailyId = dailyId.substring(0, dailyId.length() - 4);
                                    holder.mVideoView.load(dailyId);
                                } else if (result[i + 1].contains("\r\n")) {
                                    dailyId = dailyId.substring(0, dailyId.length() - 2);
                                    holder.mVideoView.load(dailyId);
                                } else {
                                    holder.mVideoView.load(result[i + 1]);
                                }
                            }
                        }
                    } else {
                        ((MainActivity) context).openMyVideo(videoUrl, downloadingUrl, title);
                    }
                }
            });

            holder.thumnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl = arrayList.get(position).getVideoUrl();
                    String downloadingUrl = arrayList.get(position).getDownloadingUrl();
                    String title = arrayList.get(position).getTitle();
                    ((MainActivity) context).increaseMYClick();

                    if (videoUrl.contains("www.dailymotion.com/video")) {
                        String[] result = videoUrl.split("[/?]");
                        for (int i = 0; i < result.length; i++) {
                            if (result[i].equals("video")) {
                                holder.thumnail.setVisibility(View.GONE);
                                holder.img_play.setVisibility(View.GONE);
                                // Like the play-button handler, a trailing line break is cut.
                                holder.mVideoView.load(result[i + 1].replace("\\r\\n", "").replace("\r\n", ""));
                            }
                        }

                    } else {
                        ((MainActivity) context).openMyVideo(videoUrl, downloadingUrl, title);
                    }
                }
            });

            // The URL, the bound position and this holder are passed to MainActivity, which can
            // then update this row.
            holder.img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl = arrayList.get(position).getVideoUrl();
                    ((MainActivity) context).getmydownlink(videoUrl, position, holder);
                }
            });
            // Sharing is handed off with the record's title and page URL.
            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl = arrayList.get(position).getVideoUrl();
                    String title = arrayList.get(position).getTitle();
                    ((MainActivity) context).getshareTitleandLink(title, videoUrl);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer only while one has been added. For example, with 5 entries
        // and a footer, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == arrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // The loading footer, while added, is not counted as a row.
        return arrayList == null ? 0 : arrayList.size() - (isLoadingAdded ? 1 : 0);
    }

    public void add(VideoDownloaderPostedRecord r) {
        arrayList.add(r);
        // Only the new last index is announced, so the rows already shown are not rebound.
        notifyItemInserted(arrayList.size() - 1);
    }

    public void addAll(ArrayList<VideoDownloaderPostedRecord> records) {
        for (VideoDownloaderPostedRecord record : records) {
            add(record);
        }
    }

    public void remove(VideoDownloaderPostedRecord r) {
        // indexOf uses equals, so with duplicate records only the first match is removed. A record
        // that isn't in the list is ignored.
        int position = arrayList.indexOf(r);
        if (position > -1) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so that getItemCount counts every entry, the footer included.
        // The loop then empties the list by removing index 0 until nothing is left.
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
        // The flag is set before the empty record is appended, so that last position already
        // reports LOADING when the view asks.
        isLoadingAdded = true;
        add(new VideoDownloaderPostedRecord());
    }

    public void removeLoadingFooter() {
        // This removes whatever entry is last, so call it only after addLoadingFooter. On an empty
        // list, getItem(-1) throws IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = arrayList.size() - 1;
        VideoDownloaderPostedRecord result = getItem(position);

        if (result != null) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void showRetry(boolean show, @Nullable String errorMsg) {
        // This only stores the flag and refreshes the last row. A null message keeps the earlier
        // errorMsg.
        retryPageLoad = show;
        notifyItemChanged(arrayList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;

    }

    public void playMyPlayer(ArrayList<String> videoUrl, int position,
                             RecyclerViewHolder holder) {
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vid_title;
        ImageView thumnail, img_down, img_share, img_play;
        private PlayerWebView mVideoView;
        public AdView mAdView;


        public RecyclerViewHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            // The fields for the other kind of row stay null. A video row has no mAdView, and an
            // ad row has none of the video controls.
            if (viewtypeinit == LOADING) {
                thumnail = view.findViewById(R.id.thumnail);
                img_play = view.findViewById(R.id.img_play);
                txt_vid_title = view.findViewById(R.id.txt_vid_title);
                mVideoView = view.findViewById(R.id.dm_player_web_view);
                img_down = view.findViewById(R.id.img_down);
                img_share = view.findViewById(R.id.img_share);
            }
            if (viewtypeinit == ITEM) {
                mAdView = view.findViewById(R.id.adView);
            }
        }

        public void bindView(int position) {
            VideoDownloaderPostedRecord record = arrayList.get(position);
            if (viewtypeinit == LOADING) {
                try {
                    txt_vid_title.setText(record.getTitle());
                    Log.d("Testing", "test bindview");
                    String imgLoad = record.getThumbnail();
                    // Every pair of single quotes is removed, so "''a.jpg''" becomes "a.jpg". A
                    // null thumbnail makes this throw; the catch absorbs it after the title has
                    // already been set, and the image is left as it was.
                    imgLoad = imgLoad.replaceAll("''", "");
                    Glide.with(context).load(imgLoad).into(thumnail);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An ad request with a registered test device is built and loaded into this row's
            // banner.
            if (viewtypeinit == ITEM) {
//Google Ads

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                mAdView.loadAd(adRequest);
            }
        }

    }


}
