package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.MOdels.APK_Model;
import com.ixvoro.video.videoderdownloader.R;

import java.util.ArrayList;

/**
 * Horizontal "top" list of catalog items: the catalog grid's rows in a horizontal row layout.
 */
public class AdaptarHorizontal extends AdaptarAllApk {

    public AdaptarHorizontal(Context context, ArrayList<APK_Model> modelList) {
        super(context, modelList, R.layout.card_apk_horizontal);
    }
}
