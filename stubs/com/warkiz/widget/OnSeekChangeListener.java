// Stand-in for IndicatorSeekBar's OnSeekChangeListener (com.warkiz.widget): told when a drag starts,
// each change during it, and when it ends.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
