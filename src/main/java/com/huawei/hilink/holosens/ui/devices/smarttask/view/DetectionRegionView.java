/*
 * Draws a 22-column by 15-row grid and lets the user paint a rectangular detection region on it by
 * touch. The region is also loaded from and returned as coordinates in a 640×480 frame. A drag in
 * normal mode adds the cells it crosses, and lifting the finger fills their bounding box so the
 * selection is always a full rectangle. In erase mode, touches on the outer band of cells shrink
 * that box one cell at a time. onSizeChanged must run before drawing or setRegion, because it sets
 * the cell sizes and the paint they use. Every change to selection or mode is reported through
 * OnEraseStateChangedListener.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.alarmConfig.MotionDetectionBean;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Selection state lives in two forms that must agree: the list of one-cell rectangles that gets
 * drawn, and the pixel bounding box mCheckedLeft/Right/Top/Bottom that setRegion, getRegion and
 * erasing read; fillRect rebuilds the list from the box.
 */
public class DetectionRegionView extends View {
    /**
     * Grid size; cell width and height are the view size divided by these counts, so cells stretch
     * with the view.
     */
    private final int ROW_COUNT = 15;
    private final int COLUMN_COUNT = 22;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    // 操作监听
    private OnEraseStateChangedListener mOnEraseStateChangedListener;
    // 单元格宽度
    private float mCellWidth;
    // 初始数据
    private MotionDetectionBean.MotionDetectionRegion mInitRegion;
    /**
     * True when fillRect left at least one cell; passed to the listener as its canErase argument.
     */
    private boolean mCanReset = false;
    private boolean mIsErase = false; // 是否擦除状态
    /**
     * Set when an erase gesture starts inside the selection rather than on its edge; it blocks the
     * rest of that gesture until ACTION_UP.
     */
    private boolean mEraseCenter = false; // 擦除错误区域
    private float mCellHeight;
    /**
     * Previous touch point of a draw drag, used to interpolate the cells skipped between two move
     * events.
     */
    private float mLastX, mLastY;
    // 选中的最小区域
    private List<RectF> mCheckedRectList = new ArrayList<>();
    // 选中的区域大小
    private float mCheckedLeft = -1;
    /**
     * -1 on all four sides means nothing is selected; any other value is a pixel position,
     * normally on a cell boundary.
     */
    private float mCheckedRight = -1;
    private float mCheckedTop = -1;
    private float mCheckedBottom = -1;

    public DetectionRegionView(Context context) {
        super(context);
    }

    public DetectionRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectionRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recomputes cell sizes and rescales an existing selection to the new size. Example: width 440
     * to 660 changes cell width from 20 to 30, so a left edge at 40 becomes 40 / 20 * 30 = 60.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mCellWidth = 1.0f * mWidth / COLUMN_COUNT;
        mCellHeight = 1.0f * mHeight / ROW_COUNT;
        // Skipped on the first layout (old size 0) and when nothing is selected, since there is
        // nothing to rescale.
        if (oldw != 0 && oldh != 0 && mCheckedRectList.size() > 0) {
            float oldCellWidth = 1.0f * oldw / COLUMN_COUNT;
            float oldCellHeight = 1.0f * oldh / ROW_COUNT;
            mCheckedLeft = (mCheckedLeft * 1.0f / oldCellWidth) * mCellWidth;
            mCheckedRight = (mCheckedRight * 1.0f / oldCellWidth) * mCellWidth;
            mCheckedTop = (mCheckedTop * 1.0f / oldCellHeight) * mCellHeight;
            mCheckedBottom = (mCheckedBottom * 1.0f / oldCellHeight) * mCellHeight;
            for (RectF oldRect : mCheckedRectList) {
                oldRect.left = (oldRect.left * 1.0f / oldCellWidth) * mCellWidth;
                oldRect.right = oldRect.left + mCellWidth;
                oldRect.top = (oldRect.top * 1.0f / oldCellHeight) * mCellHeight;
                oldRect.bottom = oldRect.top + mCellHeight;
            }
        }
        // Created once here; the draw methods use mPaint without a null check.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);// 抗锯齿
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseLine(canvas);
        drawCheckedRect(canvas);
    }

    /**
     * 绘制背景线条
     */
    private void drawBaseLine(Canvas canvas) {
        // Draws only the inner grid lines (indices from 1), so the view border gets no line.
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(100);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // 绘制横线
        for (int i = 1; i < ROW_COUNT; i++) {
            canvas.drawLine(0, i * mCellHeight, mWidth, i * mCellHeight, mPaint);
        }
        // 绘制竖线
        for (int i = 1; i < COLUMN_COUNT; i++) {
            canvas.drawLine(i * mCellWidth, 0, i * mCellWidth, mHeight, mPaint);
        }
    }

    /**
     * 绘制选中区域
     */
    private void drawCheckedRect(Canvas canvas) {
        // Alpha 153 leaves the selection translucent over the grid and whatever is behind the
        // view.
        mPaint.setColor(getResources().getColor(R.color.main2));
        mPaint.setAlpha(153);
        mPaint.setStyle(Paint.Style.FILL);
        for (RectF rect : mCheckedRectList) {
            canvas.drawRect(rect, mPaint);
        }
    }

    /**
     * Consumes every event (returns true) so the view keeps receiving MOVE and UP after DOWN;
     * behaviour depends on whether erase mode is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Timber.d("onTouchEvent:* " + "(" + x + ", " + y + ")" + "____" + event.getAction());
        if (mIsErase) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Touches outside the selection box are ignored in erase mode.
                    if (x < mCheckedLeft || x > mCheckedRight || y < mCheckedTop || y > mCheckedBottom) {
                        break;
                    }
                    // Each edge band is one cell deep inside the box; a touch near a corner can
                    // hit two bands and shrink two sides at once.
                    boolean touchLeftEdge = x >= mCheckedLeft && x <= mCheckedLeft + mCellWidth;
                    boolean touchRightEdge = x <= mCheckedRight && x + mCellWidth > mCheckedRight;
                    boolean touchTopEdge = y >= mCheckedTop && y <= mCheckedTop + mCellHeight;
                    boolean touchBottomEdge = y <= mCheckedBottom && y + mCellHeight > mCheckedBottom;
                    // Only a DOWN in the interior is rejected; a drag that starts on an edge may
                    // continue inward.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !touchLeftEdge && !touchRightEdge
                            && !touchTopEdge && !touchBottomEdge) {
                        ToastUtilsB.show(R.string.erase_error_tip);
                        mEraseCenter = true;
                        return true;
                    }
                    // Keeps a rejected gesture inert until the finger lifts.
                    if (mEraseCenter) {
                        return true;
                    }
                    // Every MOVE event inside a band shrinks that side again by one cell.
                    if (touchLeftEdge) {
                        mCheckedLeft += mCellWidth;
                    }
                    if (touchRightEdge) {
                        mCheckedRight -= mCellWidth;
                        mCheckedRight = (int) mCheckedRight / mCellWidth * mCellWidth;
                    }
                    if (touchTopEdge) {
                        mCheckedTop += mCellHeight;
                    }
                    if (touchBottomEdge) {
                        mCheckedBottom -= mCellHeight;
                        mCheckedBottom = (int) mCheckedBottom / mCellHeight * mCellHeight;
                    }
                    // Rebuilds the cell list from the shrunken box; once left meets right or top
                    // meets bottom the list becomes empty.
                    fillRect(false);
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mEraseCenter = false;
                    // When everything was erased, clears the box and leaves erase mode, which also
                    // notifies the listener.
                    if (mCheckedRectList.size() == 0) {
                        mCheckedLeft = -1;
                        mCheckedRight = -1;
                        mCheckedTop = -1;
                        mCheckedBottom = -1;
                        switchEraseMode(false);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Remembered even when the cell is already selected, so the next move
                    // interpolates from here.
                    mLastX = x;
                    mLastY = y;
                    // Adds the touched cell and grows the box. Example: cells 20×30, touch (45,
                    // 70) gives cell (40, 60, 60, 90).
                    if (!isExistRect(x, y)) {
                        RectF rect = new RectF();
                        rect.left = ((int) (x / mCellWidth)) * mCellWidth;
                        rect.right = rect.left + mCellWidth;
                        rect.top = ((int) (y / mCellHeight)) * mCellHeight;
                        rect.bottom = rect.top + mCellHeight;
                        Timber.d("onTouchEvent:** " + "rect(" + rect.left + ", " + rect.top + ", " + rect.right + ", "
                                + rect.bottom + ")");
                        mCheckedRectList.add(rect);
                        if (mCheckedLeft == -1 || rect.left < mCheckedLeft) {
                            mCheckedLeft = rect.left;
                        }
                        if (mCheckedRight == -1 || rect.right > mCheckedRight) {
                            mCheckedRight = rect.right;
                        }
                        if (mCheckedTop == -1 || rect.top < mCheckedTop) {
                            mCheckedTop = rect.top;
                        }
                        if (mCheckedBottom == -1 || rect.bottom > mCheckedBottom) {
                            mCheckedBottom = rect.bottom;
                        }
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Ignores moves with no change and points outside the view, so no cell outside
                    // the grid is created.
                    if (x == mLastX && y == mLastY) {
                        break;
                    }
                    if (x < 0 || x > mWidth) {
                        break;
                    }
                    if (y < 0 || y > mHeight) {
                        break;
                    }
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    float dxAbs = Math.abs(dx);
                    float dyAbs = Math.abs(dy);
                    // a and b are the drag direction signs, ±1, and default to 1 on an axis with
                    // no motion.
                    int a = dxAbs != 0 ? (int) (dx / dxAbs) : 1;
                    int b = dyAbs != 0 ? (int) (dy / dyAbs) : 1;
                    // Whole columns and rows crossed since the last event; the longer axis sets
                    // how many intermediate points are sampled, one per cell.
                    int xi = (int) Math.abs(x / mCellWidth - mLastX / mCellWidth);
                    int yi = (int) Math.abs(y / mCellHeight - mLastY / mCellHeight);
                    int count = Math.max(xi, yi);
                    List<PointF> pointFs = new ArrayList<>();
                    // Steps one cell along x and scales the y step by k. Example: last (10, 10),
                    // now (75, 10), cells 20 wide: xi = 3, k = 0, samples at x = 10, 30, 50 plus
                    // (75, 10) select columns 0 to 3.
                    if (xi >= yi) {
                        // 斜率
                        float k = dyAbs / dxAbs;
                        // 横纵跨越的格数相同时按斜率1处理
                        if (xi == yi) {
                            // Equal column and row counts are treated as a pure diagonal: one cell
                            // on each axis per step.
                            k = 1;
                        }
                        for (int i = 0; i < count; i++) {
                            // A horizontal drag keeps the current y for every sample.
                            if (k == 0) {
                                pointFs.add(new PointF(mLastX + mCellWidth * i * a, y));
                            } else {
                                pointFs.add(new PointF(mLastX + mCellWidth * i * a, mLastY + mCellHeight * i * b * k));
                            }
                        }
                    } else {
                        // Same sampling with rows as the longer axis; x is scaled by k, and k == 0
                        // means a vertical drag.
                        float k = dxAbs / dyAbs;
                        for (int i = 0; i < count; i++) {
                            if (k == 0) {
                                pointFs.add(new PointF(x, mLastY + mCellHeight * i * b));
                            } else {
                                pointFs.add(new PointF(mLastX + mCellWidth * i * a * k, mLastY + mCellHeight * i * b));
                            }
                        }
                    }
                    // The current point is always sampled, even when count is 0.
                    pointFs.add(new PointF(x, y));
                    for (int i = 0; i < pointFs.size(); i++) {
                        float rx = pointFs.get(i).x;
                        float ry = pointFs.get(i).y;
                        // Cells already selected are skipped, so the list holds no duplicates.
                        if (!isExistRect(rx, ry)) {
                            RectF rect = new RectF();
                            rect.left = ((int) (rx / mCellWidth)) * mCellWidth;
                            rect.right = rect.left + mCellWidth;
                            rect.top = ((int) (ry / mCellHeight)) * mCellHeight;
                            rect.bottom = rect.top + mCellHeight;
                            Timber.d("onTouchEvent:*** " + "rect(" + rect.left + ", " + rect.top + ", " + rect.right
                                    + ", " + rect.bottom + ")");
                            mCheckedRectList.add(rect);
                            if (mCheckedLeft == -1 || rect.left < mCheckedLeft) {
                                mCheckedLeft = rect.left;
                            }
                            if (mCheckedRight == -1 || rect.right > mCheckedRight) {
                                mCheckedRight = rect.right;
                            }
                            if (mCheckedTop == -1 || rect.top < mCheckedTop) {
                                mCheckedTop = rect.top;
                            }
                            if (mCheckedBottom == -1 || rect.bottom > mCheckedBottom) {
                                mCheckedBottom = rect.bottom;
                            }
                        }
                    }
                    postInvalidate();
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting fills the stroke's bounding box, so any painted shape becomes a
                    // solid rectangle.
                    mLastX = 0;
                    mLastY = 0;
                    fillRect(false);
                    // The redraw showing the filled rectangle happens 300 ms after the finger
                    // lifts.
                    postInvalidateDelayed(300);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 初始化背景
     *
     * @param bean 区域信息
     * @param fromServer 为true时同时保存为初始数据
     */
    public void setRegion(MotionDetectionBean.MotionDetectionRegion bean, boolean fromServer) {
        // Loads a region given in the 640×480 frame into view pixels. The view needs to have been
        // sized, because the scaling uses mWidth, mHeight and the cell sizes. An empty or
        // zero-sized region is ignored.
        if (bean == null || bean.getWidth() == 0 || bean.getHeight() == 0) {
            return;
        }
        if (fromServer) {
            mInitRegion = deepCopy(bean);
        }
        // Each side rounds up to the next cell boundary only when more than half a cell past one;
        // otherwise fillRect's Math.round settles it. Example: width 660 (cell 30): x 64 gives 66,
        // kept, column 2; x 192 gives 198, 18 past 180, becomes 210.
        mCheckedLeft = bean.getX() * mWidth / 640;
        if (mCheckedLeft % mCellWidth > mCellWidth / 2.f) {
            // 超过cell宽度一半时向上取整
            mCheckedLeft = (int) (mCheckedLeft / mCellWidth) * mCellWidth + mCellWidth;
        }
        mCheckedRight = (bean.getX() + bean.getWidth()) * mWidth / 640;
        if (mCheckedRight % mCellWidth > mCellWidth / 2.f) {
            mCheckedRight = (int) (mCheckedRight / mCellWidth) * mCellWidth + mCellWidth;
            // Rounding up can pass the view edge, so right and bottom are clamped to the view
            // size.
            if (mCheckedRight > mWidth) {
                mCheckedRight = mWidth;
            }
        }
        mCheckedTop = bean.getY() * mHeight / 480;
        if (mCheckedTop % mCellHeight > mCellHeight / 2.f) {
            mCheckedTop = (int) (mCheckedTop / mCellHeight) * mCellHeight + mCellHeight;
        }
        mCheckedBottom = (bean.getY() + bean.getHeight()) * mHeight / 480;
        if (mCheckedBottom % mCellHeight > mCellHeight / 2.f) {
            mCheckedBottom = (int) (mCheckedBottom / mCellHeight) * mCellHeight + mCellHeight;
            if (mCheckedBottom > mHeight) {
                mCheckedBottom = mHeight;
            }
        }
        // With reInitIfFull true, a region covering the whole view becomes 'no selection'.
        fillRect(true);
        postInvalidate();
    }

    /**
     * 初始化区域信息
     */
    public void resetView() {
        // Restores the last region loaded with fromServer true, or clears everything if none was
        // loaded.
        if (mInitRegion == null) {
            deleteAll();
            return;
        }
        // A copy is passed, so setRegion never gets the saved object itself.
        MotionDetectionBean.MotionDetectionRegion bean = deepCopy(mInitRegion);
        setRegion(bean, false);
    }

    /**
     * 深拷贝数据
     */
    private MotionDetectionBean.MotionDetectionRegion deepCopy(MotionDetectionBean.MotionDetectionRegion region) {
        // Copies by serializing to JSON and parsing into a new object, so the bean's fields must
        // survive that round trip.
        String regionString = JSONArray.toJSONString(region);
        return new Gson().fromJson(regionString, MotionDetectionBean.MotionDetectionRegion.class);
    }

    /**
     * 获取区域选中时的配置顶点
     */
    public MotionDetectionBean.MotionDetectionRegion getRegion() {
        MotionDetectionBean.MotionDetectionRegion region = new MotionDetectionBean.MotionDetectionRegion();
        // No selection is reported as the full 640×480 frame, matching how setRegion treats a
        // full-view region.
        if (mCheckedLeft == -1) {
            region.setX(0);
            region.setWidth(640);
            region.setY(0);
            region.setHeight(480);
        } else {
            // The cast applies to the pixel value before the integer multiply and divide. Example:
            // left 210, width 660: 210 * 640 / 660 = 203 after truncation; width is the right
            // edge's value minus this.
            region.setX((int) mCheckedLeft * 640 / mWidth);
            region.setWidth((int) mCheckedRight * 640 / mWidth - region.getX());
            region.setY((int) mCheckedTop * 480 / mHeight);
            region.setHeight((int) mCheckedBottom * 480 / mHeight - region.getY());
        }
        return region;
    }

    /**
     * 全部取消选中区域
     */
    public void deleteAll() {
        // Resets every piece of selection state and leaves erase mode; the listener is told
        // through switchEraseMode.
        mCheckedRectList.clear();
        mCheckedLeft = -1;
        mCheckedRight = -1;
        mCheckedTop = -1;
        mCheckedBottom = -1;
        mCanReset = false;
        switchEraseMode(false);
        postInvalidate();
    }

    public void setOnEraseStateChangedListener(
            OnEraseStateChangedListener onEraseStateChangedListener) {
        mOnEraseStateChangedListener = onEraseStateChangedListener;
    }

    /**
     * 切换擦除状态，切换擦除状态时会回调 @see
     * OnEraseStateChangedListener#onEraseStateChanged(boolean, boolean)
     */
    public void switchEraseMode(boolean isErase) {
        // Entering erase mode with nothing selected is refused silently; leaving is always
        // allowed, and the listener is called even when the mode does not change.
        if (isErase && mCheckedRectList.size() == 0) {
            return;
        }
        mIsErase = isErase;
        if (mOnEraseStateChangedListener != null) {
            mOnEraseStateChangedListener.onEraseStateChanged(mCanReset, mIsErase);
        }
    }

    /**
     * 当前是否是擦除状态
     */
    public boolean isEraseMode() {
        return mIsErase;
    }

    /**
     * 某一个坐标处是否存在选中区域
     */
    private boolean isExistRect(float x, float y) {
        // Linear scan over every selected cell; used to avoid adding a cell twice.
        for (RectF rect : mCheckedRectList) {
            if (isInsideRect(x, y, rect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点是否在矩形中
     */
    private boolean isInsideRect(float x, float y, RectF rectF) {
        // Right and bottom are exclusive, so a point on a shared border belongs to one cell only.
        return x >= rectF.left && x < rectF.right && y >= rectF.top && y < rectF.bottom;
    }

    /**
     * 重新填充选中区域
     *
     * @param reInitIfFull 若选中区域为整个视图，则重置为未选中状态
     */
    private void fillRect(boolean reInitIfFull) {
        // Rebuilds the cell list to cover the whole bounding box, then reports the state to the
        // listener.
        mCheckedRectList.clear();
        // Exact comparisons; setRegion's clamping is what makes right and bottom equal the view
        // size here.
        if (reInitIfFull && mCheckedLeft == 0 && mCheckedRight == mWidth && mCheckedTop == 0
                && mCheckedBottom == mHeight) {
            mCheckedLeft = -1;
            mCheckedRight = -1;
            mCheckedTop = -1;
            mCheckedBottom = -1;
            mCanReset = false;
        } else {
            // Rounded column and row indices tolerate pixel edges slightly off the grid; an empty
            // or inverted box, including the -1 state, adds no cells.
            for (float i = Math.round(mCheckedLeft / mCellWidth); i < Math.round(mCheckedRight / mCellWidth); i++) {
                for (float j = Math.round(mCheckedTop / mCellHeight); j < Math.round(mCheckedBottom / mCellHeight); j++) {
                    RectF rectF = new RectF(i * mCellWidth, j * mCellHeight, (i + 1) * mCellWidth, (j + 1) * mCellHeight);
                    mCheckedRectList.add(rectF);
                }
            }
            // mCanReset follows whether any cell was produced.
            mCanReset = mCheckedRectList.size() > 0;
        }
        if (mOnEraseStateChangedListener != null) {
            mOnEraseStateChangedListener.onEraseStateChanged(mCanReset, mIsErase);
        }
    }

    /**
     * Called from fillRect and switchEraseMode; canErase receives mCanReset.
     */
    public interface OnEraseStateChangedListener {
        /**
         * view状态切换时的回调
         *
         * @param canErase 当前 **是否有选中的区域**，即是否有可以擦除的区域
         * @param isErase 当前是否是擦除状态
         */
        void onEraseStateChanged(boolean canErase, boolean isErase);
    }
}
