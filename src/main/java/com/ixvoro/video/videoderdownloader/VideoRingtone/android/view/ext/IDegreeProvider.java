/*
 * Turns an action count and a total angle span into one angle per action.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android.view.ext;

public interface IDegreeProvider {

    float[] getDegrees(int actionCount, float maxDegree);

}
