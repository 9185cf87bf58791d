package com.huawei.hilink.holosens.ui.mine.linestatistics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {activity, joinPoint}. run ignores its arguments and takes both values from state.
 */
public class LineStatisticsActivity$AjcClosure7 extends AroundClosure {
    public LineStatisticsActivity$AjcClosure7(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objs = this.state;
        LineStatisticsActivity.onDestroy_aroundBody6((LineStatisticsActivity) objs[0], (JoinPoint) objs[1]);
        return null;
    }
}
