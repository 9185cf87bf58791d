/*
 * Draws the QR scanning overlay: a mask across the whole view and a horizontal line bitmap that
 * moves down by a fixed step each frame, then jumps back to the top. The constructor reads the
 * colours and the display size, and stretches the line bitmap to the display width. onDraw moves
 * the line and queues the next frame with postInvalidate, so the line animates as long as no
 * result bitmap is set. drawViewfinder clears the result and redraws.
 */
package com.huawei.hilink.holosens.ui.home.add.capture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hilink.holosens.R;

public class ScanAnimation extends View {
    /**
     * Pixels the line moves down per frame.
     */
    private static final int SPEEN_DISTANCE = 4;
    private static final int OPAQUE = 255;
    int progressBarWidth;
    int progressBarHeight;
    boolean scrollType = true;
    private Bitmap resultBitmap;
    private Bitmap progressBar;
    private final Paint mPaint = new Paint();
    private int bgColor;
    private final int maskColor;
    private final int resultColor;
    private final int resultCornerColor;
    private Paint mBorderPaint;
    private Paint paint;
    private int slideTop;
    private int strikePadding;
    /**
     * Static, so all instances share it and each constructor overwrites it.
     */
    private static float density;
    private Display display;
    private int mScanHeight;
    private int mScanWidth;
    /**
     * False until the first onDraw, which then places the line at its start position.
     */
    boolean isFirst;

    public ScanAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // For example, density 3 gives a padding of 15 px.
        strikePadding = (int) (density * 5);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        bgColor = resources.getColor(R.color.color_device_offline);
        resultCornerColor = resources.getColor(R.color.main);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        // The scan area width is the full display width, so marginWidth in onDraw is 0 unless the
        // display width changes later.
        mScanWidth = display.getWidth();
        mScanHeight = display.getHeight();
        initProgressBar();
        mBorderPaint = new Paint();
        mBorderPaint.setColor(resultCornerColor);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setAntiAlias(true);
    }

    private void initProgressBar() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the decoded bitmap keeps the resource's pixel size and is not scaled
        // for screen density; copy then returns a mutable ARGB_8888 bitmap.
        options.inScaled = false;
        progressBar = BitmapFactory.decodeResource(getResources(),
                R.mipmap.scan_animate_line_new, options).copy(Bitmap.Config.ARGB_8888, true);
        // Stretches the bitmap only horizontally: its width becomes the display width and its
        // height stays the same.
        progressBar = setImgSize(progressBar, mScanWidth, progressBar.getHeight());
        progressBarWidth = progressBar.getWidth();
        progressBarHeight = progressBar.getHeight();
    }

    /**
     * Scales by separate x and y factors. For example, a 200x10 bitmap resized to 1080x10 gets
     * scaleWidth 5.4 and scaleHeight 1.0. createBitmap with filtering on then builds the result.
     */
    public Bitmap setImgSize(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth2 = newWidth;
        int newHeight2 = newHeight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth2) / width;
        float scaleHeight = ((float) newHeight2) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int marginWidth = display.getWidth() - mScanWidth;
        // The top of the scan area is one third of the scan width; on a display 1080 px wide that
        // is 360.
        int marginHeight = mScanWidth * 1 / 3;
        // 扫描线的起始位置
        int lineTop = marginHeight - progressBarHeight / 2;

        if (!isFirst) {
            isFirst = true;
            slideTop = lineTop;
        }

        // Draw the exterior (i.e. outside the framing rect) darkened
        int width = getWidth();
        int height = getHeight();

        if (resultBitmap != null) {
            //draw the opaque result bitmap over the scanning rectangle
            paint.setColor(resultColor);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setColor(resultColor);
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, marginWidth,
                    marginHeight, paint);
        } else {
            paint.setColor(maskColor);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setColor(resultColor);
            // 绘制中间的线
            if (scrollType) {
                slideTop += SPEEN_DISTANCE;
                // The line stops when its bottom reaches marginHeight + mScanWidth, which makes
                // the scan area as tall as it is wide. With a width of 1080 and a 10 px bar, the
                // limit is 1430.
                if (slideTop >= (marginHeight + mScanWidth - progressBarHeight)) {
                    slideTop = (marginHeight + mScanWidth - progressBarHeight);
                    scrollType = false;
                }
            } else {
                // On the frame after the line reaches the bottom, it jumps straight back to
                // lineTop instead of moving upward.
                slideTop = lineTop;
                scrollType = true;
            }

            if (progressBar != null && !progressBar.isRecycled()) {
                // Centres the bar between the side margins; with marginWidth 0 and a bar as wide
                // as the display, left is 0.
                int left = (width - marginWidth - marginWidth - progressBarWidth) / 2 + marginWidth;
                canvas.drawBitmap(progressBar, left,
                        slideTop, paint);
            }
            // Queues another draw at once, which keeps the animation running; the result branch
            // queues none, so the line stops there.
            postInvalidate(0, 0, width, height);
        }
    }


    public void drawViewfinder() {
        // Clearing resultBitmap sends onDraw back to the mask-and-line branch, which restarts the
        // redraw loop.
        resultBitmap = null;
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }
}
