/*
 * Takes a pasted link, picks a builder by the link's host, runs it in an AsyncTask and hands the
 * resulting file URL to DownloadManager. The progress dialog is shown in onPreExecute and
 * dismissed in onPostExecute. A builder error or an empty result ends in a "Not supportable" toast
 * instead of a download.
 */
package com.ixvoro.video.videoderdownloader;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Paste a link and download it: the builder for the link's host finds the file (FileDirector runs
 * it off the UI thread), then DownloadManager saves it as UltraVideoDownloaderPro/name.
 */
public class ManualDownloadByLink extends AppCompatActivity {

    EditText editLink;
    Button btnDownload;
    ProgressDialog progressDialog;
    private DownloadManager dm;
    long mDownloadReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_download_by_link);
        setTitle(R.string.manual_link_hint);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        editLink = findViewById(R.id.manual_link);
        btnDownload = findViewById(R.id.manual_download);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = editLink.getText().toString().trim();
                // The text is trimmed first, so a link of only spaces counts as empty and no task
                // starts.
                if (TextUtils.isEmpty(link)) {
                    Toast.makeText(ManualDownloadByLink.this, "Please paste a video link", Toast.LENGTH_SHORT).show();
                } else {
                    new Download().execute(link);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The builder that understands the link's host; a direct file link for any other host. */
    static FileBuilder builderFor(String link) {
        // These are case-sensitive substring tests in a fixed order. A link holding both "youtube"
        // and "vimeo" goes to YoutubeBuilder, while a host written in capitals matches none of
        // them and falls to GeneralFileBuilder.
        if (link.contains("youtube") || link.contains("youtu.be")) {
            return new YoutubeBuilder(link);
        } else if (link.contains("vimeo")) {
            return new VimeoBuilder(link);
        } else if (link.contains("dailymotion")) {
            return new DailymotionBuilder(link);
        } else if (link.contains("facebook")) {
            return new FacebookBuilder(link);
        }
        return new GeneralFileBuilder(link);
    }

    private class Download extends AsyncTask<String, Void, MyFile> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ManualDownloadByLink.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... params) {
            Log.d("URL", params[0]);
            try {
                FileBuilder builder = builderFor(params[0]);
                // The director's constructor runs process() synchronously, so the builder's file
                // is complete when getFile is read on the next line.
                new FileDirector(builder);
                return builder.getFile();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MyFile file) {
            progressDialog.dismiss();
            // TextUtils.isEmpty treats null as empty, so a builder that left the URL null, such as
            // Dailymotion with no .mp4 stream, ends here.
            if (file == null || TextUtils.isEmpty(file.getUrl()) || TextUtils.isEmpty(file.getName())) {
                Toast.makeText(ManualDownloadByLink.this, "Not supportable", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");
                // The file lands in a folder of that name at the root of external storage, under
                // the builder's name; for example, Facebook video id 12345 becomes 12345.mp4.
                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", file.getName());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                // enqueue returns the download's id, and the transfer continues in the system
                // service after this screen closes.
                mDownloadReference = dm.enqueue(request);
                Toast.makeText(ManualDownloadByLink.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ManualDownloadByLink.this, "Download could not start", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
