package com.ixvoro.video.videoderdownloader.Retrofit;

/**
 * Answer of a web-service call, delivered on the main thread: the parsed model (or the raw body),
 * or the failure (a Throwable, or the unsuccessful retrofit2.Response).
 */
public interface ResponseChecker {

    void onSuccess(Object object);

    void onFail(Object object);
}
