/*
 * Shows sponsors fetched from the app's backend in a vertical list and opens each one's store page
 * on a tap. The adapter reads the sponsors field directly, so the response callback refills that
 * same list and notifies the adapter instead of creating a new one. The callback runs on the main
 * thread, so it touches views directly. On a failure only the empty view and a toast appear.
 */
package com.ixvoro.video.videoderdownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_TopDownload;
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
import com.ixvoro.video.videoderdownloader.sponsermodel.AllDownloaderSponserAd;
import com.ixvoro.video.videoderdownloader.sponsermodel.MainSponserModel;

import java.util.ArrayList;

/**
 * Sponsors from the own backend; a tap opens the sponsor's store page (its url is a package
 * name, as with the house ad).
 */
public class SponsorActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Shared with SponsorAdapter and changed in place, so the adapter always reads the current
     * rows.
     */
    ArrayList<AllDownloaderSponserAd> sponsors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        setTitle(R.string.sponsors_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.sponsor_list);
        emptyView = findViewById(R.id.sponsor_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set before the request is sent, so the list starts with zero rows and getAdapter is not
        // null when the callback runs.
        recyclerView.setAdapter(new SponsorAdapter());

        Callingwebservices_TopDownload.getInstance().getMySponserModel(getApplicationContext(), new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {
                MainSponserModel model = (MainSponserModel) object;
                // Clearing before adding lets a null model or a null sponsor list end in the empty
                // state rather than in old rows.
                sponsors.clear();
                if (model != null && model.getAllDownloaderSponserAds() != null) {
                    sponsors.addAll(model.getAllDownloaderSponserAds());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(sponsors.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(Object object) {
                // The list is not cleared here, so it keeps any rows it already had, which is none
                // on the first load.
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches row views itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sponsor, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final AllDownloaderSponserAd sponsor = sponsors.get(position);
            // The row text is the same value that forms the store link below.
            holder.name.setText(sponsor.getUrl());
            Glide.with(SponsorActivity.this).load(sponsor.getImageUrl()).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + sponsor.getUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return sponsors.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.sponsor_image);
                name = view.findViewById(R.id.sponsor_name);
            }
        }
    }
}
