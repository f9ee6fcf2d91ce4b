package com.ixvoro.video.videoderdownloader;

/**
 * A Facebook link: a direct media link is kept as it is; otherwise the page is fetched and its
 * video source taken (HD when offered, else SD). Named after the video id; the URL stays null when
 * the page names no source.
 */
public class FacebookBuilder extends FileBuilder {

    private final String url;
    private final MyFile file;

    public FacebookBuilder(String url) {
        this.url = url;
        this.file = new MyFile();
    }

    @Override
    public MyFile getFile() {
        return file;
    }

    @Override
    public void process() {
        String id = matchGroup("(?:/videos/(?:[^/?#]+/)?|[?&](?:v|video_id)=)(\\d+)", url, 1);
        file.setName((id.isEmpty() ? "video" : id) + ".mp4");
        if (url.contains(".mp4")) {
            file.setUrl(url);
            return;
        }
        String page = Downloader.download(url);
        String source = matchGroup("hd_src\"?\\s*:\\s*\"([^\"]+)\"", page, 1);
        if (source.isEmpty()) {
            source = matchGroup("sd_src\"?\\s*:\\s*\"([^\"]+)\"", page, 1);
        }
        if (!source.isEmpty()) {
            file.setUrl(source.replace("\\/", "/").replace("&amp;", "&"));
        }
    }
}
