/*
 * Activity that lists catalog items for one category, chosen by the "play" extra: applications,
 * games or themes. onCreate sets the title, the response key (type) and the endpoint (url), then
 * calls main. main creates one Volley queue and two lists, a horizontal strip and a three-column
 * grid. getTop and getApps each request the same url, read the array under type, and turn every
 * element into an APK_Model from "post_content" and "guid". Each then attaches its own adapter,
 * and onDestroy stops the queue.
 */
package com.ixvoro.video.videoderdownloader;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.Adapter.AdaptarAllApk;
import com.ixvoro.video.videoderdownloader.Adapter.AdaptarHorizontal;
import com.ixvoro.video.videoderdownloader.MOdels.APK_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class googlePlay extends AppCompatActivity {
    /**
     * type is both the toast text and the key of the array in the response; onCreate sets it and
     * url before main sends any request.
     */
    String type,url;
    RecyclerView recyclerViewTop,recyclerViewPlay;
    /**
     * arrayList feeds the grid and arrayListTop the strip; only the response callbacks fill them.
     */
    ArrayList<APK_Model> arrayList =new ArrayList<>();
    ArrayList<APK_Model> arrayListTop =new ArrayList<>();
    TextView tv;
    RequestQueue queue;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.action_back));
        Bundle extras=getIntent().getExtras();
        tv=findViewById(R.id.tvTitle);
        // TextUtils.equals treats null as unequal, so a missing or unknown "play" value reaches
        // the final branch, where no queue is created and no request is sent.
        if(TextUtils.equals(extras.getString("play"),"Application")){
            getSupportActionBar().setTitle("Applications");
            tv.setText("Top 10 Applications");
            type="Apps Details";
            url="https://catalog.example/api/apps/";
            Toast.makeText(this, type, Toast.LENGTH_SHORT).show();
            main();
        }
        else if(TextUtils.equals(extras.getString("play"),"Game")){
            getSupportActionBar().setTitle("Games");
            tv.setText("Top 10 Games");
            type="Games Details";
            url="https://catalog.example/api/games/";
            Toast.makeText(this, type, Toast.LENGTH_SHORT).show();
            main();
        }
        else if(TextUtils.equals(extras.getString("play"),"Theme")){
            getSupportActionBar().setTitle("Themes");
            tv.setText("Top 10 Themes");
            type="Themes Details";
            url="https://catalog.example/api/themes/";
            Toast.makeText(this, type, Toast.LENGTH_SHORT).show();
            main();
        }
        else{
            Toast.makeText(this, "empty", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The queue must exist before getTop and getApps run, because both enqueue at once; each
     * layout manager is set before its adapter arrives.
     */
    private void main() {
        queue = Volley.newRequestQueue(this);
        recyclerViewTop = findViewById(R.id.RecyclerTop);
        recyclerViewTop.setHasFixedSize(true);
        recyclerViewTop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getTop();

        recyclerViewPlay = findViewById(R.id.RecyclerPlay);
        recyclerViewPlay.setHasFixedSize(true);
        recyclerViewPlay.setLayoutManager(new GridLayoutManager(this, 3));
        getApps();
    }


    private void getTop() {
        // Volley sends this as a GET and calls both listeners on the main thread, so the adapter
        // can be attached directly inside the callback.
        StringRequest stringRequest= new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject child_object = new JSONObject(response);
                    JSONArray jsonArray=child_object.getJSONArray(type);
                    // Every element needs both keys; a missing one throws JSONException, which
                    // leaves the items added so far in the list but sets no adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o=jsonArray.getJSONObject(i);
                        APK_Model m=new APK_Model(o.getString("post_content"),o.getString("guid"));
                        arrayListTop.add(m);
                    }
                    AdaptarHorizontal ac=new AdaptarHorizontal(googlePlay.this,arrayListTop);
                    recyclerViewTop.setAdapter(ac);
                } catch (JSONException e) {
                    // Parse failures show the same message as transport errors, so the two cannot
                    // be told apart from the toast.
                    Toast.makeText(googlePlay.this, "Network Error...", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(googlePlay.this, "Network Error...", Toast.LENGTH_LONG).show();
            }
        });
        // The request runs asynchronously, so the strip stays empty until the response arrives.
        queue.add(stringRequest);
    }

    private void getApps() {
        // Sends the same request as getTop; only the target list, the adapter type and the view
        // differ.
        StringRequest stringRequest= new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject child_object = new JSONObject(response);
                    JSONArray jsonArray=child_object.getJSONArray(type);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o=jsonArray.getJSONObject(i);
                        APK_Model m=new APK_Model(o.getString("post_content"),o.getString("guid"));
                        arrayList.add(m);
                    }
                    AdaptarAllApk ac = new AdaptarAllApk(googlePlay.this, arrayList);
                    recyclerViewPlay.setAdapter(ac);
                } catch (JSONException e) {
                    Toast.makeText(googlePlay.this, "Network Error...", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(googlePlay.this, "Network Error...", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the path where main never ran; stopping the queue halts its
        // dispatchers so queued requests are not sent after the activity is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
