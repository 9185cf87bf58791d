// Stand-in for MPAndroidChart's BaseEntry (com.github.mikephil.charting.data): an entry's y value.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
