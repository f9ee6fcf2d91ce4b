/*
 * Fetches the same endpoint as the free list but reads its paid wallpaper entries, tags each as
 * paid and shows them in a three-column grid through AdaptarPaid. onCreateView shows a progress
 * dialog and builds the grid, then getImages queues the request whose callbacks set the adapter
 * and close the dialog. Unlike the free list, nothing is saved to preferences and failures close
 * the dialog without a message.
 */
package com.ixvoro.video.videoderdownloader.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.Adapter.AdaptarPaid;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.MOdels.Off_Models;
import com.ixvoro.video.videoderdownloader.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paid extends Fragment {

    ArrayList<Integer> arrayList;
    ArrayList<Off_Models> bitmaps = new ArrayList<>();

    ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this fragment and rebuilt on each successful
     * response.
     */
    private static ArrayList<Model> modeList;
    /**
     * Kept apart from the free list's queue; created once from the application context on the
     * first request.
     */
    private static RequestQueue queue;
    RecyclerView recyclerView;


    public Paid() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid, container, false);
        // Outside touches cannot close this dialog, so every response path below dismisses it
        // (an answer that comes after the fragment left is dropped).
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        bitmaps.clear();
        recyclerView = view.findViewById(R.id.RecyclerPaid);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        getImages();

        return view;
    }

    private void getImages() {

        StringRequest request = new StringRequest("http://wallpapers.example/App/wp-content/apis/Best-HD-Wallpapers-&-Screen-Locks/new-most-viewed/", response -> {
            if (getActivity() == null) return;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key or non-array value throws here and skips to the catch block, so no
                // adapter is set and the grid stays empty.
                JSONArray jsonArray = jsonObject.getJSONArray("Paid wallpaper");

                modeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    // Each item contributes only its guid; a single item lacking it throws and
                    // discards the whole list.
                    Model model = new Model(
                            item.getString("guid"),
                            "paid"

                    );
                    modeList.add(model);
                }
                AdaptarPaid adaptarPaid = new AdaptarPaid(getActivity(), modeList);
                recyclerView.setAdapter(adaptarPaid);

                progressDialog.dismiss();

            } catch (JSONException e) {
                progressDialog.dismiss();
            }
        }, error -> {
            // Network or HTTP errors only close the dialog; no retry policy is set, so Volley's
            // defaults decide the timeout and retry count.
            progressDialog.dismiss();
        });

        if (queue == null) queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        queue.add(request);
    }

}
