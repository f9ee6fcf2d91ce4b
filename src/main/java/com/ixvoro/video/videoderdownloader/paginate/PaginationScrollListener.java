/*
 * Scroll listener for a list laid out by a LinearLayoutManager; it asks a subclass for more items
 * once the last item comes into view. On each scroll it compares visible and total counts and
 * calls loadMoreItems only while isLoading and isLastPage both return false. The subclass should
 * therefore report loading before loadMoreItems returns, or later scroll events will request the
 * same page again.
 */
package com.ixvoro.video.videoderdownloader.paginate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // Any exception from the layout manager or the subclass methods is logged and printed here
        // instead of propagating out of the scroll callback.
        try {
            int visibleItemCount = layoutManager.getChildCount();
            Log.i("more", " visibleitemcount " + visibleItemCount);

            int totalItemCount= layoutManager.getItemCount();
            Log.i("more", " totalItemCount " + totalItemCount);

            int firstVisibleItemPosition= layoutManager.findFirstVisibleItemPosition();

            Log.i("more", " firstVisibleItemPosition " + firstVisibleItemPosition);

            if (!isLoading() && !isLastPage()) {
                // Example: 10 rows visible from position 40 gives 50, which reaches a total of 50,
                // so a load fires. findFirstVisibleItemPosition returns -1 when nothing is laid
                // out, and the second test excludes that case.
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
