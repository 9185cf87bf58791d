// Stand-in for MPAndroidChart's LineRadarDataSet (com.github.mikephil.charting.data): line width and
// the area fill under the line.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T> {
    protected float mLineWidth = 2.5f;
    protected boolean mDrawFilled = false;
    protected Drawable mFillDrawable;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        // This stub stores the width as given, where the library clamps it to 0–10 and converts dp
        // to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }
}
