/*
 * Draws a horizontal dashed line as a view with a fixed height of 1 dp: 4 dp dashes begin every 8
 * dp across the width that the parent's measure spec gives.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

public class DashView extends View {
    private int mWidth;
    private int mHeight;
    private final static int SEG_WIDTH = ScreenUtils.dip2px(8);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mDashWidth;

    public DashView(Context context) {
        super(context);
        init();
    }

    public DashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(ResUtils.getColor(R.color.blue_3));
        mPaint.setStrokeWidth(ScreenUtils.dip2px(2));
        mHeight = ScreenUtils.dip2px(1);
        mDashWidth = ScreenUtils.dip2px(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the spec and stays at the 1 dp set in init; the width is the spec's
        // size whatever its mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division keeps only whole periods: at 1 px per dp, a 100 px width gives 12
        // dashes starting at 0, 8, ..., 88, and the last 4 px stay blank.
        for (int i = 0; i < mWidth / SEG_WIDTH; i++) {
            canvas.drawLine(i * SEG_WIDTH, 0, i * SEG_WIDTH + mDashWidth, 0, mPaint);
        }
    }
}
