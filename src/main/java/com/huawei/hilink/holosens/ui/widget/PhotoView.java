/*
 * An ImageView that pans with one finger and pinch-zooms with two by rewriting its image matrix on
 * each touch event. onTouch tracks the gesture in mode, snapshots the image matrix when a gesture
 * starts, and on each move rebuilds matrix from that snapshot plus the total translate or scale.
 * checkBorder then corrects matrix so the image covers the canDrag region, which defaults to the
 * full screen, and never gets wider than maxScale times that region. setCanDragRect sets the
 * region and, 300 ms later, runs the initial fit-to-width pass.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hilink.holosens.utils.ScreenUtils;

import timber.log.Timber;

public class PhotoView extends ImageView implements View.OnTouchListener {
    private static final int MODE_DRAG = 1; // 单指拖拽模式
    private static final int MODE_ZOOM = 2; // 双指缩放模式
    /**
     * 0 means no gesture, and ACTION_MOVE then changes nothing.
     */
    private int mode = 0;
    private PointF startPoint = new PointF(); // 记录触摸点坐标
    private Matrix matrix = new Matrix(); // 记录图片要进行拖拽或缩放的变换矩阵
    /**
     * Moves are applied to this snapshot each time, so dx, dy and scale are totals since the
     * gesture began, not per-event steps.
     */
    private Matrix currentMatrix = new Matrix(); // 记录图片当前的变换矩阵
    private float startDis; // 两个手指的开始距离
    private PointF midPoint = new PointF(); // 两个手指的中间点
    private float initHeight;
    private float minScale = 1f; // 图片最小缩放是原来的1倍.
    /**
     * The cap is measured against the drag region's width, not the drawable's own size.
     */
    private float maxScale = 10f;
    // 图片的最大缩放比例.
    private int canDragLeft;
    private int canDragRight;
    private int canDragTop;
    private int canDragBottom;

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                currentMatrix.set(getImageMatrix()); // 记录ImageView当前的移动位置
                startPoint.set(event.getX(), event.getY()); // 开始点
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                startDis = distance(event); // 两指距离大于10时才记录中点和当前矩阵
                // Below 10 px apart, no zoom starts and midPoint and the saved matrix keep their previous values.
                if (startDis > 10f) {
                    mode = MODE_ZOOM;
                    midPoint = mid(event);
                    currentMatrix.set(getImageMatrix()); // 记录当前的缩放倍数
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a finger left down does not pan again until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Offsets are measured from the ACTION_DOWN point, e.g. a move from x=100 to
                    // x=160 gives dx = 60 on top of currentMatrix.
                    float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    matrix.set(currentMatrix); // 在当前的位置基础上平移
                    matrix.postTranslate(dx, dy);
                    checkBorder(false);
                } else if (mode == MODE_ZOOM) {
                    float endDis = distance(event); // 结束距离
                    if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
                        // E.g. fingers 200 px apart at POINTER_DOWN and 300 px now give 1.5x,
                        // pivoting on the midpoint saved at POINTER_DOWN.
                        float scale = endDis / startDis; // 得到缩放倍数
                        matrix.set(currentMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        checkBorder(false);
                    }
                }
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
        // Runs for every event, including DOWN and UP, re-applying the last computed matrix when
        // nothing changed.
        setImageMatrix(matrix);
        return true;
    }

    /**
     * 初始化
     */
    private void init() {
        canDragLeft = 0;
        canDragTop = 0;
        canDragRight = ScreenUtils.getScreenWidth(getContext());
        canDragBottom = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * 计算两点之间的距离
     */
    private float distance(MotionEvent event) {
        // Uses pointers 0 and 1 only; further fingers are ignored.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的中点
     */
    private PointF mid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    /**
     * 检查边界，并对位移进行纠正
     */
    private void checkBorder(boolean isInit) {
        // The drawable's intrinsic bounds mapped through matrix give the image's on-screen
        // rectangle; every later check reads this rect and remaps it after each scale.
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null == d) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        // 保存初始位置
        if (isInit) {
            initHeight = rect.bottom - rect.top;
            // The pivot is half the mapped width and height, which equals the image centre only
            // when the image starts at the origin.
            midPoint = new PointF((rect.right - rect.left) / 2f, (rect.bottom - rect.top) / 2f);
            // 如果图片宽度和控件大小不同
            if ((rect.right - rect.left) != getWidth()) {
                // 缩放
                float scale = getWidth() / (rect.right - rect.left);
                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                matrix.mapRect(rect);
                if (rect.left > 0) {
                    matrix.postTranslate(0 - rect.left, 0);
                    rect.offset(0 - rect.left, 0);
                }
            }
        }
        // 缩放倍数
        float imageWidth = rect.right - rect.left;
        if (imageWidth < canDragRight - canDragLeft) {
            // E.g. a 540 px wide image against a 1080 px region scales by 2.
            float scale = (canDragRight - canDragLeft) / (rect.right - rect.left);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        if (rect.bottom - rect.top < canDragBottom - canDragTop) {
            // The same enlargement for height, run after the width step so both dimensions end at
            // least as large as the region.
            float scale = (canDragBottom - canDragTop) / (rect.bottom - rect.top);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        if (rect.right - rect.left > (canDragRight - canDragLeft) * maxScale) {
            // E.g. with a 1080 px region the width is capped at 10800 px; a 12000 px image scales
            // by 0.9.
            float scale = (canDragRight - canDragLeft) * maxScale / (rect.right - rect.left);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        // Shifts close any gap between an image edge and the region edge, so the image keeps
        // covering the region after a drag.
        if (rect.left > canDragLeft) {
            matrix.postTranslate(canDragLeft - rect.left, 0);
        }
        if (rect.right < canDragRight) {
            matrix.postTranslate(canDragRight - rect.right, 0);
        }
        if (rect.top > canDragTop) {
            matrix.postTranslate(0, canDragTop - rect.top);
        }
        if (rect.bottom < canDragBottom) {
            matrix.postTranslate(0, canDragBottom - rect.bottom);
        }
    }

    public void setCanDragRect(int left, int top, int right, int bottom) {
        canDragLeft = left;
        canDragTop = top;
        canDragRight = right;
        canDragBottom = bottom;
        // The fit pass reads getWidth() and the drawable at the time the task runs, 300 ms after
        // the call, then applies the result.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBorder(true);
                setImageMatrix(matrix);
            }
        }, 300);
    }
}
