/*
 * Fetches quote texts with one Volley GET, shows a progress dialog until the answer comes, and
 * lists the texts in a ListView. The response is parsed into TextObjects, each given its count
 * when the JSON has one, then sorted with TextObject.compareTo and reduced to its text for the
 * adapter. A parse error, a network error and a success each dismiss the dialog. An empty result
 * shows a toast and still sets an empty adapter.
 */
package com.ixvoro.video.videoderdownloader.StatusApp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.model.TextObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Status/quote texts from the "Status Quotes" array, one row per text, ordered by count as
 * TextObject.compareTo orders them.
 */
public class StatusAppMainActivity extends AppCompatActivity {

    private static final String QUOTES_URL = "http://videos.example/App/wp-content/apis/status-quotes/";

    ListView listView;
    ProgressDialog progressDialog;
    ArrayList<TextObject> textObjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_app);
        listView = findViewById(R.id.listStatus);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // Only touches outside are ignored; the dialog stays cancelable, so Back can still close
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        getTexts();
    }

    private void getTexts() {
        StringRequest request = new StringRequest(QUOTES_URL, response -> {
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("Status Quotes");
                // A fresh list replaces the field, so a second response would not mix with the
                // rows of the first.
                textObjects = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TextObject textObject = new TextObject(jsonObject);
                    // count is optional, and objects without it keep whatever count the TextObject
                    // constructor set.
                    if (jsonObject.has("count")) {
                        textObject.setCount(jsonObject.getInt("count"));
                    }
                    textObjects.add(textObject);
                }
                if (textObjects.isEmpty()) {
                    Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
                }
                Collections.sort(textObjects, (a, b) -> a.compareTo(b));
                ArrayList<String> texts = new ArrayList<>();
                for (TextObject textObject : textObjects) {
                    texts.add(textObject.getTextPoetry());
                }
                // Each text goes into the txtStatus view of a row_status_text row.
                listView.setAdapter(new ArrayAdapter<>(this, R.layout.row_status_text, R.id.txtStatus, texts));
                progressDialog.dismiss();
            } catch (JSONException e) {
                Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }, error -> {
            Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        });

        RequestQueue queue = Volley.newRequestQueue(this);
        // A 60000 ms timeout with 0 retries and the default backoff multiplier: a slow server gets
        // one minute before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
