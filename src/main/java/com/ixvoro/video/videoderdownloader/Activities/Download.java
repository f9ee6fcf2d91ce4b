/*
 * Shows the files in the "DCIM/HD Wallpapers" folder of external storage as a three-column grid.
 * onCreate loads the list through getFromSdcard only when write-storage permission is already
 * granted, and it shows a progress dialog that each path of getFromSdcard dismisses. Otherwise it
 * requests the permission; once the permission is granted, the activity finishes and restarts
 * itself so onCreate runs again with access.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.Adapter.AdaptarDownload;
import com.ixvoro.video.videoderdownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Download extends AppCompatActivity{

    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 0;

     RecyclerView recyclerView;
    /**
     * The list is static, so every instance of this activity shares it; getFromSdcard clears it
     * before refilling it from the folder.
     */
    private static ArrayList<String> modeList = new ArrayList<>();

    File[] listFile;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        recyclerView = findViewById(R.id.RecyclerDownload);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();

            getFromSdcard();

        }
        else {
            // Request the storage permission
            requestStoragePermission();
        }


    }

    /**
     * Collects the absolute path of each entry in the folder and hands the list to
     * AdaptarDownload. If the folder does not exist, it is created and the method returns with the
     * grid empty. progressDialog must be created before this is called, because every branch
     * dismisses it.
     */
    public void getFromSdcard()
    {

        File file= new File(Environment.getExternalStorageDirectory()+"/DCIM/HD Wallpapers");
        if (!file.exists()){

            file.mkdirs();
            progressDialog.dismiss();

        }else {
            if (file.isDirectory())
            {

                modeList.clear();

                listFile = file.listFiles();
                for (int i = 0; i < listFile.length; i++)
                {

                    // Add image path to array list
                    modeList.add(listFile[i].getAbsolutePath());

                }

                if (modeList.size() == 0 || modeList == null) {

                    Toast.makeText(Download.this, "No Files Found", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                    return;

                } else {
                    // Reverses the order that listFiles returned: entries [a, b, c] are shown in
                    // the grid as c, b, a.
                    Collections.reverse(modeList);

                    AdaptarDownload adaptarDownload = new AdaptarDownload(Download.this, modeList);

                    recyclerView.setAdapter(adaptarDownload);

                    progressDialog.dismiss();

                }

            }
            else
            {

                Toast.makeText(Download.this, "No Files Found", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id=item.getItemId();

        if (id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }
    private void requestStoragePermission() {

        // Both branches make the same request for write-storage permission with request code 0.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ActivityCompat.requestPermissions(Download.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        else
            ActivityCompat.requestPermissions(Download.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {

            // Only a single granted result restarts the screen. On denial nothing further happens
            // and the grid stays empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
                startActivity(new Intent(Download.this, Download.class));
            }

        }
    }
}
