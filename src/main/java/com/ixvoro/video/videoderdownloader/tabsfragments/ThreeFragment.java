package com.ixvoro.video.videoderdownloader.tabsfragments;

import android.support.v4.app.Fragment;

/**
 * A tab of the home screen's (uncalled) view pager; it has no content of its own.
 */
public class ThreeFragment extends Fragment {

    public ThreeFragment() {
        // Required empty public constructor
    }
}
