/*
 * Downloads one GIF URL in the background to DCIM/Wallpapers/abc.gif and, on success, opens the
 * system live wallpaper preview for GifLiveWallPaper. First onPreExecute runs on the UI thread: it
 * shows a progress dialog, opens the "POINTS" preferences and takes a partial wake lock. Then
 * doInBackground streams the file and reports percentages through publishProgress to
 * onProgressUpdate. Last, onPostExecute releases the lock, closes the dialog, and either shows the
 * error text or charges 10 points and launches the preview. The result string is null on success
 * and an error message otherwise.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.GeneralFileBuilder;
import com.ixvoro.video.videoderdownloader.MyFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;
    ProgressDialog mProgressDialog;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotifyManager;
    long mDownloadReference;
    private DownloadManager dm;
    MyFile filech;
    DownloadTask downloadTask;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        downloadTask = new DownloadTask(context);
        // Starts indeterminate because the length may be unknown; onProgressUpdate switches it to
        // a 0–100 bar once a first percentage arrives.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Please Wait Wallpaper in Downloading");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        sharedPreferences = context.getSharedPreferences("POINTS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off; onPostExecute
        // releases it.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressDialog.setCancelable(true);

                downloadTask.cancel(true);
            }
        });
    }

    @Override
    protected String doInBackground(String... sUrl) {
        final GeneralFileBuilder building = new GeneralFileBuilder(sUrl[0]);
        OutputStream output = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect Http OK, if not disconnect and return
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 ends the task with text such as "Server returned HTTP
                // 404 Not Found", which onPostExecute shows as a download error.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            // Opening this stream creates or truncates abc.gif; if the Wallpapers folder is
            // missing the constructor throws, and the catch turns that into the error result.
            output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/DCIM/Wallpapers/abc.gif");


            byte[] buffer = new byte[4096];
            long total = 0;

            int count;
            while ((count = input.read(buffer)) != -1) {
                // Checked once per 4096-byte chunk, so a cancel takes effect at the next read;
                // AsyncTask then calls onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                // Percentage from bytes so far: 50,000 of 200,000 bytes gives 50000*100/200000 =
                // 25; total is a long, so multiplying by 100 cannot overflow int on large files.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(buffer, 0, count);
            }


        } catch (Exception e) {
            // Any exception, from a malformed URL to a failed write, becomes its toString text, so
            // onPostExecute reports it the same way as a server error.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0]);

    }

    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        mProgressDialog.setCancelable(true);
        mProgressDialog.dismiss();
        if (result != null)
            Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
        else {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                wallpaperManager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reads "point" with 0 when no entry is stored and subtracts 10, so 15 becomes 5 and a
            // missing entry becomes -10.
            int pointValue = sharedPreferences.getInt("point",0);

            editor.putInt("point", (pointValue - 10) );
            editor.apply();
            editor.commit();
            // Opens the system preview for GifLiveWallPaper, where the user confirms it; that
            // service then reads from the Wallpapers folder this file was saved into.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, GifLiveWallPaper.class));
            context.startActivity(intent);

            Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
        }
    }
}
