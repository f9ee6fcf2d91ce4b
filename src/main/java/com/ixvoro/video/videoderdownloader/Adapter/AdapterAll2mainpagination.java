/*
 * Drives a paged wallpaper grid with two view types: ITEM rows bound from arrayList and one
 * LOADING row. The LOADING row exists only while isLoadingAdded is true and sits at index
 * arrayList.size(). getItemViewType, getItemCount and the span lookup all derive from that flag
 * and the list size, so they agree on where the footer is. Callers feed pages through addAll and
 * show the footer with addLoadingFooter; the flag is only ever set to true in this class.
 */
package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.Activities.image_set_all;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Paged grid of one wallpaper category. Pages are appended with addAll; one loading footer row
 * (a flag, so addLoadingFooter may be called after every page) always stays last. A tap opens
 * image_set_all with the URL and the model's category, which image_set_all reports as a view.
 */
public class AdapterAll2mainpagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder,
     * onBindViewHolder and the span lookup.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    Context context;
    /**
     * Starts empty and grows only through addAll.
     */
    ArrayList<Model> arrayList;
    private boolean isLoadingAdded = false;

    public AdapterAll2mainpagination(Context context) {
        this.context = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.card_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind, and returning here keeps position arrayList.size() from
        // indexing past the list.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        final Model model = arrayList.get(position);
        // The cast holds because onCreateViewHolder builds a ViewHolder for every type that is not
        // LOADING.
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(model.getImage()).into(itemHolder.imageView);

        itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, image_set_all.class);
                intent.putExtra("img", model.getImage());
                intent.putExtra("category", model.getCategory());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The footer takes a whole row of the grid.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their default span handling.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with 3 spans, 9 items and the footer: positions 0 to 8 take one span
                    // each and fill three rows, and position 9 takes all 3 spans so the spinner
                    // sits on a row of its own.
                    return getItemViewType(position) == LOADING ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 items and the footer shown, position 20 is LOADING and positions 0 to
        // 19 are ITEM; without the flag, no position reaches 20.
        return (isLoadingAdded && position == arrayList.size()) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted only while the footer flag is set.
        return arrayList.size() + (isLoadingAdded ? 1 : 0);
    }

    /**
     * Appends a page; the items go before the footer when one is shown.
     */
    public void addAll(ArrayList<Model> models) {
        // start is the old size, which is also the footer's index when it is shown; for example,
        // 20 items with the footer at 20 plus a page of 10 notifies positions 20 to 29, and the
        // footer moves to 30.
        int start = arrayList.size();
        arrayList.addAll(models);
        // An empty page notifies a range of zero items and changes nothing on screen.
        notifyItemRangeInserted(start, models.size());
    }

    /**
     * Shows the footer row; a second call while it is shown changes nothing.
     */
    public void addLoadingFooter() {
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            // The footer's index is the current list size; for example, 30 items put it at
            // position 30.
            notifyItemInserted(arrayList.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgWallpaper);
        }
    }

    /**
     * Holds the progress row only; onBindViewHolder returns before touching it.
     */
    public class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
