package com.ixvoro.video.videoderdownloader.Adapter;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.MOdels.Model;

import java.util.ArrayList;

/**
 * Grid of the "Paid" tab: the "New" grid's rows; a tap opens image_set_all with the model's
 * category ("paid"), where only the buy row shows.
 */
public class AdaptarPaid extends AdaptarAll2 {

    public AdaptarPaid(Context context, ArrayList<Model> modelList) {
        super(context, modelList);
    }
}
