/*
 * Replaces Movie's native decoding under Robolectric with a byte scan of the GIF. decodeStream
 * reads the whole stream and checks the signature. It then builds a Movie through its long
 * constructor and fills that instance's shadow with the header size and the sum of the frame
 * delays, which width, height and duration then report. setTime stores a time and each draw
 * appends that time to drawnAt, so a test can read back which frame times were drawn.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for android.graphics.Movie, which Robolectric leaves native (decodeStream gives
 * null): reads a GIF's size and frame delays, and records the times it is drawn at.
 */
@Implements(Movie.class)
public class GifMovieShadow {
    int width;
    int height;
    int duration;
    int time;
    /**
     * Grows by one entry per draw call and holds the latest setTime value at that moment.
     */
    final List<Integer> drawnAt = new ArrayList<>();

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; stopping on 0 as well also ends the copy on a
            // zero-length read.
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] gif = out.toByteArray();
            // Fewer than 10 bytes cannot hold the three-byte signature plus the size fields read
            // below, so such input gives null, just like a file that is not a GIF.
            if (gif.length < 10 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
                return null;
            }
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            GifMovieShadow shadow = Shadow.extract(movie);
            // The GIF logical screen width and height are 16-bit little-endian values at bytes 6-7
            // and 8-9. For bytes 0x40 0x00 the width is 0x40 | 0x00 << 8 = 64.
            shadow.width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
            shadow.height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
            // graphic control extensions: 21 F9 04 <flags> <delay in 1/100 s, little endian>
            for (int i = 0; i + 5 < gif.length; i++) {
                // The i + 5 bound keeps both delay bytes inside the array. The third byte must be
                // 4, the block size of a graphic control extension.
                if ((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && gif[i + 2] == 4) {
                    // The delay is in hundredths of a second, so multiplying by 10 gives
                    // milliseconds. A delay of 10 adds 100 ms, and two such frames sum to 200.
                    shadow.duration += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10;
                }
            }
            return movie;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        drawnAt.add(time);
    }
}
