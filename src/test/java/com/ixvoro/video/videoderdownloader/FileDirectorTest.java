/*
 * Checks the builders that turn a page URL into a downloadable video. Each builder is handed to a
 * FileDirector, whose constructor runs it, and the test then reads the MyFile the builder holds.
 * Site builders resolve page URLs through requests made after StandIn.start(); direct links keep
 * their URL. Pages without a source, ids that are not known and hosts that do not answer all leave
 * the URL null.
 */
package com.ixvoro.video.videoderdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileDirectorTest {

    @Before
    public void startServer() {
        StandIn.start();
    }

    /** Runs the builder as the screens do and returns what it found. */
    private static MyFile build(FileBuilder builder) {
        // Only the constructor is used and the director object is dropped, so the result has to be
        // read back from the builder afterwards.
        new FileDirector(builder);
        return builder.getFile();
    }

    private static void assertFile(String url, String name, MyFile file) {
        // Both the URL and the file name are compared.
        assertEquals(url, file.getUrl());
        assertEquals(name, file.getName());
    }

    @Test
    public void siteBuildersFindTheVideoFile() {
        // The name is the video id plus ".mp4", whatever quality tag the resolved URL carries, for
        // example 310001-360p.mp4 becomes 310001.mp4.
        assertFile("https://player.vimeo.com/files/310001-360p.mp4", "310001.mp4",
                build(new VimeoBuilder("https://vimeo.com/310001")));
        assertFile("https://www.dailymotion.com/files/x6lake1-720.mp4", "x6lake1.mp4",
                build(new DailymotionBuilder("https://www.dailymotion.com/video/x6lake1.mp4")));
        // The desktop videos path and the mobile video.php?v= form both yield the id; here one
        // resolves to an hd file and the other to an sd file.
        assertFile("https://www.facebook.com/files/1015300001-hd.mp4", "1015300001.mp4",
                build(new FacebookBuilder("https://www.facebook.com/beachclub/videos/1015300001/")));
        assertFile("https://www.facebook.com/files/1015300002-sd.mp4", "1015300002.mp4",
                build(new FacebookBuilder("https://m.facebook.com/video.php?v=1015300002")));
        assertEquals("https://www.youtube.com/files/Qm1tRk2aZ02-360.mp4",
                build(new YoutubeBuilder("https://www.youtube.com/watch?v=Qm1tRk2aZ02")).getUrl());
    }

    @Test
    public void aDirectLinkIsTheFile() {
        // The query string stays in the URL but not in the name. A path with no extension gets
        // ".mp4" added to its last segment, so clip becomes clip.mp4.
        assertFile("http://videos.example/files/clip.mp4?start=0", "clip.mp4",
                build(new GeneralFileBuilder("http://videos.example/files/clip.mp4?start=0")));
        assertFile("http://videos.example/files/clip", "clip.mp4",
                build(new GeneralFileBuilder("http://videos.example/files/clip")));
    }

    @Test
    public void noMatchOrNoAnswerLeavesTheUrlEmpty() {
        // pages without a video source
        assertFile(null, "video.mp4", build(new FacebookBuilder("https://www.facebook.com/")));
        assertFile(null, "video.mp4", build(new DailymotionBuilder("https://www.dailymotion.com/us")));
        // ids the sites do not know, hosts that do not answer
        assertFile(null, "x0none0.mp4", build(new DailymotionBuilder("https://www.dailymotion.com/video/x0none0")));
        // Only the URL is checked for this id.
        assertNull(build(new VimeoBuilder("https://vimeo.com/999")).getUrl());
        assertFile(null, "1015300009.mp4", build(new FacebookBuilder("https://unreachable.invalid/x/videos/1015300009/")));
    }
}
