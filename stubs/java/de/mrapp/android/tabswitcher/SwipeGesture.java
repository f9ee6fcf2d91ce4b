// Stand-in for de.mrapp's tab switcher: the swipe-between-tabs gesture (kept, not tracked here).
package de.mrapp.android.tabswitcher;

import android.graphics.RectF;

public class SwipeGesture extends DragGesture {

    private SwipeGesture(RectF touchableArea) {
        super(touchableArea, 0);
    }

    public static class Builder {

        private RectF touchableArea;

        public Builder setTouchableArea(RectF touchableArea) {
            this.touchableArea = touchableArea;
            return this;
        }

        public SwipeGesture create() {
            return new SwipeGesture(touchableArea);
        }
    }
}
