/*
 * Live wallpaper service that plays a GIF from the DCIM/Wallpapers folder on external storage.
 * Each NyanEngine decodes the first listed file into a Movie when it is created, then draws by
 * calling nyan over and over. In each call, tick finds the position in the loop from elapsed
 * uptime and nyanNyan draws that frame scaled to the surface. The shared handler re-posts the next
 * frame every 40 ms while the wallpaper is visible. Visibility, surface-size and offset changes
 * each draw a frame at once.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifLiveWallPaper extends WallpaperService {
    static final String TAG = "NYAN";
    static final Handler mNyanHandler = new Handler();
    /**
     * Static, so all engines share one list; getFromSdcard clears and refills it when the folder
     * exists.
     */
    private static ArrayList<File> modeList = new ArrayList<>();
    public String link;
    File[] listFile;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        try {
            // If the constructor throws IOException (no file, or no GIF), stopSelf is called and a
            // plain engine that draws nothing is returned: the system cannot attach a null one.
            return new NyanEngine();
        } catch (IOException e) {
            stopSelf();
            return new Engine();
        }
    }

    class NyanEngine extends WallpaperService.Engine {
        private final Movie mNyan;
        private final int mNyanDuration;
        float mScaleX;
        float mScaleY;
        long mStart;
        int mWhen;
        /**
         * One runnable per engine, so removeCallbacks cancels only this engine's pending frame on
         * the shared handler.
         */
        private final Runnable mNyanNyan = new Runnable() {
            @Override
            public void run() {
                nyan();
            }
        };

        NyanEngine() throws IOException {
            getFromSdcard();

            if (modeList.isEmpty()) throw new FileNotFoundException("No Files Found");
            InputStream is = new FileInputStream(modeList.get( 0 ));

            try {
                // decodeStream returns null for data it cannot decode; that becomes an
                // IOException, so onCreateEngine falls back to the plain engine.
                mNyan = Movie.decodeStream(is);
                if (mNyan == null) throw new IOException("Not a GIF: " + modeList.get(0));
                mNyanDuration = mNyan.duration();
            } finally {
                is.close();
            }

            // -1 marks that no frame has been drawn yet, so the first tick records the start time
            // instead of computing an offset.
            mWhen = -1;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mNyanHandler.removeCallbacks(mNyanNyan);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                nyan();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Scales each axis on its own: a 270×480 GIF on a 1080×1920 surface gives 4.0 and 4.0,
            // while a 500×500 GIF gives 2.16 and 3.84, stretching it.
            mScaleX = width / (1.f * mNyan.width());
            mScaleY = height / (1.f * mNyan.height());
            nyan();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            nyan();
        }

        void nyan() {
            tick();
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    nyanNyan(c);
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
            // Removing before posting keeps at most one pending frame, even though several
            // callbacks also call nyan directly; a hidden wallpaper schedules nothing and stops
            // redrawing.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                // Redraws at about 25 frames a second whatever the GIF's own frame delays; setTime
                // picks the frame from elapsed time.
                mNyanHandler.postDelayed(mNyanNyan, 40 /* 1/25 sec */);
            }
        }

        void tick() {
            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();
            } else {
                final long now = SystemClock.uptimeMillis();
                // Wraps elapsed time into the loop. Example: duration 2000 ms and 4500 ms elapsed
                // give 500. A one-frame GIF (duration 0) stays at 0.
                mWhen = mNyanDuration == 0 ? 0 : (int) ((now - mStart) % mNyanDuration);
            }
        }

        void nyanNyan(Canvas c) {
            c.save();
            c.scale(mScaleX, mScaleY);
            mNyan.setTime(mWhen);
            mNyan.draw(c, 0.f, 0.f);
            c.restore();
        }
    }

    public void getFromSdcard() {
        //to get the image from the SD card , you need permission
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Wallpapers");
        // A missing folder is created and the method returns without touching modeList.
        if (!file.exists()) {
            file.mkdirs();
            return;
        }else if (file.isDirectory())
        {
            modeList.clear();
            listFile = file.listFiles();

                for (int i = 0; i < listFile.length; i++) {

                    modeList.add( listFile[i] );

                }
                if (modeList.size() == 0 || modeList == null) {
                    Toast.makeText(this, "No Files Found", Toast.LENGTH_SHORT).show();
                    return;


                }



            }else{
                Toast.makeText(this, "No Files Found", Toast.LENGTH_SHORT).show();

            }

    }




}
