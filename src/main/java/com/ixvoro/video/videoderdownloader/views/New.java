/*
 * Fetches a list of wallpaper entries over HTTP with Volley, shows them in a three-column grid and
 * keeps a JSON copy in shared preferences. onCreateView shows a blocking progress dialog, sets up
 * the grid and calls getImages, whose callbacks fill the adapter and close the dialog. The request
 * queue and the parsed list are static, so all instances of this fragment share them across
 * recreations.
 */
package com.ixvoro.video.videoderdownloader.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.Adapter.AdaptarAll2;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.MOdels.Off_Models;
import com.ixvoro.video.videoderdownloader.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New extends Fragment {
 
    RecyclerView recyclerView;

    ArrayList<Integer> arrayList;

    ProgressDialog progressDialog;
    /**
     * Replaced by a new list on each successful response; the adapter and the saved JSON both come
     * from this same list.
     */
    private static ArrayList<Model> modeList;
    /**
     * Created on the first call to getImages and reused by later instances, built from the
     * application context so it holds no activity.
     */
    private static RequestQueue queue;
    ArrayList<Off_Models> bitmaps = new ArrayList<>();

    public New() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new, container, false);

        // Outside touches cannot close this dialog, so every response path in getImages must
        // dismiss it (an answer that comes after the fragment left is dropped).
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        bitmaps.clear();
        recyclerView = view.findViewById(R.id.RecyclerNew);
        // Span count 3 puts items in rows of three cells, so seven items take three rows.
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
                // Throws JSONException if the key is absent or not an array, which jumps to the
                // catch block with no adapter set.
                JSONArray jsonArray = jsonObject.getJSONArray("Most Recent wallpaper");
                modeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    // Only the guid field is read and every item is tagged free; one item without
                    // guid aborts the whole list instead of skipping that item.
                    Model model = new Model(
                            item.getString("guid"),
                            "free"

                    );
                    modeList.add(model);
                }
                AdaptarAll2 adapter = new AdaptarAll2(getActivity(),modeList);
                // An empty array still reaches this point, giving an empty grid and saving an
                // empty JSON list.
                recyclerView.setAdapter(adapter);

                // The saved value under "sArrayOn" (read by the rotation services) is overwritten
                // on every successful load.
                SharedPreferences settings = getActivity().getSharedPreferences("ArrayOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                Gson gson = new Gson();
                String json = gson.toJson(modeList);
                editor.putString("sArrayOn", json);
                // apply writes in the background, so the dialog closes without waiting for the
                // disk.
                editor.apply();

                progressDialog.dismiss();

            } catch (JSONException e) {
                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }, error -> {
            if (getActivity() == null) return;
            Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        });

        if (queue == null) queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // A 60000 ms timeout with zero retries means a single attempt, and the error callback
        // fires after at most about a minute.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
