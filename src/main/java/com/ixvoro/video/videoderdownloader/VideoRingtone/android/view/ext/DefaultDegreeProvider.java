package com.ixvoro.video.videoderdownloader.VideoRingtone.android.view.ext;

public class DefaultDegreeProvider implements IDegreeProvider {

    /**
     * Default degree provider
     *
     * @param actionCount
     *            Action count
     * @param maxDegree
     *            Delta angle alloted for all action items.
     */
    @Override
    public float[] getDegrees(int actionCount, float maxDegree) {
        if (actionCount < 1) {
            return new float[0];
        }
        // With fewer than four actions the angles are inset from both ends: 3 actions at 90 give
        // 22.5, 45, 67.5. Otherwise they span both ends: 5 at 90 give 0, 22.5, 45, 67.5, 90.
        int nUsedActions = actionCount < 4 ? actionCount + 1 : actionCount - 1;
        float[] degrees = new float[actionCount];
        float interval = maxDegree / nUsedActions;
        for (int i = 0; i < actionCount; i++) {
            degrees[i] = interval * (actionCount < 4 ? i + 1 : i);
        }
        return degrees;
    }
}
