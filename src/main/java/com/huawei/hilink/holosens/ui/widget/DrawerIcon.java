/*
 * Draws one drawer menu entry as a Drawable, built from an icon resource and an optional text
 * label. createIcon builds the instance and treats a null label as the first entry, then stores
 * the label and requests a redraw. On each draw the bitmap is decoded again and centred
 * horizontally within the bounds. A selected first entry shows the icon alone, centred vertically;
 * every other entry stacks the icon, a gap and the label, coloured by selection.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

/**
 * Drawer Icon Class
 *
 */
public class DrawerIcon extends Drawable {
    private Paint mBmpPaint;
    private Paint mTextPaint;
    private Context mContext;
    private String mLabel;
    private int mResId;
    /**
     * Set only from the constructor argument; createIcon passes true when the label is null.
     */
    private boolean mIsFirst;
    private boolean mSelected;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param resId 菜单图标资源ID
     * @param isFirst 是否是第一个菜单
     * @param isSelected 是否选中
     * @throws ClassCastException 类型转换异常
     */
    public DrawerIcon(Context context, int resId, boolean isFirst, boolean isSelected) throws ClassCastException {
        mContext = context;
        mIsFirst = isFirst;
        mSelected = isSelected;
        mResId = resId;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The font metrics of this size drive the vertical layout in drawItem.
        mTextPaint.setTextSize(ScreenUtils.sp2px(10));
        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 创建菜单
     *
     * @param context 上下文环境
     * @param label 提示
     * @param resId 菜单图标资源ID
     * @param isSelected 是否选中
     * @return 菜单
     */
    public static DrawerIcon createIcon(Context context, String label, int resId, boolean isSelected) {
        DrawerIcon drawerIcon = new DrawerIcon(context, resId, label == null, isSelected);
        drawerIcon.setText(label);
        return drawerIcon;
    }

    private void setText(String label) {
        this.mLabel = label;
        // Asks the drawable's callback to redraw so the new label appears.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the selected-and-first combination skips the label; all other cases go through
        // drawItem.
        if (mSelected && mIsFirst) {
            Rect rect = getBounds();
            int canvasHeight = rect.height();
            Bitmap iconSrc = BitmapFactory.decodeResource(mContext.getResources(), mResId);
            int left = (rect.width() - iconSrc.getWidth()) / 2;
            int top = (canvasHeight - iconSrc.getHeight()) / 2;
            canvas.drawBitmap(iconSrc, left, top, mBmpPaint);
        } else {
            drawItem(canvas, mSelected);
        }
    }

    private void drawItem(Canvas canvas, boolean isSelected) {
        Rect rect = getBounds();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mResId);

        // 布局居中
        int left = (rect.width() - bitmap.getWidth()) / 2;

        // 计算图标纵向位置（图标、间距与文字整体居中）
        int height = bitmap.getHeight();
        int padding = ScreenUtils.dip2px(4);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Free vertical space left after the icon, gap and text height, halved below. Example:
        // bounds height 100, icon 40, gap 8, text height 14 gives 38, so the icon top is 19.
        float iconTop = rect.height() - height - padding - (fontMetrics.bottom - fontMetrics.top);
        int top = (int) (iconTop / 2f);

        // 绘制图标
        canvas.drawBitmap(bitmap, left, top, mBmpPaint);

        // 绘制文字
        top = (int) (top + height + padding - fontMetrics.top);
        left = (int) ((rect.width() - mTextPaint.measureText(mLabel)) / 2f);
        if (isSelected) {
            mTextPaint.setColor(ResUtils.getColor(R.color.blue_2));
        } else {
            mTextPaint.setColor(ResUtils.getColor(R.color.black_2));
        }
        canvas.drawText(mLabel, left, top, mTextPaint);
    }

    /**
     * Alpha and colour filter requests are ignored; both paints keep their own settings.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
