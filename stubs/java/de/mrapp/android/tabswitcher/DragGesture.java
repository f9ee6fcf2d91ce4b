// Stand-in for de.mrapp's tab switcher: a drag gesture over a touchable area (kept, not tracked here).
package de.mrapp.android.tabswitcher;

import android.graphics.RectF;

public abstract class DragGesture {

    private final RectF touchableArea;
    private final int threshold;

    protected DragGesture(RectF touchableArea, int threshold) {
        this.touchableArea = touchableArea;
        this.threshold = threshold;
    }

    public RectF getTouchableArea() {
        return touchableArea;
    }

    public int getThreshold() {
        return threshold;
    }
}
