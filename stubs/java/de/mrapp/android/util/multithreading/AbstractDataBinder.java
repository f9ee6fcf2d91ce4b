// Stand-in for de.mrapp android-util's AbstractDataBinder: loads data for a key off the main thread and
// binds it to a view on the main thread, telling its listeners.
package de.mrapp.android.util.multithreading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataBinder<DataType, KeyType, ViewType, ParamType> {

    public interface Listener<DataType, KeyType, ViewType, ParamType> {

        boolean onLoadData(AbstractDataBinder<DataType, KeyType, ViewType, ParamType> dataBinder, KeyType key,
                           ParamType... params);

        void onFinished(AbstractDataBinder<DataType, KeyType, ViewType, ParamType> dataBinder, KeyType key,
                        DataType data, ViewType view, ParamType... params);

        void onCanceled(AbstractDataBinder<DataType, KeyType, ViewType, ParamType> dataBinder);
    }

    private final Context context;
    private final List<Listener<DataType, KeyType, ViewType, ParamType>> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AbstractDataBinder(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void addListener(Listener<DataType, KeyType, ViewType, ParamType> listener) {
        listeners.add(listener);
    }

    public final void removeListener(Listener<DataType, KeyType, ViewType, ParamType> listener) {
        listeners.remove(listener);
    }

    @SafeVarargs
    public final void load(final KeyType key, final ViewType view, final ParamType... params) {
        for (Listener<DataType, KeyType, ViewType, ParamType> listener : new ArrayList<>(listeners)) {
            if (!listener.onLoadData(this, key, params)) {
                listener.onCanceled(this);
                return;
            }
        }
        final long start = System.currentTimeMillis();
        // A new thread is started for every load and nothing is cached, so the same key is loaded
        // again each time, unlike the library, which runs loads on a thread pool and keeps loaded
        // data in a cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DataType data = doInBackground(key, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(view, data, System.currentTimeMillis() - start, params);
                        for (Listener<DataType, KeyType, ViewType, ParamType> listener : new ArrayList<>(listeners)) {
                            listener.onFinished(AbstractDataBinder.this, key, data, view, params);
                        }
                    }
                });
            }
        }).start();
    }

    protected abstract DataType doInBackground(KeyType key, ParamType... params);

    protected void onPostExecute(ViewType view, DataType data, long duration, ParamType... params) {
    }
}
