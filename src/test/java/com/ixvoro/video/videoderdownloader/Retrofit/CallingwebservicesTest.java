package com.ixvoro.video.videoderdownloader.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixvoro.video.videoderdownloader.DailyMotionModel.MainDailyModel;
import com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel.MainTrendingModel;
import com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel.VideoDownloaderTredingRecord;
import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.MainTopDownloadModel;
import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.VideoDownloaderPostedRecord;
import com.ixvoro.video.videoderdownloader.VimeoModel.MainVimeoModel;
import com.ixvoro.video.videoderdownloader.VimeoModel.Progressive;
import com.ixvoro.video.videoderdownloader.admodel.LatestAd;
import com.ixvoro.video.videoderdownloader.admodel.MainAdModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CallingwebservicesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Callingwebservices_TopDownload backend = Callingwebservices_TopDownload.getInstance();

    @Before
    public void startServer() {
        StandIn.start();
    }

    /** Runs the call and returns what it handed onSuccess (on the main thread), or what onFail got. */
    private static Object answer(Consumer<ResponseChecker> call, boolean expectSuccess) throws Exception {
        final Object[] result = new Object[2];
        call.accept(new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = object;
            }

            @Override
            public void onFail(Object object) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[1] = object;
            }
        });
        for (int i = 0; i < 1000 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (expectSuccess && result[0] == null) {
            fail("no success: " + result[1]);
        }
        if (!expectSuccess && result[1] == null) {
            fail("no failure: " + result[0]);
        }
        return expectSuccess ? result[0] : result[1];
    }

    private List<VideoDownloaderPostedRecord> topPage(int page) throws Exception {
        Consumer<ResponseChecker> call = page == 1 ? c -> backend.getMyDownloadVideo(context, c)
                : c -> backend.getMyDownloadVideo_more(context, page, c);
        return ((MainTopDownloadModel) answer(call, true)).getVideoDownloaderPostedRecord();
    }

    @Test
    public void topListIsCutIntoPagesMostDownloadedFirst() throws Exception {
        List<VideoDownloaderPostedRecord> first = topPage(1);
        List<VideoDownloaderPostedRecord> second = topPage(2);
        assertEquals(5, first.size());
        assertTrue(second.size() >= 2);
        List<VideoDownloaderPostedRecord> all = new ArrayList<>(first);
        all.addAll(second);
        for (int i = 1; i < all.size(); i++) {
            assertTrue(Integer.parseInt(all.get(i - 1).getCount()) >= Integer.parseInt(all.get(i).getCount()));
            assertTrue(all.get(i).getThumbnail().startsWith("http://videos.example/files/"));
        }
        assertTrue(topPage(51).isEmpty());
    }

    @Test
    public void aReportedDownloadIsStoredAndCountedIntoTheTopList() throws Exception {
        String videoUrl = "https://vimeo.com/310006";
        for (int i = 1; i <= 2; i++) {
            Object reply = answer(c -> backend.postMyDownloadVideo(context, null,
                    "https://player.vimeo.com/files/310006-360p.mp4", "Guitar Lesson", "https://vimeo.com", videoUrl, c), true);
            assertEquals("Download recorded (" + i + ")", ((ResponseBody) reply).string());
        }
        VideoDownloaderPostedRecord found = null;
        for (int page = 1; found == null && page <= 3; page++) {
            for (VideoDownloaderPostedRecord r : topPage(page)) {
                if (r.getVideoUrl().equals(videoUrl)) {
                    found = r;
                }
            }
        }
        assertEquals("2", found.getCount());
        assertEquals("Guitar Lesson", found.getTitle());
        assertTrue(found.getThumbnail().startsWith("http://videos.example/files/"));
    }

    @Test
    public void trendingRowsComeThreePerPostAndPaged() throws Exception {
        List<VideoDownloaderTredingRecord> rows = ((MainTrendingModel) answer(
                c -> backend.getMyTrendingDownloadVideo(context, c), true)).getVideoDownloaderTredingRecord();
        assertEquals(12, rows.size());
        for (int i = 0; i < rows.size(); i += 3) {
            assertEquals(rows.get(i).getObjectId(), rows.get(i + 2).getObjectId());
            assertEquals("jtheme_video_url", rows.get(i).getMetaKey());
            assertEquals("_video_thumbnail", rows.get(i + 1).getMetaKey());
        }
        List<VideoDownloaderTredingRecord> second = ((MainTrendingModel) answer(
                c -> backend.getMyTrendingDownloadVideo_more(context, 2, c), true)).getVideoDownloaderTredingRecord();
        assertEquals(6, second.size());
        assertTrue(Integer.parseInt(rows.get(11).getMetaValue()) >= Integer.parseInt(second.get(2).getMetaValue()));
    }

    @Test
    public void houseAdNamesItsPictureAndStorePackage() throws Exception {
        LatestAd ad = (LatestAd) ((MainAdModel) answer(c -> backend.getmyAdmodel(context, c), true)).getLatestAds().get(0);
        assertTrue(ad.getImageUrl().startsWith("http://videos.example/files/"));
        assertEquals("com.example.hdwallpapers", ad.getUrl());
    }

    @Test
    public void vimeoConfigOfAVideoId() throws Exception {
        MainVimeoModel model = (MainVimeoModel) answer(
                c -> Callingwebservices.getInstance().getmyvimeimodel(context, "310002", c), true);
        assertEquals("Ocean Waves Relax", model.getVideo().getTitle());
        assertTrue(model.getVideo().getThumbs().getBase().endsWith("310002.jpg"));
        Progressive first = model.getRequest().getFiles().getProgressive().get(0);
        assertEquals("540p", first.getQuality());
        assertEquals("https://player.vimeo.com/files/310002-540p.mp4", first.getUrl());
        answer(c -> Callingwebservices.getInstance().getmyvimeimodel(context, "999", c), false);
    }

    @Test
    public void dailymotionMetadataOfAVideoId() throws Exception {
        MainDailyModel model = (MainDailyModel) answer(
                c -> Callingwebservices1.getInstance().getmydailymodel(context, "x6ball2", c), true);
        assertEquals("Street Football Skills", model.getTitle());
        assertTrue(model.getPosterUrl().endsWith("x6ball2.jpg"));
        assertEquals("https://www.dailymotion.com/files/x6ball2-480.mp4", model.getQualities().get480().get(0).getUrl());
        assertNull(model.getQualities().get720());
    }
}
