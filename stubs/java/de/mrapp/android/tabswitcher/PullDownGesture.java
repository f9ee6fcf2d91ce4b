// Stand-in for de.mrapp's tab switcher: the pull-down-to-show-the-switcher gesture (kept, not tracked here).
package de.mrapp.android.tabswitcher;

import android.graphics.RectF;

public class PullDownGesture extends DragGesture {

    private PullDownGesture(RectF touchableArea, int threshold) {
        super(touchableArea, threshold);
    }

    public static class Builder {

        private RectF touchableArea;
        private int threshold;

        public Builder setTouchableArea(RectF touchableArea) {
            this.touchableArea = touchableArea;
            return this;
        }

        public Builder setTouchableArea(float left, float top, float right, float bottom) {
            return setTouchableArea(new RectF(left, top, right, bottom));
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public PullDownGesture create() {
            return new PullDownGesture(touchableArea, threshold);
        }
    }
}
