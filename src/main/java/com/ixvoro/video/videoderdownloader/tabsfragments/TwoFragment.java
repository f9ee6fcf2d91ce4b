/*
 * Shows a list of most-popular videos fetched through Callingwebservices_Youtube, with chart,
 * region, category, page size and requested parts held in string fields. onCreateView builds fresh
 * lists and, until a fetch has succeeded, requests the data; the success callback converts each
 * returned Item into a ModelFilmYouTube row with setmyArrayList and attaches an adapter over those
 * rows. After a success, the loaded flag makes later view creations reattach the kept adapter
 * instead of fetching again, while a failure only shows a toast, so the next view creation
 * retries.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_Youtube;
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
import com.ixvoro.video.videoderdownloader.tabsfragments.adapter.AdapterRecyclerView;
import com.ixvoro.video.videoderdownloader.tabsfragments.model.ModelFilmYouTube;
import com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac.Item;
import com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac.MainYouVidModel;
import com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac.Snippet;

import java.util.ArrayList;

public class TwoFragment extends Fragment {
    RecyclerView mRecyclerView;
    MainYouVidModel youTubeModel;
    AdapterRecyclerView madapterRecyclerView;
    ArrayList<Item> itemArrayList;
    ArrayList<Snippet> snippetArrayList;
    ArrayList<ModelFilmYouTube> modelFilmYouTubes_arraylist;
    boolean loaded = false;
    String pageToken = "";
    Snippet snippet;
    /**
     * setmyArrayList reads snippet, contentDetails and statistics from every item, so all three
     * parts must stay in this list.
     */
    String film_part = "snippet,contentDetails,statistics";
    /**
     * Sent as the request's page token; empty asks for the first page, and each success stores the
     * response's next-page token here.
     */
    String film_pageToken = "";
    String film_chart = "mostPopular";
    String film_regionCode = "PK";
    String film_videoCategoryId = "1";
    String film_maxResults = "20";
    String key = "YOUR_YOUTUBE_API_KEY";

    public TwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewYou = inflater.inflate(R.layout.fragment_twe, container, false);
        mRecyclerView = viewYou.findViewById(R.id.recyclerview);
        // These lists are recreated with each new view; the adapter keeps the rows it was given.
        itemArrayList = new ArrayList<>();
        snippetArrayList = new ArrayList<>();
        modelFilmYouTubes_arraylist = new ArrayList<>();
        if (!loaded) {
            getMyYouModel();
        } else {
            // Reuses the adapter from the earlier successful fetch, which still holds the rows
            // built then.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(madapterRecyclerView);
        }
        return viewYou;
    }


    public void getMyYouModel() {
        Callingwebservices_Youtube.getInstance().getMyYouModel(getActivity(), film_part, film_chart, film_pageToken, film_regionCode, film_videoCategoryId, film_maxResults, key, new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {
                youTubeModel = (MainYouVidModel) object;
                film_pageToken = youTubeModel.getNextPageToken();
                itemArrayList = youTubeModel.getItems();
                // setmyArrayList appends to the list created by onCreateView and returns that same
                // list, so the adapter shows the rows built from this response.
                madapterRecyclerView = new AdapterRecyclerView(setmyArrayList(), getActivity());
                Log.i("tag", "size " + modelFilmYouTubes_arraylist.size());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecyclerView.setAdapter(madapterRecyclerView);
                Log.i("tag", "adapterset " + modelFilmYouTubes_arraylist.size());
                loaded = true;
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getActivity(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one row per returned item, in response order, by appending to
     * modelFilmYouTubes_arraylist without clearing it; the row's channel id is filled from the
     * snippet's category id and its thumbnail from the default-size thumbnail URL.
     */
    public ArrayList<ModelFilmYouTube> setmyArrayList() {
        for (int i = 0; i < itemArrayList.size(); i++) {
            ModelFilmYouTube row = new ModelFilmYouTube();
            row.setVid_id(itemArrayList.get(i).getId());
            row.setView(itemArrayList.get(i).getStatistics().getViewCount());
            row.setChannel_id(itemArrayList.get(i).getSnippet().getCategoryId());
            row.setDuration(itemArrayList.get(i).getContentDetails().getDuration());
            row.setThumnail(itemArrayList.get(i).getSnippet().getThumbnails().getDefault().getUrl());
            row.setTitle(itemArrayList.get(i).getSnippet().getTitle());
            modelFilmYouTubes_arraylist.add(row);
        }
        return modelFilmYouTubes_arraylist;
    }
}
