/*
 * Lists the files of the public download folder newest first and plays a tapped one on the same
 * screen. The list of names and the files field are built in the same order, so an adapter
 * position indexes straight into files. Listing waits for the storage permission: onCreate lists
 * at once when it is already held, otherwise onRequestPermissionsResult lists on a grant or shows
 * the empty state on a refusal. While the player is visible the list is hidden, and Back or Up
 * stops playback and brings the list back before the screen can be left.
 */
package com.ixvoro.video.videoderdownloader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * The downloaded files: everything in the public folder UltraVideoDownloaderPro, newest first.
 * Downloads named after a video title have no extension, so no file is filtered out. A tap plays
 * the file in the screen's own VideoView; Back closes the player first.
 */
public class MySavedFiles extends AppCompatActivity {

    /**
     * Resolved with getExternalStoragePublicDirectory, so downloads sit in a top-level folder of
     * shared storage.
     */
    public static final String FOLDER = "UltraVideoDownloaderPro";
    /**
     * Lets onRequestPermissionsResult tell the answer to this request apart from any other.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 2;

    ListView listView;
    TextView emptyView;
    VideoView player;
    /**
     * Backs the shown rows: row n of the list view is files.get(n), so the two must only change
     * together.
     */
    final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved_files);
        setTitle("Downloads");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = findViewById(R.id.saved_files_list);
        emptyView = findViewById(R.id.saved_files_empty);
        player = findViewById(R.id.saved_files_player);
        player.setMediaController(new MediaController(this));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depends on files being in the adapter's order; both are filled only in
                // listFiles.
                play(files.get(position));
            }
        });

        // Without the permission nothing is listed yet; the result callback does the listing once
        // the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listFiles();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listFiles();
            } else {
                Toast.makeText(this, "Storage permission is needed to list the downloads", Toast.LENGTH_LONG).show();
                // Shows the empty view; files was never filled on this path, so no tap can reach
                // an entry.
                showList(new ArrayList<String>());
            }
        }
    }

    void listFiles() {
        // Clearing first makes a repeated call replace the entries rather than append to them.
        files.clear();
        File folder = Environment.getExternalStoragePublicDirectory(FOLDER);
        // File.listFiles returns null when the folder does not exist or cannot be read, which
        // leaves the list empty.
        File[] found = folder.listFiles();
        if (found != null) {
            files.addAll(Arrays.asList(found));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File left, File right) {
                // Arguments are swapped so larger timestamps come first: files modified at 200 and
                // 100 end up in the order 200, 100.
                return Long.compare(right.lastModified(), left.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        showList(names);
    }

    private void showList(ArrayList<String> names) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void play(File file) {
        listView.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        // The file is handed over as a file URI; start may run before preparing ends, and playback
        // then begins once the video is ready.
        player.setVideoURI(Uri.fromFile(file));
        player.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed so it also closes an open player first instead of leaving
        // the screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The player's visibility is the only record of whether the screen is in playing or
        // listing mode.
        if (player.getVisibility() == View.VISIBLE) {
            player.stopPlayback();
            player.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
