/*
 * Scroll listener for a linearly laid-out trending list that requests the next page when the
 * bottom is reached. It compares the first visible position plus the visible count against the
 * adapter total and calls loadMoreItems only while the subclass reports neither loading nor last
 * page. Between a load starting and isLoading turning false, scrolling cannot trigger another
 * request.
 */
package com.ixvoro.video.videoderdownloader.paginate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class PaginationScrollListenerTrending extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    public PaginationScrollListenerTrending(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // Exceptions from the layout manager or from subclass callbacks are logged and printed, so
        // they do not leave the scroll handler.
        try {
            int visibleItemCount = layoutManager.getChildCount();
            Log.i("more", " visibleitemcount " + visibleItemCount);

            int totalItemCount= layoutManager.getItemCount();
            Log.i("more", " totalItemCount " + totalItemCount);

            int firstVisibleItemPosition= layoutManager.findFirstVisibleItemPosition();

            Log.i("more", " firstVisibleItemPosition " + firstVisibleItemPosition);

            if (!isLoading() && !isLastPage()) {
                // Example: 8 visible rows starting at position 12 give 20, which meets a total of
                // 20, so loading fires; with 30 items it would not. A first position of -1,
                // meaning nothing is laid out, never triggers a load.
                if ((visibleItemCount + firstVisibleItemPosition)
                        >= totalItemCount
                        && firstVisibleItemPosition >= 0) {

                    loadMoreItems();
                }

            }
        }catch (Exception e){
            Log.i("more", " exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * If current page is last page
     */
    public abstract boolean isLastPage();

    /**
     * If currently loading more data
     */
    public abstract boolean isLoading();

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();
}
