/*
 * Shows a list of video paths as silent, looping previews in a RecyclerView and, when a card's
 * button is pressed, downloads that entry's URL to one fixed file on external storage through the
 * system DownloadManager. Binding a card starts playback and wires a tap that reveals the button.
 * The button calls delete, which removes any earlier copy of the file and then calls download.
 * download enqueues the request and registers downloadReceiver once; that receiver dismisses the
 * shared progress dialog when a download completes and unregisters itself, while release undoes a
 * registration still pending.
 */
package com.ixvoro.video.videoderdownloader.android.adapter;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.ixvoro.video.videoderdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class AdaptarVideo extends
        RecyclerView.Adapter<AdaptarVideo.ViewHolder> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private LayoutInflater mInflater;
    /**
     * Paths or URLs, one per card; the same string is both the playback source and, through
     * delete, the download link.
     */
    ArrayList<String> modelList;
    private MediaController mediacontroller;
    Context context;
    /**
     * One dialog shared by all cards: delete shows it and only downloadReceiver dismisses it, so
     * it stays up from the button press until a download completes.
     */
    ProgressDialog progressDialog;

    private Uri uri;
    DownloadManager mgr;
    /**
     * True while downloadReceiver is registered, so download registers it at most once at a time,
     * and release and onReceive unregister it only when it is.
     */
    boolean receiverRegistered;
    private static ArrayList<File> modeList = new ArrayList<>();
    File[] listFile;
    Bitmap bmp;



    /**
     * Builds the shared dialog up front; outside touches do not close it.
     */
    public AdaptarVideo(Context context, ArrayList<String> modelList) {
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        this.modelList=modelList;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        mediacontroller = new MediaController(context);
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           View view = mInflater.inflate(R.layout.card_video, parent, false);
            return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        mediacontroller.setAnchorView(viewHolder.videoView);
        // The replace drops each pair of adjacent single quotes, e.g. "/v/a''b.mp4" becomes
        // "/v/ab.mp4"; the same cleaning is applied wherever the path is set below.
        uri = Uri.parse(String.valueOf(modelList.get(position)).replace("''",""));
        // Tapping the card makes its button visible, and that button starts the download.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.button.setVisibility(View.VISIBLE);

            }
        });
        viewHolder.videoView.setVideoPath(String.valueOf(modelList.get(position)).replace("''",""));
        viewHolder.videoView.setMediaController(new MediaController(context));
        viewHolder.videoView.start();
        // Once prepared, the player is muted (volume 0 on both channels) and set to loop, so
        // previews play silently and continuously.
        viewHolder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0,0);
                mp.setLooping(true);
            }
        });
        // Restarts playback whenever the clip reaches its end.
        viewHolder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                viewHolder.videoView.start();
            }
        });
        viewHolder.videoView.setVideoPath(String.valueOf(modelList.get(position)).replace("''",""));
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the click acts on the entry this holder
                // was bound to.
                delete(modelList.get(position));
            }
        });

    }
    /**
     * The id is the position itself, so it shifts when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * View Holder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        VideoView videoView;
        Button play,button;
        RelativeLayout relativeLayout;


        ViewHolder(View itemView) {
            super(itemView);
            relativeLayout=itemView.findViewById(R.id.relative);
            videoView = itemView.findViewById(R.id.videoImageWallpaper);
            button = itemView.findViewById(R.id.setVideo);

        }
    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Despite its name, this replaces the local copy: it shows the dialog, deletes the file at the
     * fixed path if present, then downloads url to that same path. Both branches download, so the
     * existing file only decides whether a deletion happens first.
     */
    public void delete(String url) {


        progressDialog.show();




        // Same folder and file name that download hands to the DownloadManager as its destination.
        File f = new File(Environment.getExternalStorageDirectory()+ "/UltraVideoDownloaderPro/VideoRingtones/" + "rintoneabc" + ".mp4");

        if (f.exists()) {
            f.delete();

            download(url);


        } else {
            download(url);
        }
    }

    /**
     * Interface callback with an empty body; preference changes have no effect on the adapter.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
    /**
     * Creates the folder if needed, then enqueues a request limited to Wi-Fi or mobile data and
     * not roaming, saved under the fixed file name. The transfer runs in the system service, so
     * this returns right after enqueue.
     */
    private void download(String link){


        File f = new File(Environment.getExternalStorageDirectory()+ "/UltraVideoDownloaderPro/VideoRingtones/");
        if (!f.exists()) {
            f.mkdirs();
        }

        // Stored in a field because downloadReceiver uses it when the download finishes.
        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(

                downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Downloading Video")
                .setDescription("Your Video is Downloading...")
                .setDestinationInExternalPublicDir(
                        "/UltraVideoDownloaderPro/VideoRingtones/", "rintoneabc"
                                + ".mp4");

        mgr.enqueue(request);
        Toast.makeText(context, "Downloading Start...", Toast.LENGTH_SHORT).show();
        // The flag keeps a second download, started while the receiver is still registered, from
        // registering it again.
        if (!receiverRegistered) {
            context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /**
     * Called when the activity is destroyed: drops the receiver of a download that has not
     * completed yet, so it does not outlive the activity's context.
     */
    public void release() {
        if (receiverRegistered) {
            context.unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Runs on ACTION_DOWNLOAD_COMPLETE. It reads the finished download id (0 when the extra is
     * missing), closes the dialog and unregisters itself, clearing the flag so the next download
     * registers it again.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("does not get in here.");
            long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            mgr.getUriForDownloadedFile(
                    myDownloadID);
            progressDialog.dismiss();
            context.unregisterReceiver(this);
            receiverRegistered = false;


        }};

}
