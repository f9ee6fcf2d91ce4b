package com.ixvoro.video.videoderdownloader.Retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What the services share: a Retrofit whose callbacks run on the main looper (as on a device), and
 * the hand-over of an answer to a ResponseChecker.
 */
final class MainThreadCalls {

    private MainThreadCalls() {
    }

    static Retrofit retrofit(String baseUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    /** Success with a body goes to onSuccess; an error status or a failed call to onFail. */
    static <T> void enqueue(Call<T> call, final ResponseChecker checker) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    checker.onSuccess(response.body());
                } else {
                    checker.onFail(response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                checker.onFail(t);
            }
        });
    }
}
