/*
 * AspectJ around-closure whose state array holds the activity and its destroy join point; running
 * it calls onDestroy_aroundBody6 with both and returns null.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LineStatisticsActivity$AjcClosure7 extends AroundClosure {
    public LineStatisticsActivity$AjcClosure7(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        LineStatisticsActivity.onDestroy_aroundBody6((LineStatisticsActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
