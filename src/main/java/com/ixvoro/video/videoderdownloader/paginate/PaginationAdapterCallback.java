/*
 * Single-method callback that lets an adapter ask its owner to load a page again.
 */
package com.ixvoro.video.videoderdownloader.paginate;

public interface PaginationAdapterCallback {

    void retryPageLoad();


}
