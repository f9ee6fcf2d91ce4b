/*
 * Shows a three-column grid of animal wallpaper entries fetched over HTTP with Volley and adds
 * pages as the user scrolls. onCreateView builds the grid and adapter and makes the first request
 * when AppStatus reports a connection. The scroll listener raises currentPage and calls
 * getImages_more for each later page. Both request methods read the "Animals wallpaper" array from
 * the JSON response, make a Model from each item's "guid" string and append the batch to the
 * adapter. isLoading and isLastPage are shared between those callbacks and the listener, which
 * reads them before asking for more.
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

public class AnimalFragment extends Fragment {

    RecyclerView recyclerView;
    AdapterAll2mainpagination adapter;
    ArrayList<Off_Models> bitmaps = new ArrayList<>();
    /**
     * Static and rebuilt on every response, so it holds only the most recent batch before it is
     * passed to the adapter.
     */
    private static ArrayList<Model> modeList = null;
    GridLayoutManager gridLayoutManager;
    ArrayList<Integer> arrayList;
    ProgressDialog progressDialog;
    /**
     * Static per class, so every instance of this fragment shares one queue, separate from the one
     * in AbstractFragment.
     */
    private static RequestQueue requestQueue;

    /**
     * Volley Pagination
     */
    private static final int PAGE_START = 1;
    /**
     * Raised in loadMoreItems and lowered in both getImages_more callbacks, so isLoading() blocks
     * a second request for the same page while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set once a response arrives for a page above TOTAL_PAGES; the listener sees it through
     * isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * Pages 1 to 5 end with a loading footer, and the response for page 6 is the first to set
     * isLastPage.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_animal, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        // Dismissed by the first response, a parse failure, an error callback or the offline
        // branch.
        progressDialog.show();


        bitmaps.clear();
        recyclerView = view.findViewById(R.id.RecyclerAnimal);

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterAll2mainpagination(getActivity());
        recyclerView.setAdapter(adapter);

        // Without a connection no request is sent and the grid starts empty.
        if (AppStatus.getInstance(getContext()).isOnline()) {
            getImages();
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please Connect to Internet for more Wallpapers", Toast.LENGTH_SHORT).show();
        }

        recyclerView.addOnScrollListener(new PaginationScrollListenerGrid(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // Incremented first, so the request and its callback use the new number: 2 on the
                // first scroll, 6 on the fifth.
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
        return view;
    }

    private void getImages() {

        StringRequest stringRequest = new StringRequest("http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/21-25-categories/", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A late response after the fragment is detached is dropped, because the adapter
                // and Toast calls below need an activity.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing key or a malformed element throws JSONException and goes to the
                    // catch; an empty array adds no items but still adds the footer.
                    JSONArray jsonArray = jsonObject.getJSONArray("Animals wallpaper");
                    modeList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Model model = new Model(object.getString("guid"), "Animals wallpaper");

                        modeList.add(model);

                    }

                    adapter.addAll(modeList);
                    // On the initial page currentPage is 1, and 1 <= 5 adds the footer.
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;


                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                }
            }

        }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        });

        // The queue is created once from the application context and then reused by every later
        // request from this class.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // 60-second timeout and no retries: one attempt, then onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The final parameter shadows the field and is what the response callback compares against
     * TOTAL_PAGES.
     */
    private void getImages_more(final int currentPage) {

        // The page number is passed as the items query value, e.g. items=3 on the second scroll
        // load.
        String API_URL = "http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/21-25-categories/index.php?items=" + currentPage;
        StringRequest stringRequest = new StringRequest(API_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (getActivity() == null) return;
                // Lowered before parsing so that even a malformed body leaves isLoading() false
                // afterwards.
                isLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Animals wallpaper");
                    modeList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Model model = new Model(object.getString("guid"), "Animals wallpaper");
                        modeList.add(model);
                    }

                    adapter.addAll(modeList);
                    // For page 6, 6 > 5 sets isLastPage and adds no footer.
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;


                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                }
            }

        }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                // currentPage is not reduced on failure, so after the flag clears the next scroll
                // asks for the next page number.
                isLoading = false;
                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Same one-attempt, 60-second policy as the first page, so a failed page produces a single
        // error callback.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

}
