/*
 * Shows one wallpaper category as a three-column grid fed by paged JSON requests. Creating the
 * view shows a progress dialog and, if online, requests page one from the endpoint. Scrolling asks
 * for page two, three and so on through getImages_more. Each answer's array under the category key
 * becomes Model rows that go to the paging adapter. The adapter then gets a loading footer, or
 * isLastPage is set once the page number passes TOTAL_PAGES. The isLoading and isLastPage flags
 * are written by the callbacks and read by the scroll listener.
 */
package com.ixvoro.video.videoderdownloader.Category;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.Adapter.AdapterAll2mainpagination;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.MOdels.Off_Models;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.conectivity.AppStatus;
import com.ixvoro.video.videoderdownloader.paginate.PaginationScrollListenerGrid;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of QuotesFragment with its four values as fields (layout, list id, endpoint group, JSON
 * key = category): shows one category as a three-column grid, loading the first batch when the
 * view is created and further batches as the list scrolls. Each category is a small subclass.
 */
public class WallpaperCategoryFragment extends Fragment {

    /**
     * Base URLs shared by several categories each; a subclass passes one together with its key,
     * and the key picks that category's array out of the group's response.
     */
    static final String GROUP_1_5 = "http://api.example/App/wp-content/app-apis/Best-HD-Wallpapers-&-Screen-Locks/1-5-categories/";
    static final String GROUP_11_15 = "http://api.example/App/wp-content/app-apis/Best-HD-Wallpapers-&-Screen-Locks/11-15-categories/";
    static final String GROUP_16_20 = "http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/16-20-categories/";
    static final String GROUP_21_25 = "http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/21-25-categories/";

    /**
     * Both are set by the constructor to the shared grid layout and its RecyclerView id.
     */
    private final int layout;
    private final int recyclerId;
    /**
     * Page 1 is this URL; later pages add index.php?items=N.
     */
    private final String endpoint;
    /**
     * The array key, also the category label of each Model.
     */
    private final String key;

    /**
     * The categories without a layout of their own share fragment_category_grid.
     */
    protected WallpaperCategoryFragment(String endpoint, String key) {
        this.layout = R.layout.fragment_category_grid;
        this.recyclerId = R.id.RecyclerCategoryGrid;
        this.endpoint = endpoint;
        this.key = key;
    }

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    ArrayList<Off_Models> bitmaps = new ArrayList<>();
    ArrayList<Integer> arrayList;
    AdapterAll2mainpagination adapter;
    /**
     * Each response replaces it. The adapter keeps its own items.
     */
    private ArrayList<Model> modeList;
    ProgressDialog progressDialog;
    /**
     * Static, so one Volley queue serves every category fragment in the process.
     */
    private static RequestQueue queue;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page limit: with 5, pages 1 to 5 each end with a loading footer, and the answer for page 6
     * sets isLastPage instead.
     */
    private int TOTAL_PAGES = 5;
    /**
     * The page last requested: 1 for the request made from onCreateView, then one higher for each
     * loadMoreItems call.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {

        // Not attached to the container here; the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(layout, container, false);

        // The dialog is dismissed on every outcome: offline, parsed response, JSON failure and
        // network error (an answer that comes after the fragment left is dropped).
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        bitmaps.clear();
        recyclerView = rootView.findViewById(recyclerId);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new AdapterAll2mainpagination(getActivity());
        recyclerView.setAdapter(adapter);


        // When offline, no request is sent, so the grid stays empty and no footer is added until
        // the view is created again.
        if (AppStatus.getInstance(getContext()).isOnline()) {
            getImages();
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please Connect to Internet for more Wallpapers", Toast.LENGTH_SHORT).show();
        }

        recyclerView.addOnScrollListener(new PaginationScrollListenerGrid(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Stays true until getImages_more's response or error listener clears it, so the
                // listener sees a load in progress.
                isLoading = true;
                // The page counter moves before the request goes out, so the step passed below is
                // the page being fetched, e.g. 2 on the first scroll to the end.
                currentPage += 1;

                if (currentPage > 1) {
                    Log.i("more", " " + currentPage);
                    getImages_more(currentPage);
                }
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        return rootView;
    }

    private void getImages() {

        StringRequest request = new StringRequest(endpoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The answer may arrive after the fragment has left its activity; there is then no
                // context for the Toast or adapter, so it is dropped.
                if (getActivity() == null) return;

                Model model;

                try {
                    JSONArray mArray;

                    // A response without this key, or one that is not a JSON object, throws
                    // JSONException and ends in the Toast branch below.
                    mArray = new JSONObject(response).getJSONArray(key);


                    modeList = new ArrayList<>();
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject jsonObject = mArray.getJSONObject(i);
                        // Each item needs a "guid" string; a missing one also throws and drops the
                        // whole batch.
                        model = new Model(jsonObject.getString("guid"), key);
                        modeList.add(model);
                    }
                    adapter.addAll(modeList);
                    // currentPage is 1 on this first load, so a footer is added whenever the page
                    // parses.
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;

                    progressDialog.dismiss();
                } catch (JSONException j) {
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });


        // One queue, on the application context, is built once and shared by every call.
        if (queue == null) queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Timeout of 60000 ms with zero retries, so a slow server gets one attempt before the
        // error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }

    private void getImages_more(final int step) {

        // For example step 3 asks for the endpoint followed by index.php?items=3.
        String url = endpoint + "index.php?items=" + step;

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                // Cleared before parsing, so a JSON failure also lets the listener ask for the
                // next page.
                isLoading = false;


                Model model;

                try {
                    JSONArray mArray;

                    mArray = new JSONObject(response).getJSONArray(key);


                    modeList = new ArrayList<>();
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject jsonObject = mArray.getJSONObject(i);
                        model = new Model(jsonObject.getString("guid"), key);
                        modeList.add(model);
                    }
                    adapter.addAll(modeList);
                    // The page number decides the footer, e.g. step 5 adds one and step 6 marks
                    // the last page.
                    if (step <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;

                    progressDialog.dismiss();
                } catch (JSONException j) {
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                isLoading = false;

                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
        // Whichever of the two request methods runs first creates the shared queue.
        if (queue == null) queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
