/*
 * Hands back a caller-supplied array of angles, ignoring maxDegree.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android.view.ext;

public class ArrayDegreeProvider implements IDegreeProvider {

    private float[] degrees;

    public ArrayDegreeProvider(float[] degrees) {
        this.degrees = degrees;
    }

    @Override
    public float[] getDegrees(int actionCount, float maxDegress) {
        // A null array or a length mismatch throws, so counts must match exactly.
        if (degrees == null || degrees.length != actionCount) {
            throw new IllegalArgumentException("Provided delta degrees" +
                    " and the action count are not the same.");
        }
        return degrees;
    }
}
