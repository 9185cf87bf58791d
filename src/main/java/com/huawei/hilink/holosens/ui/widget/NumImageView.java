/*
 * Shows an image with an optional badge in its bottom-right quarter: a filled circle with white
 * text that is either a count capped at 99 or "!". The num field holds the shared state: -1 or
 * anything below -2 hides the badge, -2 shows "!", and 0 or more shows the number. setNum and
 * setShowExclamationMark change num and call invalidate so that onDraw runs again.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NumImageView extends ImageView {
    private int       paddingRight;
    private int       paddingTop;
    private float     radius;
    private float     textSize;
    /**
     * -1 means no badge, so a new view draws only its image until setNum or setShowExclamationMark
     * is called.
     */
    private int       num = -1;

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();// 重新绘制
    }

    public void setShowExclamationMark() {
        num = -2;
        invalidate();// 重新绘制
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num == -1) {
            return;
        }

        if (num < -2) {
            return;
        }

        // getWidth() / 4 is integer division before the widening to float, so a width of 90 gives
        // radius 22, not 22.5.
        radius = getWidth() / 4; // 背景半径
        // Single characters, including "!" because -2 is below 10, get text 5 px larger than the
        // radius.
        textSize = num < 10 ? radius + 5 : radius;

        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 第一步，绘制背景圆
        paint.setColor(0xFFFF4646);
        paint.setStyle(Paint.Style.FILL);
        // 圆心位于view宽高各减去圆半径处，使圆的外接矩形贴合view右下角
        canvas.drawCircle(getWidth() - radius, getHeight() - radius, radius, paint);

        // 第二步，绘制前景文字
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        String text = getText();
        // Narrow text is shifted left by a quarter of textSize and two digits by half. With width
        // 80, num 7 gives textSize 25 and x = 80 - 20 - 6.25 = 53.75, while num 42 gives textSize
        // 20 and x = 50.
        if (num < 10) {
            canvas.drawText(text, getWidth() - radius - textSize / 4, getHeight() - radius + textSize / 3
                    + paddingTop / 2, paint);
        } else {
            canvas.drawText(text, getWidth() - radius - textSize / 2, getHeight() - radius + textSize / 3
                    + paddingTop / 2, paint);
        }
    }

    private String getText() {
        if (num == -2) {
            return "!";
        } else {
            // Any count of 99 or more shows as "99", so 150 displays "99".
            return "" + (num >= 99 ? 99 : num);
        }
    }
}
