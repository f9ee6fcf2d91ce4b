/*
 * Shows a fixed set of category names as a three-column grid of tiles, built from a static array
 * rather than a network call. TileAdapter reads NAMES by position, so the grid order is the array
 * order and the tile count is its length. Tapping a tile's text starts ActivityCategoryMain with
 * that name.
 */
package com.ixvoro.video.videoderdownloader.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.video.videoderdownloader.Category.ActivityCategoryMain;
import com.ixvoro.video.videoderdownloader.R;

/**
 * First tab: one tile per wallpaper category. A tile opens ActivityCategoryMain with "fragName"
 * set to the exact name it matches.
 */
public class Categories extends Fragment {

    /**
     * Each entry is sent unchanged as the extra, so renaming or reordering one here changes what
     * ActivityCategoryMain receives or where the tile appears.
     */
    static final String[] NAMES = {"Abstract", "Animal", "Animated", "Antique", "Autumn", "Birds",
            "Boys", "Cars", "City", "Colorful", "Fashion", "Feature", "Flowers", "Friendship",
            "Funny", "Girls", "Imagination", "Love", "Nature", "Oceans", "Quotes", "Scary",
            "Seasons", "Smoke", "Technology"};

    RecyclerView recyclerView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public Categories() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        recyclerView = view.findViewById(R.id.RecyclerCategories);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Safe to set because the list never changes after the adapter is attached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new TileAdapter());
        return view;
    }

    class TileAdapter extends RecyclerView.Adapter<TileAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_category, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String name = NAMES[position];
            holder.textView.setText(name);
            // Only the text view responds to taps, not the whole card. The lambda captures this
            // row's name, so a recycled holder opens the category it currently shows.
            holder.textView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ActivityCategoryMain.class);
                intent.putExtra("fragName", name);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return NAMES.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tvCategory);
            }
        }
    }
}
