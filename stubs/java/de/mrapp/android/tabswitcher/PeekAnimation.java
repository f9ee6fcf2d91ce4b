// Stand-in for de.mrapp's tab switcher: a peek animation at a horizontal position (not played here).
package de.mrapp.android.tabswitcher;

public class PeekAnimation extends Animation {

    private final float x;

    private PeekAnimation(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public static class Builder {

        private float x;

        public Builder setX(float x) {
            this.x = x;
            return this;
        }

        public PeekAnimation create() {
            return new PeekAnimation(x);
        }
    }
}
