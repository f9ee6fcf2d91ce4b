/*
 * Shows a three-column grid of wallpaper entries fetched over HTTP with Volley and loads further
 * pages as the user scrolls. onCreateView builds the grid and adapter, then makes the first
 * request if AppStatus reports a connection. The scroll listener's loadMoreItems raises
 * currentPage and calls getImages_more for each later page. Both request methods parse a JSON
 * object whose "Abstract wallpaper" array holds items with a "guid" string, turn each item into a
 * Model and append the batch to the adapter. The isLoading and isLastPage fields are shared
 * between these callbacks and the listener, which reads them to decide whether another page may be
 * requested.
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

public class AbstractFragment extends Fragment {


    RecyclerView recyclerView;
    AdapterAll2mainpagination adapter;
    ArrayList<Off_Models> bitmaps = new ArrayList<>();
    private static ArrayList<Model> modeList = null;
    private static ArrayList<Model> modeList1 = null;
    GridLayoutManager gridLayoutManager;
    ArrayList<Integer> arrayList;
    ProgressDialog progressDialog;
    /**
     * Static, so every instance of this fragment class shares one queue, created lazily on the
     * first request.
     */
    private static RequestQueue requestQueue;

    /**
     * Volley Pagination
     */
    private static final int PAGE_START = 1;
    /**
     * Set true when a page request starts and cleared in both callbacks of getImages_more, so
     * isLoading() blocks a second request for the same page while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a response arrives for a page number above TOTAL_PAGES; the listener reads
     * it through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * Pages are counted from PAGE_START, so pages 1 to 5 each end with a loading footer and page 6
     * is the first to mark the end.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_abstract, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until a response, a parse failure or an error callback dismisses it,
        // or until the offline branch below dismisses it.
        progressDialog.show();


        bitmaps.clear();
        recyclerView = view.findViewById(R.id.RecyclerAbstract);

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterAll2mainpagination(getActivity());
        recyclerView.setAdapter(adapter);

        // When offline, no request is made and the grid starts empty.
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
                // currentPage is raised before the request so the callback compares the new
                // number; the fifth scroll load sets it to 6, and that response then sets
                // isLastPage.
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

        StringRequest stringRequest = new StringRequest("http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/16-20-categories/", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response can arrive after the fragment is detached; returning early keeps
                // the adapter and Toast code from running without an activity.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing key or a non-object element throws JSONException and lands in the
                    // catch below; an empty array appends nothing but still adds the footer.
                    JSONArray jsonArray = jsonObject.getJSONArray("Abstract wallpaper");
                    // modeList is static and replaced on each response, so it holds only the
                    // latest batch until it is handed to the adapter.
                    modeList = new ArrayList<>();
                    modeList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Model model = new Model(object.getString("guid"), "Abstract wallpaper");

                        modeList.add(model);

                    }

                    adapter.addAll(modeList);
                    // On the first load currentPage is 1, and 1 <= 5 adds the footer that shows
                    // more pages follow.
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;


                    progressDialog.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();

                    progressDialog.dismiss();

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

        // Built from the application context so the static queue does not hold on to this
        // fragment's activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // 60-second timeout with zero retries, so a slow server gets one attempt and then the
        // error callback runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The parameter shadows the field; the callbacks compare this captured copy, which equals the
     * field's value at the time of the call.
     */
    private void getImages_more(final int currentPage) {

        // The page number goes into the items query parameter, e.g. items=2 for the first scroll
        // load.
        String API_URL = "http://wallpaper-host.example/App/wp-content/wallpaper-apis/Best-HD-Wallpapers-&-Screen-Locks/16-20-categories/index.php?items=" + currentPage;
        StringRequest stringRequest = new StringRequest(API_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (getActivity() == null) return;
                // Cleared before parsing so that isLoading() reports false again even when the
                // body turns out malformed.
                isLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Abstract wallpaper");
                    modeList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Model model = new Model(object.getString("guid"), "Abstract wallpaper");

                        modeList.add(model);

                    }

                    adapter.addAll(modeList);
                    // For items=6, 6 > 5 sets isLastPage and adds no footer, which ends further
                    // loads.
                    if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;


                    progressDialog.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();

                    progressDialog.dismiss();

                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                // currentPage is not rolled back on failure, so after the flag clears the next
                // scroll asks for the following page number.
                isLoading = false;
                Toast.makeText(getActivity(), "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(stringRequest);
    }


}
