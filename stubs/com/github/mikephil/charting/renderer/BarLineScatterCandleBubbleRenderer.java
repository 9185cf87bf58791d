// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer
// (com.github.mikephil.charting.renderer): a renderer for axis charts, with the check whether an
// entry lies in the shown x range.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    private final BarLineScatterCandleBubbleDataProvider mProvider;

    public BarLineScatterCandleBubbleRenderer(BarLineScatterCandleBubbleDataProvider provider,
            ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mProvider = provider;
    }

    /**
     * Tests the visible x range, where the library instead checks the entry's index against the
     * phaseX animation progress.
     */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        if (e == null) {
            return false;
        }
        return e.getX() >= mProvider.getLowestVisibleX() && e.getX() <= mProvider.getHighestVisibleX()
                && set.getEntryCount() > 0;
    }
}
