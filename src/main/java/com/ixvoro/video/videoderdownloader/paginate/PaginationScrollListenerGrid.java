package com.ixvoro.video.videoderdownloader.paginate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class PaginationScrollListenerGrid extends RecyclerView.OnScrollListener{

    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    private RecyclerView.LayoutManager mLayoutManager;

    // Sets the starting page index
    private int startingPageIndex = 0;

    GridLayoutManager layoutManager;


    public PaginationScrollListenerGrid(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // Exceptions are logged and swallowed so that scrolling continues.
        try {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            int visibleItemCount = layoutManager.getChildCount();
            Log.i("more", " visibleitemcount " + visibleItemCount);

            int totalItemCount= layoutManager.getItemCount();
            Log.i("more", " totalItemCount " + totalItemCount);

            int firstVisibleItemPosition= layoutManager.findFirstVisibleItemPosition();

            Log.i("more", " firstVisibleItemPosition " + firstVisibleItemPosition);

            // isLoading() has to become true once a load starts, or each scroll event triggers
            // another load.
            if (!isLoading() && !isLastPage()){
                // Example: 12 visible, last at 9, total 20 gives 21 > 20, so it loads. The total
                // must also exceed the visible count, so a list that fits on one screen never
                // loads more on its own.
                if (!isLoading() && (lastVisibleItemPosition + visibleItemCount) > totalItemCount
                        && totalItemCount > visibleItemCount)
                {
                    loadMoreItems();
                }
            }
        }catch (Exception e){
            Log.i("more", " exception " + e);
            e.printStackTrace();
        }
    }



    public abstract boolean isLastPage();


    public abstract boolean isLoading();

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

}
