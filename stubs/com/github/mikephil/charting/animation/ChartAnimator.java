// Stand-in for MPAndroidChart's ChartAnimator (com.github.mikephil.charting.animation): holds the
// drawing phases the renderers multiply values with. Charts here are not animated, so both stay 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
