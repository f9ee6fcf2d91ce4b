/*
 * Spaces actions evenly from 0 to maxDegree inclusive.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android.view.ext;

public class LinearDegreeProvider implements IDegreeProvider {

    @Override
    public float[] getDegrees(int actionCount, float maxDegree) {
        if (actionCount < 1) {
            return new float[0];
        } else if (actionCount == 1) {
            // A single action always gets 45 degrees, whatever maxDegree is.
            return new float[] { 45.0F };
        }

        float[] degrees = new float[actionCount];
        // For example, 3 actions over 90 give an interval of 45, so the angles are 0, 45 and 90.
        float interval = maxDegree / (actionCount - 1);
        for (int i = 0; i < actionCount; i++) {
            degrees[i] = i * interval;
        }
        return degrees;
    }

}
