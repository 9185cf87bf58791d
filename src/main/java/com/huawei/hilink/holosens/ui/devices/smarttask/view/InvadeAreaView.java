package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.InvadeArea;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws polygonal areas over a snapshot and lets the user edit the current one: a tap adds a point
 * to it and a point can be dragged. Point coordinates are view pixels; the screens convert them to
 * and from device coordinates.
 */
public class InvadeAreaView extends View {
    /**
     * 点的绘制半径
     */
    private final int RADIUS = ScreenUtils.dip2px(3f);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mPath = new Path();

    private List<InvadeArea> mAreas = new ArrayList<>();

    private int mMaxPointCount = 10;

    /**
     * When set, only the current area is drawn.
     */
    private boolean mOnlyShowCurrent;

    /**
     * Position in the current area's points of the point being dragged, -1 when none.
     */
    private int mTouchPointPosition = -1;

    private int mDownX;

    private int mDownY;

    private boolean mMoved;

    public InvadeAreaView(Context context) {
        super(context);
    }

    public InvadeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvadeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the areas. The list is kept, not copied, so getData returns the same list.
     */
    public void setData(List<InvadeArea> data) {
        mAreas = data == null ? new ArrayList<>() : data;
        for (InvadeArea area : mAreas) {
            if (area.getPoints() == null) {
                area.setPoints(new ArrayList<>());
            }
        }
        invalidate();
    }

    public List<InvadeArea> getData() {
        return mAreas;
    }

    public void setMaxPointCount(int maxPointCount) {
        mMaxPointCount = maxPointCount;
    }

    public void setOnlyShowCurrent(boolean onlyShowCurrent) {
        mOnlyShowCurrent = onlyShowCurrent;
        invalidate();
    }

    /**
     * Position in getData() of the current area, or -1 when there is none.
     */
    public int getCheckedIndex() {
        for (int i = 0; i < mAreas.size(); i++) {
            if (mAreas.get(i).isCurrent()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes the area at this position of getData() the current one.
     */
    public void checkArea(int position) {
        if (position < 0 || position >= mAreas.size()) {
            return;
        }
        for (int i = 0; i < mAreas.size(); i++) {
            mAreas.get(i).setCurrent(i == position);
        }
        invalidate();
    }

    /**
     * Appends a new, empty area with this index and makes it the current one. Its points are
     * added by tapping.
     */
    public void addArea(int index) {
        for (InvadeArea area : mAreas) {
            area.setCurrent(false);
        }
        InvadeArea area = new InvadeArea(index, new ArrayList<>(), true, true,
                getContext().getString(R.string.area) + index);
        mAreas.add(area);
        invalidate();
    }

    /**
     * Removes the current area. The last remaining area becomes current.
     */
    public void removeArea() {
        int position = getCheckedIndex();
        if (position == -1) {
            return;
        }
        mAreas.remove(position);
        if (!mAreas.isEmpty()) {
            mAreas.get(mAreas.size() - 1).setCurrent(true);
        }
        invalidate();
    }

    private InvadeArea getCurrentArea() {
        int position = getCheckedIndex();
        return position == -1 ? null : mAreas.get(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (InvadeArea area : mAreas) {
            if (mOnlyShowCurrent && !area.isCurrent()) {
                continue;
            }
            drawArea(canvas, area);
        }
    }

    private void drawArea(Canvas canvas, InvadeArea area) {
        List<Point> points = area.getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        int lineColor = getResources().getColor(area.isCurrent() ? R.color.blue_4 : R.color.white_11);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(1f));
        mPath.reset();
        mPath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            mPath.lineTo(points.get(i).x, points.get(i).y);
        }
        if (points.size() > 2) {
            mPath.close();
        }
        canvas.drawPath(mPath, mPaint);
        if (points.size() > 2) {
            // The alpha is set after setColor because setColor replaces the alpha as well.
            mPaint.setAlpha(26);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPath, mPaint);
            drawName(canvas, area, points);
        }
        if (area.isCurrent()) {
            mPaint.setColor(getResources().getColor(R.color.blue_5));
            mPaint.setStyle(Paint.Style.FILL);
            for (Point point : points) {
                canvas.drawCircle(point.x, point.y, RADIUS, mPaint);
            }
        }
    }

    /**
     * The name is written at the mean of the vertices. An area without a name shows the area label
     * and its index.
     */
    private void drawName(Canvas canvas, InvadeArea area, List<Point> points) {
        int totalX = 0;
        int totalY = 0;
        for (Point point : points) {
            totalX += point.x;
            totalY += point.y;
        }
        String name = area.getName() != null ? area.getName()
                : getContext().getString(R.string.area) + area.getIndex();
        mPaint.setColor(getResources().getColor(area.isCurrent() ? R.color.cyan_1 : R.color.white_11));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(45f);
        canvas.drawText(name, totalX / points.size() - 50, totalY / points.size() + 12, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InvadeArea current = getCurrentArea();
        if (current == null) {
            return super.onTouchEvent(event);
        }
        List<Point> points = current.getPoints();
        int x = Math.max(0, Math.min(getWidth(), (int) event.getX()));
        int y = Math.max(0, Math.min(getHeight(), (int) event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                mTouchPointPosition = -1;
                for (int i = 0; i < points.size(); i++) {
                    if (isNearPoint(x, y, points.get(i))) {
                        mTouchPointPosition = i;
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - mDownX) > RADIUS * 2 || Math.abs(y - mDownY) > RADIUS * 2) {
                    mMoved = true;
                }
                if (mTouchPointPosition != -1 && mTouchPointPosition < points.size()) {
                    points.get(mTouchPointPosition).set(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap that is not on a point and did not move adds a point to the current area.
                if (mTouchPointPosition == -1 && !mMoved) {
                    if (points.size() >= mMaxPointCount) {
                        ToastUtils.show(getContext(), R.string.max_point_num);
                    } else {
                        points.add(new Point(x, y));
                        invalidate();
                    }
                }
                mTouchPointPosition = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * A touch within RADIUS * 4 of a point picks that point.
     */
    private boolean isNearPoint(int x, int y, Point point) {
        int dx = x - point.x;
        int dy = y - point.y;
        return Math.sqrt(dx * dx + dy * dy) <= RADIUS * 4;
    }
}
